/*
 * Holds a server reply whose msg, error_code and data keys are mapped by Gson annotations, and
 * turns the data string into a SamplingConfig only when first asked.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("msg")
    public String message;

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("data")
    public String data;

    private SamplingConfig parsedData;

    /**
     * Decodes data with Codec, then parses it, and caches the result in parsedData; a null parse
     * result is not cached, so the next call tries again.
     */
    public SamplingConfig getParsedData() {
        if (parsedData == null) {
            String decoded_data = Codec.decodePayload(this.data);
            parsedData = ServiceHolder.get().fromJson(decoded_data, SamplingConfig.class);
        }
        return parsedData;
    }
}
