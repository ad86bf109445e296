// Stand-in for Facebook SDK core (not the real SDK): only the members this app calls, no network.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final FacebookException error;

    GraphResponse(JSONObject jsonObject, FacebookException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public FacebookException getError() {
        return error;
    }
}
