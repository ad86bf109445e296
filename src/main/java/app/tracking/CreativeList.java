/*
 * Plain holder wrapping a list of creative metadata entries.
 */
package app.tracking;

import java.util.List;

public class CreativeList {
    public List<CreativeMeta> creatives;
}
