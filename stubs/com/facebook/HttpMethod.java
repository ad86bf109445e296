// Stand-in for Facebook SDK core (not the real SDK): only the members this app calls, no network.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
