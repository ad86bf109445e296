/*
 * Base type for parameter groups that flatten themselves into a key-value map.
 */
package app.tracking;

import java.util.Map;

public abstract class BaseParams {
    public abstract Map<String, Object> toDPMap();
}
