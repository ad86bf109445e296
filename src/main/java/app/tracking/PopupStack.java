package app.tracking;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Slots that currently want a pop-up or rewarded ad. push() queues slots and answers each push with
 * onReady when an ad is loaded for it (MAX interstitial or rewarded video) or onFail when none is; a
 * slot may pop only while queued (contains) and leaves the stack when shown, released or timed out.
 */
public final class PopupStack {
    public static final PopupStack INSTANCE = new PopupStack();
    public static final PopupStack Companion = INSTANCE;
    public static final PopupStack companion = INSTANCE;
    public static final PopupStack instance = INSTANCE;

    private static final Map<Integer, PopupRequest> slots = new LinkedHashMap<>();

    private PopupStack() {
    }

    public static void push(PopupRequest... requests) {
        push(requests, null, null);
    }

    /** Queues the slots, then reports readiness once for the whole push. */
    public static void push(PopupRequest[] requests, ResultBlock<?> onReady, ResultBlock<?> onFail) {
        boolean reload = false;
        synchronized (slots) {
            for (PopupRequest request : requests) {
                if (request == null) {
                    continue;
                }
                reload |= request.isReload() || !slots.containsKey(request.getSlotId());
                slots.put(request.getSlotId(), request);
            }
        }
        if (hasLoadedAd()) {
            if (onReady != null) {
                onReady.invoke();
            }
        } else {
            if (reload) {
                requestLoad();
            }
            if (onFail != null) {
                onFail.invoke();
            }
        }
    }

    /** Kotlin default-argument form: bit 2 leaves onReady out, bit 4 leaves onFail out. */
    public static void push(PopupStack stack, PopupRequest[] requests, ResultBlock<?> onReady, ResultBlock<?> onFail,
                            int mask, Object marker) {
        push(requests, (mask & 2) != 0 ? null : onReady, (mask & 4) != 0 ? null : onFail);
    }

    public static void push$default(PopupStack stack, PopupRequest[] requests, ResultBlock<?> onReady,
                                    ResultBlock<?> onFail, int mask, Object marker) {
        push(stack, requests, onReady, onFail, mask, marker);
    }

    public static void pushWithDefaults(PopupStack stack, PopupRequest[] requests, ResultBlock<?> onReady,
                                        ResultBlock<?> onFail, int mask, Object marker) {
        push(stack, requests, onReady, onFail, mask, marker);
    }

    public static void preload(PopupStack stack, PopupRequest[] requests, ResultBlock<?> onReady,
                               ResultBlock<?> onFail, int mask, Object marker) {
        push(stack, requests, onReady, onFail, mask, marker);
    }

    public static boolean contains(Integer slotId) {
        if (slotId == null) {
            return false;
        }
        synchronized (slots) {
            return slots.containsKey(slotId);
        }
    }

    /** Removes the slot; returns whether it was queued. */
    public static boolean remove(Integer slotId) {
        if (slotId == null) {
            return false;
        }
        synchronized (slots) {
            return slots.remove(slotId) != null;
        }
    }

    public static boolean release(Integer slotId) {
        return remove(slotId);
    }

    public static boolean pop(Integer slotId) {
        return remove(slotId);
    }

    /** A queued slot with a loaded ad behind it. */
    public static boolean isAdReady(int slotId) {
        return contains(slotId) && hasLoadedAd();
    }

    public static boolean isCached(int slotId) {
        return isAdReady(slotId);
    }

    private static boolean hasLoadedAd() {
        return InterstitialManager.isReady() || RewardedAdManager.isLoaded();
    }

    private static void requestLoad() {
        InterstitialManager.reload();
        RewardedAdManager.reload();
    }
}
