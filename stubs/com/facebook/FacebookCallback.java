// Stand-in for Facebook SDK core (not the real SDK): only the members this app calls, no network.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
