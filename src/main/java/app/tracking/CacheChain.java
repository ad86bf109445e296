/*
 * Runs a set of ad loaders as one chain. start launches every usable loader and arms a timeout.
 * Loader callbacks and the timeout then re-sort the loaders and compare the items they hold with a
 * threshold. In exclusive mode the loaders are read in order and the walk stops at one still
 * loading, so a later loader cannot overtake an earlier unfinished one; otherwise every loader is
 * counted. Each evaluation ends in success, abort or a partial notice to the BaseLoader listener,
 * and success and abort clear the running flag so later scheduled checks do nothing. Callers read
 * the filled loaders through selectAvailable, pollResult, countAvailable and fetchItems.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheChain implements AbstractAdLoader.Listener {
    public static final ChainDefaults DEFAULTS = new ChainDefaults(null);
    private SessionConfig logTag;
    private BaseLoader listener;
    private boolean reloading;
    /**
     * Each evaluation replaces this list with a sorted copy instead of sorting it in place. Being
     * copy-on-write, a loop already iterating the old list keeps seeing its own snapshot.
     */
    private CopyOnWriteArrayList<AbstractAdLoader> items;
    /**
     * True from a start that launched at least one loader until success, abort or cancel;
     * scheduled checks and the timeout act only while it is set.
     */
    private boolean running;
    private boolean complete;
    /**
     * When true, evaluation and selection stop at the first loader still loading; resetAsync
     * switches it off.
     */
    private boolean exclusive;
    private final int timeoutSec;
    private final int threshold;
    private final Handler handler;
    private final Runnable timeoutRunnable;
    /**
     * -1 and an empty name until some loader holds items; markFirst sets them at most once per
     * chain because of started.
     */
    private int firstIndex;
    private String firstName;
    /**
     * Overwritten on each markLast call, so it reflects the latest evaluation or selection.
     */
    private int lastIndex;
    private String lastName;
    /**
     * Set by the timeout. Once set, scheduleCheck evaluates on every callback even while ordered
     * loaders are still bidding.
     */
    private boolean dirty;
    /**
     * Makes markFirst, and so notifyComplete, fire only once; cancel does not reset it.
     */
    private boolean started;
    /**
     * Enables serializeItems and makes scheduleCheck wait until no loader is bidding.
     */
    private boolean ordered;
    private static String fieldSeparator;
    private static String itemSeparator;

    public static final class ChainDefaults {
        private ChainDefaults() {
        }

        public ChainDefaults(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Loaders are copied into a new list, so later sorting does not reorder the caller's list.
     * Each loader's priority is its position in the given list, 0 first, assigned before any sort,
     * and every loader gets the same autoRefresh flag.
     */
    public CacheChain(SessionConfig logTag, boolean exclusive, boolean autoRefresh,
                      int timeoutSec, BaseLoader listener,
                      List<? extends AbstractAdLoader> loaders, int threshold, boolean ordered) {
        // Fires timeoutSec seconds after start. If the chain is still running it forces an
        // evaluation. If that evaluation decides nothing, for example below the threshold with
        // loaders still loading, the chain stays running but is marked dirty and the listener is
        // asked for the next ad.
        this.timeoutRunnable = new Runnable() {
            @Override
            public final void run() {
                if (CacheChain.this.isRunning()) {
                    // Sort a copy and swap it in, so readers iterating the current list are not
                    // disturbed.
                    ArrayList<AbstractAdLoader> temp = new ArrayList<>((CacheChain.this.getItems()));
                    Collections.sort(temp);
                    CacheChain.this.setItems(new CopyOnWriteArrayList<>(temp));
                    if (!CacheChain.isExclusive(CacheChain.this)) {
                        CacheChain.evaluateItems(CacheChain.this, false);
                    } else {
                        CacheChain.evaluateAllItems(CacheChain.this);
                    }
                }
                if (CacheChain.this.isRunning()) {
                    if (AdManager3.debugLogging) {
                        Logger3.INSTANCE.error(CacheChain.this.getLogTag(),
                                StringDecoder.decode("") + CacheChain.getDescription(CacheChain.this)
                                        + StringDecoder.decode(""));
                    }

                    // Dirty lets later loader callbacks evaluate at once instead of waiting for
                    // every bid to end.
                    CacheChain.setDirty(CacheChain.this, true);
                    CacheChain.this.getListener().showNextAd(CacheChain.this);
                }
            }
        };

        this.firstIndex = -1;
        this.firstName = "";
        this.lastIndex = -1;
        this.lastName = "";
        Checks.checkParameterIsNotNull(logTag,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(listener,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(loaders,
                StringDecoder.decode(""));
        this.logTag = logTag;
        this.timeoutSec = timeoutSec;
        this.listener = listener;
        this.threshold = threshold;
        this.items = new CopyOnWriteArrayList();
        this.handler = new Handler(Looper.getMainLooper());
        this.exclusive = exclusive;
        this.items = new CopyOnWriteArrayList(loaders);
        int size = this.items.size();

        // Priorities follow constructor order, not the sorted order used later.
        for (int index = 0; index < size; ++index) {
            this.items.get(index).setPriority(index);
        }

        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            AbstractAdLoader loader = (AbstractAdLoader) iterator.next();
            loader.setAutoRefresh(autoRefresh);
        }

        this.ordered = ordered;
    }

    /**
     * Static bridges the posted runnables use to read or change chain state and to run the two
     * evaluations.
     */
    public static final void setExclusive(CacheChain cacheChain, boolean exclusive) {
        cacheChain.exclusive = exclusive;
    }

    public static final boolean isExclusive(CacheChain cacheChain) {
        return cacheChain.exclusive;
    }

    public static final boolean isAllItemsReady(CacheChain cacheChain) {
        return cacheChain.allItemsReady();
    }

    public static final void setDirty(CacheChain cacheChain, boolean dirty) {
        cacheChain.dirty = dirty;
    }

    public static final boolean isDirty(CacheChain cacheChain) {
        return cacheChain.dirty;
    }

    public static final String getDescription(CacheChain cacheChain) {
        return cacheChain.describeItems();
    }

    public static final void evaluateItems(CacheChain cacheChain, boolean checking) {
        cacheChain.evaluateState(checking);
    }

    public static final void evaluateAllItems(CacheChain cacheChain) {
        cacheChain.evaluateAll();
    }

    public final SessionConfig getLogTag() {
        return this.logTag;
    }

    public final BaseLoader getListener() {
        return this.listener;
    }

    public final void setReloading(boolean reloading) {
        this.reloading = reloading;
    }

    public final boolean isReloading() {
        return this.reloading;
    }

    public final void setItems(CopyOnWriteArrayList<AbstractAdLoader> items) {
        Checks.checkParameterIsNotNull(items,
                StringDecoder.decode(""));
        this.items = items;
    }

    public final CopyOnWriteArrayList<AbstractAdLoader> getItems() {
        return this.items;
    }

    public final void setRunning(boolean running) {
        this.running = running;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final void setComplete(boolean complete) {
        this.complete = complete;
    }

    public final int getFirstIndex() {
        return this.firstIndex;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final int getLastIndex() {
        return this.lastIndex;
    }

    public final String getLastName() {
        return this.lastName;
    }

    /**
     * Builds a log string: a space and then the provider key for each loader in current list
     * order, between a decoded prefix and suffix.
     */
    private final String describeItems() {
        String name =
                StringDecoder.decode("");
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            AbstractAdLoader loader = (AbstractAdLoader) iterator.next();
            name = name + " " + loader.getProviderKey();
        }

        name = name + StringDecoder.decode("");
        return name;
    }

    /**
     * Returns null unless the chain is ordered. Otherwise it sorts a copy and writes type name,
     * key and price joined by fieldSeparator for each loader, with itemSeparator only between
     * entries. Two loaders give three fields, one itemSeparator, then three more fields; an empty
     * chain gives an empty string.
     */
    public final String serializeItems() {
        String value = null;
        if (this.ordered) {
            value = "";
            ArrayList<AbstractAdLoader> temp = new ArrayList<>((Collection) this.items);
            Collections.sort(temp);
            int size = temp.size();

            for (int index = 0; index < size; ++index) {
                AbstractAdLoader loader = (AbstractAdLoader) temp.get(index);
                value += loader.getProvider().getTypeName() + fieldSeparator + loader.getKey() + fieldSeparator + String.valueOf(loader.getPrice());
                if (index < temp.size() - 1) {
                    value += itemSeparator;
                }
            }
        }

        return value;
    }

    public final boolean isComplete() {
        return this.complete;
    }

    /**
     * Does nothing while the chain is already running, so a second call cannot launch the loaders
     * twice.
     */
    public void start(Context context, boolean enabledOnly,
                      AdType adTypes, Map<String, ? extends Object> args) {
        Checks.checkParameterIsNotNull(context,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(adTypes,
                StringDecoder.decode(""));
        if (!this.running) {
            this.running = true;
            this.complete = true;
            int validIndex = 0;
            Iterator iterator = this.items.iterator();

            // Each loader is either started or skipped. It is skipped when its provider cannot
            // work, when it reports network info, or when enabledOnly is set and it is disabled.
            // The debugLogging checks only decide whether a warning is logged first. validIndex
            // counts the loaders started.
            while (true) {
                while (true) {
                    AbstractAdLoader loader;
                    do {
                        if (!iterator.hasNext()) {
                            // An earlier timeout is removed so only one is pending; timeoutSec 5
                            // arms it for 5000 ms. When no loader started, no timeout is armed and
                            // the listener is told at once to move on.
                            this.handler.removeCallbacks(this.timeoutRunnable);
                            if (validIndex > 0) {
                                this.handler.postDelayed(this.timeoutRunnable, this.timeoutSec * 1000L);
                            } else {
                                this.running = false;
                                this.listener.showNextAdWith(this, false);
                            }

                            return;
                        }

                        loader = (AbstractAdLoader) iterator.next();
                        if (!loader.getProvider().canWork()) {
                            break;
                        }

                        String networkInfo = loader.getNetworkInfo();
                        if (networkInfo != null) {
                            if (AdManager3.debugLogging) {
                                Logger3.INSTANCE.warn(this.logTag, loader.getProviderKey() + StringDecoder.decode("") + networkInfo);
                                break;
                            }
                        } else {
                            if (enabledOnly && !loader.isEnabled()) {
                                if (AdManager3.debugLogging) {
                                    Logger3.INSTANCE.warn(this.logTag, loader.getProviderKey() + StringDecoder.decode(""));
                                    continue;
                                }
                                break;
                            }

                            ++validIndex;
                            // The chain registers as the loader's listener before loading begins,
                            // so the loader's callbacks reach scheduleCheck.
                            loader.postListener(this);
                            loader.startLoad(context, adTypes, enabledOnly, args);
                            break;
                        }
                    } while (!AdManager3.debugLogging);
                }
            }
        }
    }

    /**
     * Walks loaders in current order. In exclusive mode, a loader still loading with no items ends
     * the walk with false and a requesting status. Otherwise the first loader holding items is
     * recorded with markLast and gives true with a success status. With none, the result is false
     * and no status is set.
     */
    public final boolean selectAvailable() {
        int size = this.items.size();

        for (int index = 0; index < size; ++index) {
            AbstractAdLoader loader = this.items.get(index);
            if (loader.isInLoadingState() && loader.getItemCount() == 0 && this.exclusive) {
                AdMetrics.INSTANCE.setCacheStatus(this.logTag.getSessionId(), AdMetrics.CacheStatus.CACHE_STATUS_REQUESTING);
                return false;
            }

            if (loader.getItemCount() > 0) {
                Checks.checkExpressionValueIsNotNull(loader,
                        StringDecoder.decode(""));
                this.markLast(loader, index);
                AdMetrics.INSTANCE.setCacheStatus(this.logTag.getSessionId(), AdMetrics.CacheStatus.CACHE_STATUS_SUCCESS);
                return true;
            }
        }

        return false;
    }

    public final Item pollResult() {
        // The first loader with a positive count is the one selectAvailable just chose, since both
        // walk the same order; its peekItem is returned, or null when selection fails.
        return this.selectAvailable() ? (Item) Sequences.firstOrNull(Sequences.map(Sequences.filter(ListUtils.asSequence((Iterable) this.items), PositiveSizeFilter.INSTANCE), DataExtractor.INSTANCE)) : null;
    }

    /**
     * Sums item counts. In exclusive mode it stops after the first loading loader, including that
     * loader's count: counts [2, loading 1, 4] give 3 in exclusive mode and 7 otherwise.
     */
    public final int countAvailable() {
        int available = 0;

        for (AbstractAdLoader cacheItem : this.items) {
            available += cacheItem.getItemCount();
            if (cacheItem.isInLoadingState() && this.exclusive) {
                break;
            }
        }

        return available;
    }

    /**
     * Works in two passes. The first only decides whether fetching is allowed; the second polls
     * loaders in order until limit items are collected.
     */
    public final List<Item> fetchItems(Context context, int limit, AdPlacementRules adPlacementRules,
                                       AdDedupFilter dedupFilter) {
        Checks.checkParameterIsNotNull(context,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(adPlacementRules, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(dedupFilter, StringDecoder.decode(""));
        ArrayList<Item> collected = new ArrayList<>();
        boolean canFetch = true;

        // total only decides where the first pass stops. With exclusive mode, limit 2 and counts
        // [2, loading 0], the pass stops at index 0 and fetching stays allowed.
        int total = 0;
        for (AbstractAdLoader item : items) {
            if (item.isInLoadingState() && item.getItemCount() == 0 && this.exclusive) {
                canFetch = false;
                break;
            }

            if (item.getItemCount() > 0) {
                total += item.getItemCount();
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(this.logTag,
                            StringDecoder.decode("") + limit + StringDecoder.decode("")
                                    + item.getProviderKey());
                }

                if (total >= limit) {
                    break;
                }
            }
        }

        if (canFetch) {
            int size = this.items.size();

            for (int index = 0; index < size; ++index) {
                AbstractAdLoader loader = this.items.get(index);
                if (loader.getItemCount() > 0) {
                    // Each loader is asked only for the shortfall: with limit 5, if the first
                    // loader returns 3, the next is asked for 2.
                    List<Item> polled = loader.pollItems(context, limit - collected.size(), dedupFilter);

                    for (Item polledItem : polled) {
                        Checks.checkExpressionValueIsNotNull(loader,
                                StringDecoder.decode(""));
                        adPlacementRules.applyRules(loader, polledItem);
                        // After the placement rules run, every item gets priority equal to the
                        // number of loaders, slot type equal to its loader's index in the current
                        // order, and the provider key as placement.
                        polledItem.setPriority(size);
                        polledItem.setSlotType(index);
                        polledItem.setPlacement(loader.getProviderKey());
                    }

                    collected.addAll(polled);
                }

                // Checked after every loader, including empty ones, so polling ends as soon as the
                // limit is met.
                if (collected.size() >= limit) {
                    break;
                }
            }
        }

        return collected;
    }

    @Override
    public void onLoaded() {
        this.scheduleCheck();
    }

    @Override
    public void onError() {
        this.scheduleCheck();
    }

    @Override
    public void onBidWon() {
        this.scheduleCheck();
    }

    @Override
    public void onBidLost() {
        this.scheduleCheck();
    }

    @Override
    public void onAdAvailable() {
        this.scheduleCheck();
    }

    /**
     * Posted to the main looper. Unlike scheduleCheck, it checks neither running nor dirty. It
     * leaves exclusive mode, clears reloading and evaluates with checking set to true.
     */
    public final void resetAsync() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                CacheChain.setExclusive(CacheChain.this, false);
                CacheChain.this.setReloading(false);
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.warn(CacheChain.this.getLogTag(),
                            CacheChain.getDescription(CacheChain.this) + StringDecoder.decode(""));
                }
                CacheChain.evaluateItems(CacheChain.this, true);
            }
        });
    }

    /**
     * Reached only through markFirst, so the listener hears notifyAdChanged once, when the first
     * loader fills.
     */
    private final void notifyComplete() {
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.error(this.logTag,
                    StringDecoder.decode("") + this.describeItems() + StringDecoder.decode(""));
        }

        this.listener.notifyAdChanged(this);
    }

    /**
     * Stops the chain and its timeout, then hands over to the listener's showNextAdWith with the
     * checking flag passed through.
     */
    private final void abort(boolean checking) {
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.error(this.logTag,
                    StringDecoder.decode("") + this.describeItems() + StringDecoder.decode(""));
        }

        this.running = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.listener.showNextAdWith(this, checking);
    }

    /**
     * Stops the chain and its timeout like abort, but asks the listener to try showing an ad.
     */
    private final void finishSuccess(boolean checking) {
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.warn(this.logTag,
                    StringDecoder.decode("") + this.describeItems() +
                            StringDecoder.decode(""));
        }

        this.running = false;
        this.handler.removeCallbacks(this.timeoutRunnable);
        this.listener.tryShowAd(this, checking);
    }

    /**
     * Leaves running and the timeout in place, so later callbacks can still reach the threshold.
     */
    private final void notifyPartial(boolean checking) {
        if (AdManager3.debugLogging) {
            Logger3.INSTANCE.warn(this.logTag,
                    StringDecoder.decode("") + this.describeItems() + StringDecoder.decode(""));
        }

        this.listener.releaseAd(this, checking);
    }

    /**
     * Posted rather than run inline, so evaluation happens on the main looper after the callback
     * returns. It runs only while running and when dirty or when all items are ready.
     */
    private final void scheduleCheck() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (CacheChain.this.isRunning() && (CacheChain.isDirty(CacheChain.this) || CacheChain.isAllItemsReady(CacheChain.this))) {
                    ArrayList<AbstractAdLoader> temp = new ArrayList<>((CacheChain.this.getItems()));
                    Collections.sort(temp);
                    CacheChain.this.setItems(new CopyOnWriteArrayList<>(temp));
                    if (!CacheChain.isExclusive(CacheChain.this)) {
                        CacheChain.evaluateItems(CacheChain.this, false);
                    } else {
                        CacheChain.evaluateAllItems(CacheChain.this);
                    }
                }
            }
        });
    }

    /**
     * True when the chain is not ordered or has no loaders; otherwise false as soon as any loader
     * is still bidding.
     */
    private final boolean allItemsReady() {
        boolean ready;
        if (!this.ordered) {
            return true;
        }

        Iterator iterator = this.items.iterator();

        while (true) {
            if (iterator.hasNext()) {
                AbstractAdLoader loader = (AbstractAdLoader) iterator.next();
                if (!loader.isBidding()) {
                    continue;
                }

                ready = false;
                break;
            }

            ready = true;
            break;
        }

        return ready;
    }

    private final void markFirst(AbstractAdLoader firstItem, int index) {
        if (!this.started) {
            this.started = true;
            this.firstIndex = index;
            this.firstName = firstItem.getProviderKey();
            this.notifyComplete();
        }
    }

    /**
     * Overwritten on every call: after evaluateState it holds the last filled loader in order, and
     * after selectAvailable the selected one.
     */
    private final void markLast(AbstractAdLoader lastItem, int index) {
        this.lastName = lastItem.getProviderKey();
        this.lastIndex = index;
    }

    /**
     * Counts the items of all loaders. With threshold 3 and counts [1, loading 0, 1], total 2 with
     * one loading gives notifyPartial; when the middle loader then holds 2, total 4 gives
     * finishSuccess. No items and nothing loading gives abort; no items with a loader loading does
     * nothing and waits.
     */
    private final void evaluateState(boolean checking) {
        int size = this.items.size();
        int totalAds = 0;
        boolean hasPending = false;

        for (int i = 0; i < size; ++i) {
            AbstractAdLoader cacheItem = this.items.get(i);
            if (cacheItem.getItemCount() > 0) {
                Checks.checkExpressionValueIsNotNull(cacheItem,
                        StringDecoder.decode(""));
                this.markFirst(cacheItem, i);
                this.markLast(cacheItem, i);
                totalAds += cacheItem.getItemCount();
            } else if (cacheItem.isInLoadingState()) {
                hasPending = true;
            }
        }

        if (totalAds >= this.threshold) {
            if (AdManager3.debugLogging) {
                Logger3.INSTANCE.info(this.logTag,
                        totalAds + StringDecoder.decode(""));
            }

            this.finishSuccess(checking);
        } else if (!hasPending) {
            this.abort(checking);
        } else if (totalAds > 0) {
            this.notifyPartial(checking);
        }
    }

    /**
     * Walks in order and stops at the first loading loader, adding its count, or once the
     * threshold is reached. With threshold 2 and [1, loading 3, 5], it stops at index 1 with total
     * 4 but still pending, so it only reports partial. With [0 idle, 2, loading], it stops at
     * index 1 and succeeds.
     */
    private final void evaluateAll() {
        int size = this.items.size();
        int total = 0;
        boolean pending = false;

        int index = 0;
        for (; index < size; ++index) {
            AbstractAdLoader loader = this.items.get(index);
            if (loader.isInLoadingState()) {
                total += loader.getItemCount();
                pending = true;
                break;
            }

            if (loader.getItemCount() > 0) {
                Checks.checkExpressionValueIsNotNull(loader,
                        StringDecoder.decode(""));
                this.markFirst(loader, index);
                this.markLast(loader, index);
                total += loader.getItemCount();
                if (total >= this.threshold) {
                    break;
                }
            }
        }

        // Loaders from the stopping point on can still become the first filled one
        for (; index < size; ++index) {
            AbstractAdLoader loader = this.items.get(index);
            if (loader.getItemCount() > 0) {
                Checks.checkExpressionValueIsNotNull(loader,
                        StringDecoder.decode(""));
                this.markFirst(loader, index);
            }
        }

        // Finished means no loading loader was met before the walk stopped.
        boolean finished = !pending;
        if (finished) {
            if (total >= this.threshold) {
                if (AdManager3.debugLogging) {
                    Logger3.INSTANCE.info(this.logTag,
                            total + StringDecoder.decode(""));
                }

                this.finishSuccess(false);
            } else {
                this.abort(false);
            }
        } else if (total > 0) {
            this.notifyPartial(false);
        }
    }

    /**
     * Clears each loader's listener through postListener(null) and removes the timeout. Checks
     * already posted then do nothing because running is false. started, the first and last marks
     * and the list stay as they are.
     */
    public final void cancel() {
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            AbstractAdLoader loader = (AbstractAdLoader) iterator.next();
            loader.postListener(null);
        }

        this.handler.removeCallbacks(this.timeoutRunnable);
        this.running = false;
    }

    public final int getItemCount() {
        // Counts loaders, not their items; countAvailable gives item totals.
        return this.items.size();
    }

    static {
        // Set once at class load, before any serializeItems call can use them.
        fieldSeparator =
                StringDecoder.decode("");
        itemSeparator =
                StringDecoder.decode("");
        fieldSeparator = StringDecoder.decode("");
        itemSeparator = StringDecoder.decode("");
    }
}
