package app.tracking;

import android.content.Context;

/**
 * Lets the touch report upload past its daily cap and failure count only while the device is
 * online (ReportCache.canUpload).
 */
public final class UploadGate {
    public static final UploadGate INSTANCE = new UploadGate();

    private UploadGate() {
    }

    public final boolean isAllowed(Context context) {
        return DeviceInfo3.INSTANCE.isNetworkAvailable(context);
    }
}
