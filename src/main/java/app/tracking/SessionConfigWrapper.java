package app.tracking;

public final class SessionConfigWrapper extends AdLoader4 {
  public SessionConfigWrapper(SessionConfig builder) {
    super(builder);
    Checks.checkNotNullParameter(builder, StringDecoder.decode(""));
  }

}
