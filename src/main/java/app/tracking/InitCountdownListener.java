/*
 * Decrements a counter on each onInitializationFinished call; once it reaches zero or below, each
 * call posts a runnable to the main looper, and the first runnable to run calls the delegate and
 * clears it.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.Preconditions;
import com.mopub.common.SdkInitializationListener;

/**
 * Notifies the delegate once, on the main thread, after the given number of initializations finished.
 */
public class InitCountdownListener implements SdkInitializationListener {
    @Nullable
    private SdkInitializationListener delegate;
    private int remaining;

    public InitCountdownListener(@NonNull SdkInitializationListener delegate, int count) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
        this.remaining = count;
    }

    @Override // com.mopub.common.SdkInitializationListener
    public void onInitializationFinished() {
        this.remaining--;
        // With count 2, the first call leaves 1 and posts nothing; the second leaves 0 and posts.
        // A count of zero or less posts on the first call.
        if (this.remaining <= 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (InitCountdownListener.this.delegate != null) {
                        InitCountdownListener.this.delegate.onInitializationFinished();
                        // Clearing after the call limits notification to one, since every call
                        // past zero posts again.
                        InitCountdownListener.this.delegate = null;
                    }
                }
            });
        }
    }
}
