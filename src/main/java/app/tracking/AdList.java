/*
 * Holds a mutable list of AdInfo3 entries that starts empty rather than null.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public class AdList {
    public List<AdInfo3> items = new ArrayList<>();
}
