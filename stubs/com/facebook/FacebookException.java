// Stand-in for Facebook SDK core (not the real SDK): only the members this app calls, no network.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
