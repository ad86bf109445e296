/*
 * A Serializable user record whose time zone, stored under the Gson key time_zone, defaults to
 * DateFormats.gmtOffset() when the object is created.
 */
package app.tracking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserInfo(
    var token: String,
    @SerializedName("time_zone")
    var timeZone: String = DateFormats.gmtOffset(),
    var isLogin: Boolean = false
) : Serializable {

    /**
     * Replaces the data-class toString with the label CPJSUserInfo, listing the same three fields
     * in order.
     */
    override fun toString(): String {
        return "CPJSUserInfo(" +
            "token=$token, " +
            "timeZone=$timeZone, " +
            "isLogin=$isLogin" +
            ")"
    }
}
