/*
 * Holds a numeric result code read from the serialized code field.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public class ResultCode {
    @SerializedName(value = "code")
    protected int code;

    public int getCode() {
        return code;
    }
}
