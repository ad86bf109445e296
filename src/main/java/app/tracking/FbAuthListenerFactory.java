/*
 * Builds the FbAuthListener for FacebookLogin's lazy facebookCallback field and gives it access to
 * the owning login.
 */
package app.tracking;

final class FbAuthListenerFactory extends LambdaBase implements ResultBlock<FbAuthListener> {
    final FacebookLogin login;

    FbAuthListenerFactory(FacebookLogin facebookLogin) {
        super(0);
        this.login = facebookLogin;
    }

    @Override
    public final FbAuthListener invoke() {
        return new FbAuthListener(this);
    }
}
