/*
 * Shared no-op completion listener for the Google sign-out task. It only checks that the task is
 * non-null and ignores the result.
 */
package app.tracking;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class SignOutListener<TResult> implements OnCompleteListener<Void> {
    public static final SignOutListener INSTANCE = new SignOutListener();

    @Override
    public final void onComplete(Task<Void> task) {
        Checks.checkNotNullParameter(task, "it");
    }
}
