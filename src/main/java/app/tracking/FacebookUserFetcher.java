/*
 * Turns a Facebook Graph API response into a LoginPlatUserInfo and hands it to the
 * UserInfoCallback given at construction. The constructor builds graphCallback once, and the
 * caller attaches it to a GraphRequest. Its onCompleted parses the JSON through parseUserInfo and
 * reports the result. The callback receives null when the response has no JSON or parsing throws
 * JSONException.
 */
package app.tracking;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import com.facebook.GraphResponse;

public final class FacebookUserFetcher {

    private final GraphRequest.Callback graphCallback;

    private final FacebookUserFetcher.UserInfoCallback callback;

    public final GraphRequest.Callback getGraphCallback() {
        return this.graphCallback;
    }

    /**
     * Requires picture.data.url and name, and if any is missing getJSONObject or getString throws
     * JSONException, so onCompleted reports null. id falls back to "" and email to null when
     * absent. The access token comes from the SDK's current token, not from the response.
     */
    private LoginPlatUserInfo parseUserInfo(JSONObject user) throws JSONException {
        JSONObject picture = user.getJSONObject("picture");
        JSONObject pictureData = picture.getJSONObject("data");
        String pictureUrl = pictureData.getString("url");
        String userName = user.getString("name");
        String idUser ;

        if (user.has("id")) {
            idUser = user.getString("id");
            Checks.checkNotNullExpressionValue(idUser, "user.getString(\"id\")");
        } else {
            idUser = "";
        }

        String userEmail = null ;

        if (user.has("email")) {
            userEmail = user.getString("email");
            // Records a login-success statistics event carrying the email, and does so only when
            // the response contains one.
            LoginStatistics.logSuccess$default(LoginStatistics.INSTANCE, null, PlatformType.FACEBOOK.getPlatformName(), userEmail, 1, null);
        }

        String platformName = PlatformType.FACEBOOK.getPlatformName();
        AccessToken token = AccessToken.getCurrentAccessToken();
        Checks.checkNotNullExpressionValue(token, "AccessToken.getCurrentAccessToken()");
        String accessToken = token.getToken();
        return new LoginPlatUserInfo(platformName, idUser, accessToken, userName, pictureUrl, userEmail);
    }

    public FacebookUserFetcher(FacebookUserFetcher.UserInfoCallback callback) {
        super();
        Checks.checkNotNullParameter(callback, "mGetUserResponse");
        this.callback = callback;
        this.graphCallback = (GraphRequest.Callback) (new GraphRequest.Callback() {
            @Override
            public final void onCompleted(GraphResponse response) {
                LoginPlatUserInfo userInfo = null;
                try {
                    // A response without a JSON body reports null at once.
                    if (response.getJsonObject() == null) {
                        FacebookUserFetcher.this.callback.onUserInfo(userInfo);
                        return;
                    }
                    JSONObject user = response.getJsonObject();
                    if (user == null) {
                        return;
                    }
                    userInfo = FacebookUserFetcher.this.parseUserInfo(user);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a caught JSONException, in which case userInfo is still null.
                FacebookUserFetcher.this.callback.onUserInfo(userInfo);
            }
        });
    }

    public interface UserInfoCallback {
        void onUserInfo(LoginPlatUserInfo info);
    }
}
