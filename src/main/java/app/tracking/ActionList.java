package app.tracking;

import java.util.List;

/**
 * The ads of a parsed VAST document, in document order.
 */
public class ActionList {
    public List<AdPlacementResponse> actions;
}
