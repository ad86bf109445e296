/*
 * Holds everything tied to one ad slot: a listener wrapper, a tracker, a presenter, an ad listener
 * and a host callback are held strongly, while the context and views are held through weak
 * references so the slot never keeps them alive by itself. Setters fill the slot in any order
 * after construction. release() tears it down by releasing the wrapper and tracker, detaching the
 * presenter and clearing each weak reference. After release every getter returns null, so callers
 * must check each result.
 */
package app.tracking;

import android.content.Context;
import android.view.ViewGroup;

import app.tracking.HostActions.Listener;

import com.gardavio.android.armada.compat.ArmadaViewCompat;
import com.dorvitec.business.func.fluyt.WKBaseMaterialViewCompat;

import java.lang.ref.WeakReference;

public final class AdSlot {

    private ListenerWrapper wrapper;
    private AdTracker tracker;

    private DelegatingCallback presenter;
    private AdListener2 listener;

    private Listener callback;
    private int slotId;

    /**
     * Once the system collects a referent, or release() clears the reference, getContext() and
     * getMaterialView() return null.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<WKBaseMaterialViewCompat> materialViewRef;
    private WeakReference<ViewGroup> containerRef;
    private WeakReference<ArmadaViewCompat> armadaViewRef;

    public AdSlot(int slotId, ListenerWrapper wrapper, AdTracker tracker, Listener callback) {
        this.slotId = slotId;
        this.wrapper = wrapper;
        this.tracker = tracker;
        this.callback = callback;
    }

    public final ListenerWrapper getWrapper() {
        return this.wrapper;
    }

    public final AdTracker getTracker() {
        return this.tracker;
    }

    public final AdListener2 getListener() {
        return this.listener;
    }

    public final void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    /**
     * Returns null when no presenter is set, and throws ClassCastException if the presenter does
     * not also implement AdProgressListener.
     */
    public final AdProgressListener getController() {
        return (AdProgressListener)this.presenter;
    }

    public final WKBaseMaterialViewCompat getMaterialView() {
        return this.materialViewRef != null && this.materialViewRef != null ? (WKBaseMaterialViewCompat)this.materialViewRef.get() : null;
    }

    public final void setMaterialView(WKBaseMaterialViewCompat view) {
        this.materialViewRef = new WeakReference<>(view);
    }

    public final Context getContext() {
        return this.contextRef != null && this.contextRef != null ? (Context)this.contextRef.get() : null;
    }

    public final void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final void setPresenter(DelegatingCallback controller) {
        Checks.checkNotNullParameter(controller, StringDecoder.decode(""));
        this.presenter = controller;
    }

    /**
     * Unchecked cast chosen by the caller's target type, so a mismatched type fails with
     * ClassCastException only where the result is assigned.
     */
    public final <T extends Listener> T getCallback() {
        return (T)this.callback;
    }

    /**
     * slotId becomes -1 and the callback is dropped first, then each owned object is released and
     * nulled. The weak references are cleared but kept, so the context and view getters return
     * null rather than throwing. Calling release twice is harmless because every step is guarded
     * by a null check.
     */
    public final void release() {
        this.slotId = -1;
        this.callback = (Listener)null;
        if (this.wrapper != null) {
            if (this.wrapper == null) {
                Checks.throwNpe();
            }

            this.wrapper.release();
            this.wrapper = (ListenerWrapper)null;
        }

        if (this.tracker != null) {
            if (this.tracker == null) {
                Checks.throwNpe();
            }

            this.tracker.release();
            this.tracker = (AdTracker)null;
        }

        if (this.presenter != null) {
            if (this.presenter == null) {
                Checks.throwNpe();
            }

            // The presenter is told to clear its delegate before the slot drops its own reference.
            this.presenter.clearDelegate();
            this.presenter = (DelegatingCallback)null;
        }

        if (this.contextRef != null) {
            if (this.contextRef == null) {
                Checks.throwNpe();
            }

            this.contextRef.clear();
        }

        if (this.armadaViewRef != null) {
            if (this.armadaViewRef == null) {
                Checks.throwNpe();
            }

            this.armadaViewRef.clear();
        }

        if (this.materialViewRef != null) {
            if (this.materialViewRef == null) {
                Checks.throwNpe();
            }

            this.materialViewRef.clear();
        }

        if (this.listener != null) {
            this.listener = (AdListener2)null;
        }

        if (this.containerRef != null) {
            if (this.containerRef == null) {
                Checks.throwNpe();
            }

            this.containerRef.clear();
        }

    }
}
