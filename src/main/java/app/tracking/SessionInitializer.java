/*
 * Factory block for SessionTracker2's lazy singleton: each invoke builds a new SessionTracker2,
 * and instance is the one shared block.
 */
package app.tracking;

final class SessionInitializer extends LambdaBase implements ResultBlock {
  public static final SessionInitializer instance = new SessionInitializer();

  SessionInitializer() {
    super(0);
  }

  @Override
  public Object invoke() {
    return createSession();
  }

  public final SessionTracker2 createSession(){
      return new SessionTracker2(null);
  }


}
