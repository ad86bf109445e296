/*
 * Plain data holder grouping an ad response's impressions, verifications, extensions, title,
 * creatives, header and token.
 */
package app.tracking;

import java.util.List;

public class AdResponse3 {
    public List<SubtitleHolder> impressions;
    public List<AdToken> verifications;
    public AdItemList extensions;
    public TitleHolder title;
    public ItemList creatives;
    public HeaderHolder header;
    public AdToken token;
}
