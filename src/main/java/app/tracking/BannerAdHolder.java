/*
 * Wraps an already loaded Facebook banner AdView so the shared AdViewHolder code can place it,
 * time it and dispose of it. attach adds the view to a container at full width and content height.
 * requestAd stops auto refresh, then posts a task to the holder's handler that detaches the view
 * and destroys it. resume and pause2 do nothing for this format.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.ads.AdView;

public final class BannerAdHolder extends AdViewHolder {
    /**
     * Set once in the constructor and never replaced, so every method works on the same AdView.
     */
    private final AdView adView;

    public BannerAdHolder(AdView adView) {
        Checks.checkNotNullParameter(adView, StringDecoder.decode(""));
        this.adView = adView;
    }

    /**
     * Static accessor that gives other code the private view.
     */
    public static final AdView getAdView(BannerAdHolder holder) {
        return holder.adView;
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public int getType() {
        return AdNetworkIds.INSTANCE.getTypeId12();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause2() {
    }

    @Override
    public long getTimeoutMillis() {
        // 1,800,000 ms is 30 minutes.
        return 1800000L;
    }

    @Override
    public long getDelay() {
        // 10,800,000 ms is 3 hours.
        return 10800000L;
    }

    @Override
    public boolean attach(ViewGroup viewGroup) {
        Checks.checkNotNullParameter(viewGroup, StringDecoder.decode(""));
        // -1 and -2 are the MATCH_PARENT width and WRAP_CONTENT height of ViewGroup.LayoutParams.
        this.adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        viewGroup.addView(this.adView);
        // Always returns true. addView throws if the view already has a parent, so the view must
        // be detached before it is attached again.
        return true;
    }

    @Override
    public void requestAd() {
        // Auto refresh stops at once, before the posted teardown runs.
        this.adView.disableAutoRefresh();
        // Removal and destroy run later on the handler's looper, not inside this call.
        getHandler().post(new Runnable() {
            @Override
            public final void run() {
                ViewParent parent = BannerAdHolder.this.adView.getParent();
                // A view with no parent skips removal and goes straight to destroy.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(BannerAdHolder.this.adView);
                }
                // Any exception from destroy is printed and swallowed, so the posted task never
                // throws.
                try {
                    BannerAdHolder.this.adView.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
