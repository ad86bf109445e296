package app.tracking;

import java.util.List;

public class Playlist {
    public LabeledText heading;
    public List<TextHolder4> items;
}
