/*
 * Records when an AppCompatActivity's lifecycle reports ON_CREATE and whether it has paused, so
 * isStale can tell callers that the activity is old. The constructor registers the observer on the
 * activity's lifecycle, ON_CREATE sets createdAt, ON_PAUSE sets paused, and ON_DESTROY unregisters
 * it and drops the lifecycle reference.
 */
package com.gardavio.android.armada.impl;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.tracking.ConstructorMarker;

public final class PostPgObserver implements LifecycleObserver {

    /**
     * Age limits in milliseconds: past 2000 the activity is stale, and once it has paused, 1000 is
     * enough.
     */
    private static long STALE_MILLS = 2000L;
    private static long RESUME_GRACE_MILLS = 1000L;
    public static final Companion companion = new Companion(null);

    private boolean paused;
    private long createdAt;
    private Lifecycle lifecycle;

    public PostPgObserver(AppCompatActivity activity) {
        this.lifecycle = activity.getLifecycle();
        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.addObserver(this);
        }
    }

    /**
     * 是否陈旧
     */
    public final boolean isStale() {
        // Example: created 1500 ms ago and not paused gives false; paused gives true because 1500
        // > 1000; at 2500 ms the result is true either way.
        return System.currentTimeMillis() - this.createdAt > STALE_MILLS
                || this.paused && System.currentTimeMillis() - this.createdAt > RESUME_GRACE_MILLS;
    }

    @java.lang.SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onActivityCreate() {
        this.createdAt = System.currentTimeMillis();
    }

    @java.lang.SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onActivityPause() {
        this.paused = true;
    }

    @java.lang.SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onActivityDestroy() {
        Lifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
        // Clearing the reference makes any later destroy call a no-op.
        this.lifecycle = null;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
