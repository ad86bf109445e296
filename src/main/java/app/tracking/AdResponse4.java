package app.tracking;

import java.util.List;

/**
 * A VAST wrapper ad: the tag url (source) of the ad it wraps, plus its own impressions, verifications,
 * extensions and creatives.
 */
public class AdResponse4 {
    public AdLink source;
    public List<SubtitleHolder> impressions;
    public List<AdToken> verifications;
    public AdItemList extensions;
    public ItemList creatives;
    public HeaderHolder header;
    public AdToken token;
    public TitleHolder title;
}
