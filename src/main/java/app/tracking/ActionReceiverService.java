/*
 * Lets a bridge service also receive broadcasts. While the service is alive, it registers a
 * receiver for an action built from the app's package name and the concrete class name. The
 * receiver unwraps an Intent carried as a parcelable extra and passes it to handleIntent.
 * Registration happens in onCreate and is undone in onDestroy, so broadcasts reach the service
 * only between those two callbacks.
 */
package app.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class ActionReceiverService extends BaseBridgeService {
    /**
     * The receiver is tied to the enclosing service instance; a broadcast without the nested
     * Intent extra is logged and dropped rather than passed on.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Checks.checkParameterNotNull(context, StringDecoder.decode(""));
            Checks.checkParameterNotNull(intent, StringDecoder.decode(""));
            MainThreadRunner.logger.log(StringDecoder.decode("") + ActionReceiverService.describe(ActionReceiverService.this));
            Intent innerIntent = (Intent) intent.getParcelableExtra(StringDecoder.decode(""));
            MainThreadRunner.logger.log(StringDecoder.decode("") + innerIntent + ActionReceiverService.describe(ActionReceiverService.this));
            if (innerIntent == null) {
                MainThreadRunner.logger.warn(StringDecoder.decode("") + innerIntent);
                return;
            }
            // Using the service's class loader lets handleIntent unmarshal extras of the nested
            // Intent that hold the app's own Parcelable types.
            innerIntent.setExtrasClassLoader(ActionReceiverService.this.getClassLoader());
            ActionReceiverService.this.handleIntent(innerIntent);
        }
    };

    public static final Companion companion = new Companion(null);

    public static final String logTag = StringDecoder.decode("");

    /** Below API 33 the app's own receivers ask senders for this signature permission (manifest). */
    static final String receiverPermissionSuffix = ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    public ActionReceiverService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        // Adding getClass().getName() makes the action differ per subclass, so two subclasses
        // running at once do not receive each other's broadcasts.
        intentFilter.addAction(PackageNameProvider.instance.resolvePackageName((Context) this) + StringDecoder.decode("") + getClass().getName());
        // From API 33 the not-exported flag keeps other apps from reaching the receiver; older
        // releases instead require senders to hold the package-scoped permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.actionReceiver, intentFilter, getPackageName() + receiverPermissionSuffix, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.actionReceiver);
    }


    public static final String describe(ActionReceiverService actionReceiverService) {
        return actionReceiverService.getClassName();
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
