package app.tracking;

import java.util.LinkedHashSet;
import java.util.Set;

/** The tags the push service has acknowledged, kept for the running process. */
public class TagManager {
    private final Set<String> tags = new LinkedHashSet<>();

    public TagManager() {
    }

    public synchronized void addTag(String tag) {
        if (tag != null) {
            tags.add(tag);
        }
    }

    public synchronized void clearTags() {
        tags.clear();
    }
}
