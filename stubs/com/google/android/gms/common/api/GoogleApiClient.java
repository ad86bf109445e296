// Stand-in for Google Play services base (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Google Play services are not present: an enqueued call finishes at once with the failed result
 * for API_NOT_CONNECTED (17); its doExecute is never reached.
 */
public abstract class GoogleApiClient {
    static final int API_NOT_CONNECTED = 17;

    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T call) {
        call.failWith(new Status(API_NOT_CONNECTED, "Google Play services are not available"));
        return call;
    }
}
