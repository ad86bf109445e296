package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every game server reply: {"error_code":0,"err_msg":"","data":{...}}.
 * error_code 0 means success and data holds the payload.
 */
public final class ApiResponse2<T> {
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("err_msg")
    private String errMsg;

    @SerializedName("data")
    private T data;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final T getData() {
        return this.data;
    }
}
