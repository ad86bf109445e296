/*
 * Lists the ad client's error codes, each with a readable message. The codes are grouped by
 * thousands: 1xxx network, 2001 no ad, 3xxx response parsing, 4xxx rendering and loading (video
 * players from 4101, splash from 4201), and 5001 landing page. findByCode maps a numeric code back
 * to its constant.
 */
package app.tracking;

/** Error codes reported by the own ad network client (request, parse and render stages). */
public enum AdError2 {
    ERROR_NETWORK_ERROR(1001, "network error"),
    ERROR_NETWORK_TIMEOUT(1002, "network timeout"),
    ERROR_NETWORK_REQUESTPOOL_FULL(1003, "request pool is full"),
    ERROR_NETWORK_SEVER_RETURN_NOT_OK(1004, "server returned no content"),
    ERROR_NO_USABLE_AD(2001, "no usable ad"),
    ERROR_PARSE_ERROR(3001, "response parse error"),
    ERROR_PARSE_NATIVEAD_ERROR(3002, "native ad parse error"),
    ERROR_PARSE_HTMLAD_ERROR(3003, "html ad parse error"),
    ERROR_PARSE_RICHMEDIA_ERROR(3004, "rich media parse error"),
    ERROR_PARSE_VIDEOAD_ERROR(3005, "video ad parse error"),
    ERROR_PARSE_VIDEOAD_REQUEST_WRAPPER_ERROR(3006, "video ad wrapper request error"),
    ERROR_PARSE_VIDEO_REQUEST_JUMP_ERROR(3007, "video ad redirect error"),
    ERROR_PARSE_VIDEO_NO_USABLE_VIDEO(3008, "no usable video media"),
    ERROR_RENDER_UI_ERROR(4001, "render error"),
    /**
     * Declared out of numeric order, right after 4001. values(), and with it the search in
     * findByCode, follows declaration order, not code order.
     */
    ERROR_RENDER_CREATE_ERROR(4008, "ad view could not be created"),
    ERROR_RENDER_UI_AFTRE_DESTROY(4002, "render after destroy"),
    ERROR_LOAD_HTMLAD_ERROR(4003, "html ad load error"),
    ERROR_SSL_HTMLAD_ERROR(4004, "html ad ssl error"),
    ERROR_RENDER_RICHMEDIA_ERROR(4005, "rich media render error"),
    ERROR_LOAD_RICHMEDIA_ERROR(4006, "rich media load error"),
    ERROR_SSL_RICHMEDIA_ERROR(4007, "rich media ssl error"),
    ERROR_RENDER_VIDEO_UI_ERROR_NOTSUPPORT_PLAYER(4101, "video player not supported"),
    ERROR_RENDER_VIDEO_NATIVE_UI_ERROR(4102, "native video render error"),
    ERROR_RENDER_VIDEO_H5_UI_ERROR(4103, "h5 video render error"),
    ERROR_RENDER_VIDEO_VPAID_UI_ERROR(4104, "vpaid video render error"),
    ERROR_RENDER_VIDEO_UI_LOAD_VIDEO_CONTENR_ERROR(4105, "video content load error"),
    ERROR_RENDER_SPLASH_VIDEO_ERROR(4201, "splash video render error"),
    ERROR_RENDER_SPLASH_IMAGE_ERROR(4202, "splash image render error"),
    ERROR_LANDINGPAGE_ERROR(5001, "landing page error");

    /**
     * Codes are unique across the constants, so the first match in findByCode is the only one.
     */
    private final int errorCode;
    private final String errorMessage;

    AdError2(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Maps a server result code to an error; unknown codes are reported as a parse error. */
    public static AdError2 findByCode(int code) {
        // Linear scan over a fresh copy of values(). For example, findByCode(4008) returns
        // ERROR_RENDER_CREATE_ERROR, while findByCode(0) falls through to the default below.
        for (AdError2 error : values()) {
            if (error.errorCode == code) {
                return error;
            }
        }
        return ERROR_PARSE_ERROR;
    }
}
