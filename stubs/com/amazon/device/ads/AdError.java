// Stand-in for Amazon Mobile Ads (not the real SDK): only the members this app calls, no network.
package com.amazon.device.ads;

public class AdError {
    static final AdError NO_FILL = new AdError(ErrorCode.NO_FILL, "No ad fill");

    private final ErrorCode code;
    private final String message;

    AdError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public enum ErrorCode {
        NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, REQUEST_ERROR
    }
}
