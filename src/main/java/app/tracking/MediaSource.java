/*
 * Plain data holder grouping a name with detail, client, settings and app info objects.
 */
package app.tracking;

public class MediaSource {
    public String name;
    public ParamList detail;
    public ClientInfo stream;
    public AdSettings config;
    public AppInfo2 info;
}
