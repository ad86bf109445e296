package app.tracking;

/**
 * The linear part of a VAST creative: its tracking (click-through and error urls), tracking events,
 * duration, ad parameters and media files.
 */
public class AdComponents {
    public Playlist adTracking;
    public ParamList adPolicy;
    public TitleHolder2 adSlot;
    public BodyHolder adMedia;
    public CreativeList adTemplate;
}
