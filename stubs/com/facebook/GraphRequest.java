// Stand-in for Facebook SDK core (not the real SDK): only the members this app calls, no network.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers locally, without Graph API access: "/me" for the local test account that the login
 * stand-in signed in (id, name, email, picture.data.url), restricted to the requested fields;
 * any other request gets an error response. The callback runs on the main thread.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public void executeAsync() {
        final GraphResponse response = execute();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookException("no access token"));
        }
        if (httpMethod != HttpMethod.GET || !"/me".equals(graphPath)) {
            return new GraphResponse(null, new FacebookException("unsupported request " + httpMethod + " " + graphPath));
        }
        try {
            JSONObject me = new JSONObject();
            me.put("id", accessToken.getUserId());
            String fields = parameters.getString("fields");
            for (String field : fields != null ? fields.split(",") : new String[0]) {
                switch (field.trim()) {
                    case "name":
                        me.put("name", LoginTestAccessTokens.NAME);
                        break;
                    case "email":
                        me.put("email", LoginTestAccessTokens.EMAIL);
                        break;
                    case "picture":
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", LoginTestAccessTokens.PICTURE_URL)));
                        break;
                    default:
                        break;
                }
            }
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
