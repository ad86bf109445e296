package app.tracking;

public class ApiResponse {
    @JsonField("msg")
    public String message;

    @JsonField("error_code")
    public int errorCode;

    @JsonField("data")
    public String data;

    private SamplingConfig parsedData;

    public SamplingConfig getParsedData() {
        if (parsedData == null) {
            String decoded_data = Codec.decodePayload(this.data);
            parsedData = ServiceHolder.get().fromJson(decoded_data, SamplingConfig.class);
        }
        return parsedData;
    }
}
