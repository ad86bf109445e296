/*
 * Gathers the request parameters shared by tracking calls: a token, the capture time, the
 * time-zone offset, a device group, a network group and a flag chosen from the push setting. Each
 * value is read once when the object is built. The nested DeviceInfo and SimInfo each flatten
 * themselves through toDPMap, and toMap merges those maps with the token and flag into one flat
 * map. Their equals and hashCode also go through that map, so two groups match when their map
 * entries match.
 */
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

    /**
     * Chosen between two decoded constants by whether push is enabled.
     */
    @SerializedName(value = "is_vip")
    protected String isVip = StringDecoder.decode(Config2.getService().isPushEnabled() ? "" : "");

    /**
     * Token, device and network are dereferenced without null checks; only isVip is compared
     * null-safely.
     */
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

    /**
     * Uses the same fields as equals; each long is folded to an int by XOR of its high and low
     * halves, as Long.hashCode does.
     */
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

    /**
     * The flat map holds the token, the device entries, the network entries and isVip; timestamp
     * and timeZone are not part of it. Groups are merged with putAll, so a key present in two
     * groups keeps the later group's value.
     */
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

    /** The device part of the common parameters ("device"). */
    public static class DeviceInfo extends BaseParams {
        @SerializedName(value = "device_id")
        private String deviceId = Config2.getService().getDeviceId();

        @SerializedName(value = "brand")
        private String brand = android.os.Build.BRAND;

        @SerializedName(value = "model")
        private String model = android.os.Build.MODEL;

        @SerializedName(value = "os_version")
        private String osVersion = android.os.Build.VERSION.RELEASE;

        @SerializedName(value = "api_level")
        private int apiLevel = android.os.Build.VERSION.SDK_INT;

        @SerializedName(value = "language")
        private String language = java.util.Locale.getDefault().toString();

        /**
         * Keys are literals matching the SerializedName values, so changing a field's JSON name
         * does not change this map.
         */
        @Override
        public Map<String, Object> toDPMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("device_id", deviceId);
            map.put("brand", brand);
            map.put("model", model);
            map.put("os_version", osVersion);
            map.put("api_level", apiLevel);
            map.put("language", language);
            return map;
        }

        /**
         * Equality and hash both rebuild the map on each call, so they agree with each other and
         * with what toDPMap exposes.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DeviceInfo)) return false;
            return toDPMap().equals(((DeviceInfo) o).toDPMap());
        }

        @Override
        public int hashCode() {
            return toDPMap().hashCode();
        }
    }

    /** The network part of the common parameters ("network"): operator, SIM country, connection. */
    public static class SimInfo extends BaseParams {
        @SerializedName(value = "operator")
        private String operator = DeviceInfo4.getNetworkOperator(AppContext.getContext());

        @SerializedName(value = "sim_country")
        private String simCountry = simCountry();

        @SerializedName(value = "network_type")
        private String networkType = AppHost.INSTANCE.getNetworkType().name().toLowerCase(java.util.Locale.US);

        @SerializedName(value = "region")
        private String region = Config2.getService().getRegionCode();

        /**
         * Returns an empty string when there is no context, no telephony service or no SIM
         * country, so the simCountry field is never null.
         */
        private static String simCountry() {
            android.content.Context context = AppContext.getContext();
            android.telephony.TelephonyManager telephony = context != null
                    ? (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE)
                    : null;
            String country = telephony != null ? telephony.getSimCountryIso() : null;
            return country != null ? country : "";
        }

        @Override
        public Map<String, Object> toDPMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("operator", operator);
            map.put("sim_country", simCountry);
            map.put("network_type", networkType);
            // A null region is left out of the map, unlike the other network values.
            if (region != null) {
                map.put("region", region);
            }
            return map;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof SimInfo)) return false;
            return toDPMap().equals(((SimInfo) o).toDPMap());
        }

        @Override
        public int hashCode() {
            return toDPMap().hashCode();
        }
    }
}
