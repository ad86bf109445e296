package app.tracking;

import android.content.Context;
import android.content.Intent;

import com.gardavio.android.armada.impl.ArmadaCarrierActivity;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The ad provider's error listener (AdSdk.init): an ad its network cannot show itself is handed
 * here and shown in ArmadaCarrierActivity. The ad is kept in the ad factory under a fresh id,
 * which the activity finds it by; the message names the carrier's style.
 */
public final class ArmadaLauncher implements AdErrorListener {
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    @Override
    public void onError(AdShowable ad, String errorMessage) {
        Context context = AdSdk.INSTANCE.getAppContext();
        AdProvider provider = AdSdk.INSTANCE.getAdManager();
        AdFactory factory = provider != null ? provider.getAdFactory() : null;
        if (context == null || factory == null || !(ad instanceof AdLifecycle)) {
            return;
        }
        long id = nextId.incrementAndGet();
        factory.recordEntry(id, (AdLifecycle) ad);
        Intent intent = new Intent(context, ArmadaCarrierActivity.class);
        intent.putExtra(ArmadaCarrierActivity.getExtraIdKey(), id);
        intent.putExtra(ArmadaCarrierActivity.getTypeExtraKey(), errorMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
