// Stand-in for Google Play services base (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
}
