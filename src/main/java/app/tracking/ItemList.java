/*
 * Plain holder wrapping a list of ad container items.
 */
package app.tracking;

import java.util.List;

public class ItemList {
    public List<AdContainer2> items;
}
