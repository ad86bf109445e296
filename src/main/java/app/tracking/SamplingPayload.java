package app.tracking;

import com.google.gson.annotations.SerializedName;

public class SamplingPayload {
    @SerializedName(value = "data")
    public String data;

    public static class PayloadItem {
        @SerializedName(value = "type")
        String type;
        @SerializedName(value = "info")
        String info;

        PayloadItem(String type, String info) {
            this.type = type;
            this.info = info;
        }
    }

    public static SamplingPayload create(String info, String data) {
        PayloadItem item = new PayloadItem(info, data);

        SamplingPayload payload = new SamplingPayload();
        payload.data = Codec.encode(ServiceHolder.get().toJson(item));

        return payload;
    }
}
