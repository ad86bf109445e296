/*
 * Hands a SessionConfig to BaseLoader, then checks the argument with Checks.
 */
package app.tracking;

public final class SessionConfigWrapper extends BaseLoader {
  public SessionConfigWrapper(SessionConfig builder) {
    super(builder);
    Checks.checkNotNullParameter(builder, StringDecoder.decode(""));
  }

}
