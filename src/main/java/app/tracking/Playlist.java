package app.tracking;

import java.util.List;

public class Playlist {
    public ValueHolder header;
    public List<TextHolder4> entries;
}
