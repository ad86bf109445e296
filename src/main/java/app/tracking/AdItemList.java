package app.tracking;

import java.util.List;

public class AdItemList {
    public List<MediaSource> items;
}
