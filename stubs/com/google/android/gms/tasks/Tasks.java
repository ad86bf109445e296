// Stand-in for Google Play services Tasks (not the real SDK): only the members this app calls, no network.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        return new Task<>(null, e);
    }
}
