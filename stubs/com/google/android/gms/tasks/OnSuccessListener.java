// Stand-in for Google Play services Tasks (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
