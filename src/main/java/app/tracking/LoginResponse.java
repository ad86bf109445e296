/*
 * Gson model of the server's login reply. Its equals, hashCode and toString cover all six fields,
 * including errorMessage and registerTime, which have no getters.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class LoginResponse {
    @SerializedName(value = "err_msg")
    private String errorMessage;
    @SerializedName(value = "register_time")
    private long registerTime;
    @SerializedName(value = "auth_token")
    private String authToken;
    @SerializedName(value = "user_id")
    private String userId;
    @SerializedName(value = "error_code")
    private int errorCode;
    @SerializedName(value = "login_type")
    private int loginType;

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final int getLoginType() {
        return this.loginType;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LoginResponse) {
                LoginResponse response = (LoginResponse)other;
                // Strings are compared through the null-aware Checks.areEqual, so two null tokens
                // match. Numeric fields are compared with ==.
                if (Checks.areEqual((Object)this.errorMessage, (Object)response.errorMessage) && this.errorCode == response.errorCode && Checks.areEqual((Object)this.userId, (Object)response.userId) && Checks.areEqual((Object)this.authToken, (Object)response.authToken) && this.loginType == response.loginType && this.registerTime == response.registerTime) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String errorMessage = this.errorMessage;
        // Folds errorMessage, errorCode, userId, authToken, loginType and registerTime in that
        // order, multiplying by 31 between steps, with 0 for null strings. If errorCode is 1 and
        // everything else is null or 0, the steps give 31, then 961, then 923521, and the result
        // is 923521.
        int result = ((errorMessage != null ? errorMessage.hashCode() : 0) * 31 + this.errorCode) * 31;
        String userId = this.userId;
        result = (result + (userId != null ? userId.hashCode() : 0)) * 31;
        String authToken = this.authToken;
        result = ((result + (authToken != null ? authToken.hashCode() : 0)) * 31 + this.loginType) * 31;
        // registerTime goes in through Long's hashCode, which folds its high and low 32 bits.
        return result + Long.valueOf(this.registerTime).hashCode();
    }

    @Override
    public String toString() {
        // Labels differ from the field names here. msg shows errorMessage and registerLoginTime
        // shows registerTime.
        return "LoginResponse(msg=" + this.errorMessage + ", errorCode=" + this.errorCode + ", userId=" + this.userId + ", authToken=" + this.authToken + ", loginType=" + this.loginType + ", registerLoginTime=" + this.registerTime + ")";
    }
}
