/*
 * Plain holder for an app's name, version and bundle id.
 */
package app.tracking;

public class ClientInfo {
    public String appName;
    public String appVersion;
    public String bundleId;

}
