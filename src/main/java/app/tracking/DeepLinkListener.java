/*
 * Receives each routed deep-link path, first character removed, with its query parameters.
 */
package app.tracking;

import java.util.Map;

public interface DeepLinkListener {

    void onDeepLink(String path, Map<String, String> params);
}
