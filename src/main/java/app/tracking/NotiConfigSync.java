/*
 * Decides when to upload notification settings and sends them. `syncSwitches` compares the local
 * switch with the last value the server acknowledged, and the current branch switches with the
 * cached acknowledged set; any difference schedules an upload. Each upload copies the map, passes
 * through a `Throttler` on the main looper, then becomes a `NotiConfigRequest` queued as a
 * `PushConfigUploadTask`. When the server replies with code 0, the remote switch and the cached
 * switches are updated, so the next sync finds no difference.
 */
package app.tracking;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotiConfigSync {
    public static final String TAG = StringDecoder.decode("");
    private static final String LOCAL_SWITCH_KEY = StringDecoder.decode("");
    private static final String REMOTE_SWITCH_KEY = StringDecoder.decode("");

    // -1: not loaded yet, -2: storage not available
    private static int localSwitch = -1;
    /**
     * -1 is also the stored default, so until a value has been acknowledged this stays -1 and
     * storage is read again on every call.
     */
    private static int remoteSwitch = -1;

    private static int getLocalSwitch() {
        if (localSwitch == -1) {
            if (!Config2.isInitialized()) {
                return -2;
            }
            // The local switch defaults to 1 (on) until another value is stored.
            localSwitch = Config2.getAdsService().getInt(LOCAL_SWITCH_KEY, 1);
        }

        return localSwitch;
    }

    private static int getRemoteSwitch() {
        if (remoteSwitch == -1) {
            // Unlike the local switch, the remote switch is also reported unavailable when the ads
            // storage is `NullStorage`.
            if (!Config2.isInitialized() || Config2.getAdsService().getClass() == NullStorage.class) {
                return -2;
            }
            remoteSwitch = Config2.getAdsService().getInt(REMOTE_SWITCH_KEY, -1);
        }

        return remoteSwitch;
    }

    public static void syncSwitches() {

        int l = getLocalSwitch();

        int r = getRemoteSwitch();

        boolean upload = false;
        // Unavailable storage only logs here; the branch comparison below can still set `upload`.
        if(l == -2 || r == -2) {
            LogDispatcher.warn(TAG, StringDecoder.decode(""));
        } else if(l != r){

            upload = true;
        } else {

            LogDispatcher.info(TAG, StringDecoder.decode("") + l);
        }

        Map<String, Integer> branchSwitches = BranchSwitchCache.getBranchSwitches();
        Map<String, Integer> cachedSwitches = BranchSwitchCache.getCachedSwitches();

        if (branchSwitches == null || cachedSwitches == null) {
            LogDispatcher.warn(TAG, StringDecoder.decode(""));
        } else {
            // Maps are compared entry by entry, so a change to any single branch value, or an
            // added or removed branch, forces an upload.
            if (!branchSwitches.equals(cachedSwitches)) {

                upload = true;
            } else {

                LogDispatcher.info(TAG, StringDecoder.decode("") + l);
            }
        }

        if (upload) scheduleUpload(l, branchSwitches);
    }

    public static boolean isSwitchOn() {
        int i = getLocalSwitch();

        // Any value other than 0 counts as on, including -2 when Config2 is uninitialized.
        return i != 0;
    }

    public static void uploadSwitches(@NonNull Map<String, Integer> branchSwitches) {
        scheduleUpload(isSwitchOn() ? 1 : 0, branchSwitches);
    }

    private static void scheduleUpload(int localSwitch, Map<String, Integer> branchSwitches) {


        LogDispatcher.info(TAG, StringDecoder.decode("") + localSwitch);
        // The map is copied now, so changes the caller makes after scheduling do not reach the
        // pending upload.
        final Map<String, Integer> switches = new HashMap<>(branchSwitches);
        throttler.throttle(new Runnable() {
            @Override
            public void run() {
                // Runs through `throttler` rather than sending directly.
                sendSwitches(localSwitch, switches);
            }
        });
    }

    private static Throttler throttler = new Throttler(Looper.getMainLooper(), 3000);

    private static void sendSwitches(final int localSwitch, final Map<String, Integer> switches) {
        String token = Config2.getService().getToken();
        // Without a token nothing is sent and no retry is arranged.
        if(TextUtils.isEmpty(token) ) return;
        NotiConfigRequest configRequest = new NotiConfigRequest(localSwitch, switches);
        LogDispatcher.info(TAG, StringDecoder.decode("") + localSwitch);
        Callback<ResultCode> callback = new Callback<ResultCode>() {
            @Override
            public void onResponse(@NonNull Call<ResultCode> call, Response<ResultCode> response) {
                ResultCode body = response.body();
                if (body != null) {
                    // Only code 0 counts as success. Other codes, or a missing body, are logged
                    // and leave the remote state untouched, so the next sync detects the
                    // difference again.
                    if (body.getCode() == 0) {
                        LogDispatcher.warn(StringDecoder.decode(""), StringDecoder.decode("") + localSwitch);
                        // Recording the acknowledged values in memory and storage is what lets a
                        // later `syncSwitches` compare equal and skip the upload.
                        remoteSwitch = localSwitch;
                        Config2.getAdsService().putInt(REMOTE_SWITCH_KEY, localSwitch);
                        if (switches != null) BranchSwitchCache.cacheSwitches(switches);
                    } else {
                        LogDispatcher.error(StringDecoder.decode(""), StringDecoder.decode("") + body.getCode());
                    }
                } else {
                    LogDispatcher.error(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResultCode> call, Throwable t) {
                // Failure is only logged here; the retry comes from the wrapper inside
                // `PushConfigUploadTask`.
                LogDispatcher.error(StringDecoder.decode(""), StringDecoder.decode("") + t.toString());
            }
        };

        PushConfigUploadTask task = new PushConfigUploadTask(configRequest, callback);
        TaskDispatcher.getInstance().enqueue(task);
    }
}
