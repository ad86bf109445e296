/*
 * Request body of two required strings that Gson serializes under account_type and account_token,
 * with value equality over both fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class LoginRequestParams {
    @SerializedName(value = "account_type")
    private final java.lang.String accountType;
    @SerializedName(value = "account_token")
    private final java.lang.String accountToken;


    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once. Otherwise o must be a LoginRequestParams whose type
        // and token both match, compared null-safely.
        if (this != o) {
            if (o instanceof LoginRequestParams) {
                LoginRequestParams other = (LoginRequestParams) o;
                if (Checks.areEqual(this.accountType, other.accountType) && Checks.areEqual(this.accountToken, other.accountToken)) {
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
        String value = this.accountType;
        int tokenHash = 0;
        int typeHash;
        if (value != null) {
            typeHash = value.hashCode();
        } else {
            typeHash = 0;
        }

        value = this.accountToken;
        if (value != null) {
            tokenHash = value.hashCode();
        }

        // Null fields count as 0. Example: a type hash of 3 and a token hash of 5 give 3*31+5 =
        // 98.
        return typeHash * 31 + tokenHash;
    }

    @Override
    public String toString() {
        return "LoginRequestParas(accountType=" + this.accountType + ", accountToken=" + this.accountToken + ")";
    }

    public LoginRequestParams(String accountType, String accountToken) {
        super();
        // Both values are checked non-null, so the null branches in equals and hashCode do not
        // arise for objects built through this constructor.
        Checks.checkNotNullParameter(accountType, "accountType");
        Checks.checkNotNullParameter(accountToken, "accountToken");
        this.accountType = accountType;
        this.accountToken = accountToken;
    }
}
