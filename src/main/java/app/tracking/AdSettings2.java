/*
 * Plain data holder that groups an ad's text, creative, target URL, layout numbers and playback
 * flags as public mutable fields, with no behavior of its own.
 */
package app.tracking;

public class AdSettings2 {
    public String title;
    public String description;
    public UrlList creative;
    public String url;
    public AdMeta template;
    public double ratio;
    public AdPlacementType settings;
    public int index;
    public int duration;
    public int height;
    public int position;
    public boolean enabled;
    public boolean muted;
    public AdData placement;
}
