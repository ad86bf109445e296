package app.tracking;

import java.util.List;

public class AdResponse3 {
    public List<SubtitleHolder> items;
    public List<AdToken> creatives;
    public AdItemList meta;
    public TextHolder2 template;
    public ItemList layout;
    public HeaderHolder extra;
    public AdTag2 settings;
}
