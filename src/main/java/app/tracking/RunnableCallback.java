/*
 * Adapts a Runnable to ShimmerGradient.Callback2: onReady null-checks the view, then runs the
 * runnable.
 */
package app.tracking;

import android.view.View;

public final class RunnableCallback implements ShimmerGradient.Callback2 {
    final Runnable runnable;

    RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onReady(View view) {
        Checks.requireNonNullArg(view, StringDecoder.decode("FQVAAlJF"));
        runnable.run();
    }
}
