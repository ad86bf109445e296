/*
 * Builds an ad instance name from a settings object. Rewarded entries get the ManRewInst_ prefix:
 * name "a" gives "ManRewInst_a". Other entries return the name as is.
 */
package app.tracking;

import org.json.JSONObject;

public class InstanceNames {
    static String instancePrefix = "ManRewInst_";

    public static String getInstanceName(JSONObject adSettings){
        if(adSettings.optBoolean("rewarded"))
            return instancePrefix + adSettings.optString("name");
        else
            return adSettings.optString("name");
    }
}
