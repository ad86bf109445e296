/*
 * Request body made of the common parameters plus a fresh app-info block serialized under "app".
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public class AppPayload extends CommonParams {

    @SerializedName(value = "app")
    protected AppInfo appInfo;

    public AppPayload() {
        appInfo = new AppInfo();
    }
}
