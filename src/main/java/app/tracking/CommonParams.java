package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CommonParams {

    @SerializedName(value = "token")
    protected String token = String.valueOf(Config2.getService().getAppId());

    @SerializedName(value = "ts")
    protected long timestamp = System.currentTimeMillis();

    @SerializedName(value = "tz")
    protected long timeZone = TimeUnit.MILLISECONDS.toSeconds(TimeZone.getDefault().getRawOffset());

    @SerializedName(value = "device")
    protected DeviceInfo device = new DeviceInfo();

    @SerializedName(value = "network")
    protected SimInfo network = new SimInfo();

    @SerializedName(value = "is_vip")
    protected String isVip = StringDecoder.decode(Config2.getService().isPushEnabled() ? "" : "");

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CommonParams)) return false;
        CommonParams that = (CommonParams) o;
        if (timestamp != that.timestamp) return false;
        if (timeZone != that.timeZone) return false;
        if (!token.equals(that.token)) return false;
        if (!device.equals(that.device)) return false;
        if (!network.equals(that.network)) return false;
        return isVip != null ? isVip.equals(that.isVip) : that.isVip == null;
    }

    @Override
    public int hashCode() {
        int result = token.hashCode();
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (timeZone ^ (timeZone >>> 32));
        result = 31 * result + device.hashCode();
        result = 31 * result + network.hashCode();
        result = 31 * result + (isVip != null ? isVip.hashCode() : 0);
        return result;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> values = new HashMap<>();
        values.put(StringDecoder.decode(""), token);

        values.putAll(device.toDPMap());
        values.putAll(network.toDPMap());

        if (isVip != null) {
            values.put(StringDecoder.decode(""), isVip);
        }
        return values;
    }
}
