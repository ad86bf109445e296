/*
 * Holds one parsed ad slot: identifiers, media and link URLs, its AdMaterial2, type codes,
 * duration and priority, plus URL lists and trackers. Every collection starts empty, and per-event
 * URL lists are kept in a map read through getListByKey.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSlot2 {
    public String key;
    public String videoUrl;
    public String deepLink;
    public String packageName;
    public String coverUrl;
    public String landingUrl;
    public int linkType;
    public int type;
    public String title;
    public AdMaterial2 adMaterial;
    public String rawPayload;
    public String contentUrl;
    public String imageUrl;
    public int duration;
    public int priority;
    public ArrayList<String> clickUrls = new ArrayList<>();
    public ArrayList<String> impressionUrls = new ArrayList<>();
    public ArrayList<String> closeUrls = new ArrayList<>();
    /**
     * Maps an event key to its URLs; read it through getListByKey so that a missing key does not
     * yield null.
     */
    public Map<String, ArrayList<String>> eventUrlMap = new HashMap<>();
    public List<Triplet> trackers = new ArrayList<>();
    public List<String> warnings = new ArrayList<>();

    /**
     * A missing key returns a fresh empty list that is not stored in the map, so adding to it
     * registers nothing; a present key returns the stored list itself.
     */
    public List<String> getListByKey(String key) {
        List<String> URLs = eventUrlMap.get(key);

        if (URLs == null) {
            return new ArrayList<>();
        }

        return URLs;
    }
}
