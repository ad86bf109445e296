// Stand-in for Google Play services base (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public interface AnyClient {
    }
}
