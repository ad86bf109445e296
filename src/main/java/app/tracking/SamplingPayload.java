package app.tracking;

public class SamplingPayload {
    @JsonKey(value = "data")
    public String data;

    public static class PayloadItem {
        @JsonKey(value = "type")
        String type;
        @JsonKey(value = "info")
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
