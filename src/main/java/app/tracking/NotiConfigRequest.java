/*
 * Request body for uploading the notification-allowed flag and the branch switch map. The
 * constructor records the push token, the current time in milliseconds and the default time zone's
 * raw offset in seconds. Because `ts` is part of equality, two requests built in different
 * milliseconds never compare equal. `PushConfigUploadTask` bases its own equality on this one.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class NotiConfigRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName(value = "token")
    protected String token;

    @SerializedName(value = "ts")
    protected long ts;

    @SerializedName(value = "tz")
    protected long tz;

    @SerializedName(value = "is_allow_noti")
    protected int isAllowNoti;

    @SerializedName(value = "branch_switch")
    protected Map<String, Integer> branchSwitch;

    public NotiConfigRequest(int isAllowNoti, @Nullable Map<String, Integer> branchSwitch) {
        // `String.valueOf` turns a null token into the text "null", so `token` is never null and
        // `equals` and `hashCode` can dereference it.
        token = String.valueOf(Config2.getService().getToken());
        ts = System.currentTimeMillis();
        // The raw offset leaves out daylight saving. For a UTC+8 zone, 28,800,000 ms becomes
        // 28,800 s.
        tz = TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getRawOffset());
        this.isAllowNoti = isAllowNoti;
        this.branchSwitch = branchSwitch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotiConfigRequest)) return false;

        NotiConfigRequest that = (NotiConfigRequest) o;

        if (ts != that.ts) return false;
        if (tz != that.tz) return false;
        if (isAllowNoti != that.isAllowNoti) return false;
        if (!token.equals(that.token)) return false;
        // `branchSwitch` may be null, and a null map equals only another null map.
        return branchSwitch != null ? branchSwitch.equals(that.branchSwitch) : that.branchSwitch == null;
    }

    @Override
    public int hashCode() {
        int result = token.hashCode();
        result = 31 * result + (int) (ts ^ (ts >>> 32));
        result = 31 * result + (int) (tz ^ (tz >>> 32));
        result = 31 * result + isAllowNoti;
        result = 31 * result + (branchSwitch != null ? branchSwitch.hashCode() : 0);
        return result;
    }
}
