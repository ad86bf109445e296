// Stand-in for Google Play services base (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class BaseImplementation {
    private BaseImplementation() {
    }

    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends PendingResult<R> {
        private final Api<?> api;
        private final GoogleApiClient client;
        private R result;

        protected ApiMethodImpl(Api<?> api, GoogleApiClient client) {
            this.api = api;
            this.client = client;
        }

        protected abstract void doExecute(A client) throws RemoteException;

        protected abstract R createFailedResult(Status status);

        /**
         * Only stores, overwriting any earlier result; the SDK also notifies waiting callbacks and
         * refuses a second result.
         */
        public final void setResult(R result) {
            this.result = result;
        }

        public final void failWith(Status status) {
            setResult(createFailedResult(status));
        }
    }
}
