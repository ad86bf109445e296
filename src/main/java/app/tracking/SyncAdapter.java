package app.tracking;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

/**
 * The sync adapter SyncService hands to the system. A sync run keeps the app's process alive
 * for its duration; there is no data to transfer, so it only records the run.
 */
public final class SyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "SyncAdapter";

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        AppLog2.logTagged(TAG, "sync " + authority + " for " + (account != null ? account.name : null));
    }
}
