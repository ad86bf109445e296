/*
 * Singleton supplier block that returns the default FirebaseAuth instance and serves as the
 * initializer of a lazily created value.
 */
package app.tracking;

import com.google.firebase.auth.FirebaseAuth;

final class FirebaseAuthProvider extends LambdaBase implements ResultBlock<FirebaseAuth> {
    public static final FirebaseAuthProvider INSTANCE = new FirebaseAuthProvider();

    FirebaseAuthProvider() {
        super(0);
    }

    @Override
    public final FirebaseAuth invoke() {
        return FirebaseAuth.getInstance();
    }
}
