/*
 * Receives the outcome of a platform login, typed by the user info V. DefaultImpls provides a
 * default onSignOut that only checks that its platform argument is non-null.
 */
package app.tracking;

public interface LoginCallback<V> {
    void onCancel(PlatformType platformType);

    void onFailure(PlatformType platformType, AuthError authError);

    void onSignOut(PlatformType platformType, boolean z);

    void onSuccess(PlatformType platformType, V v);

    final class DefaultImpls {
        public static <V> void onSignOut(LoginCallback<V> loginCallback, PlatformType platformType, boolean z) {
            Checks.checkNotNullParameter(platformType, "platform");
        }
    }
}
