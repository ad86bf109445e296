/*
 * Keeps the treasure-box countdown as process-wide static state behind INSTANCE.
 * refreshTreasureBox fetches the box status, and then TreasureBoxInfoConsumer starts the shared
 * CountdownTimer3, or that consumer or TreasureBoxErrorHandler marks the box finished. The timer
 * listener set in the static block copies each tick into timeLeftStr and timeLeftMillis and calls
 * onSuccess on every observer. On finish it resets them and calls onFailure. Pending requests sit
 * in a CompositeDisposable, which is cleared once the last observer is removed.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class TreasureBoxManager {
    public static final TreasureBoxManager INSTANCE = new TreasureBoxManager();


    private static CountdownTimer3 countdownTimer = new CountdownTimer3();

    /**
     * -1 means no countdown is running. During a countdown it holds the remaining seconds the
     * timer passes to onTick.
     */
    private static long timeLeftMillis = -1;

    private static String timeLeftStr;

    /**
     * A plain ArrayList: adding the same observer twice keeps both entries, and removeObserver
     * drops only the first match.
     */
    private static final List<ActionCallback2> observers = new ArrayList();

    private static CompositeDisposable disposables = new CompositeDisposable();
    private static boolean finished;

    public final void setFinished(boolean z) {
        finished = z;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final void setTimeLeftStr(String str) {
        timeLeftStr = str;
    }

    public final String getTimeLeftStr() {
        return timeLeftStr;
    }

    public final void setTimeLeftMillis(long millis) {
        timeLeftMillis = millis;
    }

    public final long getTimeLeftMillis() {
        return timeLeftMillis;
    }

    /** Milliseconds left on the box countdown (TreasureBoxView's name). */
    public final long getCountDown() {
        return timeLeftMillis;
    }

    private TreasureBoxManager() {
    }

    /**
     * The manager argument is not read. These static methods give the two consumer classes the
     * shared fields.
     */
    public static final CountdownTimer3 getCountdownTimer(TreasureBoxManager manager) {
        return countdownTimer;
    }

    public static final CompositeDisposable getDisposables(TreasureBoxManager manager) {
        return disposables;
    }

    public static final List<ActionCallback2> getObservers(TreasureBoxManager manager) {
        return observers;
    }

    static {
        // This runs after the field initializers above, so countdownTimer is already assigned
        // here.
        CountdownTimer3 countdownTimer3 = countdownTimer;
        if (countdownTimer3 != null) {
            countdownTimer3.setListener(new CountdownTimer3.TimerListener() {
                @Override
                public void onTick(final String timeLeftStr, final long timeLeftMillis) {
                    Checks.checkNotNullParameter(timeLeftStr, "timeLeftStr");
                    TreasureBoxManager.INSTANCE.setTimeLeftStr(timeLeftStr);
                    TreasureBoxManager.INSTANCE.setTimeLeftMillis(timeLeftMillis);
                    TreasureBoxManager.INSTANCE.setFinished(false);
                    for (final ActionCallback2 observer : TreasureBoxManager.INSTANCE.observers) {
                        observer.onSuccess();
                    }
                }

                @Override
                public void onFinish() {
                    TreasureBoxManager.INSTANCE.setTimeLeftStr(null);
                    TreasureBoxManager.INSTANCE.setTimeLeftMillis(-1L);
                    TreasureBoxManager.INSTANCE.setFinished(true);
                    // isFinished() was set to true on the line above, so this always stores true.
                    BaseStorage.companion.getInstance("TREASURE_BOX").putBoolean("IS_SHOW_TREASURE_BOX_PUSH", TreasureBoxManager.INSTANCE.isFinished());
                    BaseStorage.companion.getDefault().remove("IS_TODAY_HAS_TREASURE_BOX_PUSH");
                    for (final ActionCallback2 observer : TreasureBoxManager.INSTANCE.observers) {
                        observer.onFailure();
                    }
                }
            });
        }
    }


    public final void addObserver(final ActionCallback2 observer) {
        Checks.checkNotNullParameter(observer, "observer");
        observers.add(observer);
    }

    public final void removeObserver(final ActionCallback2 observer) {
        Checks.checkNotNullParameter(observer, "observer");
        observers.remove(observer);
        // Clearing disposes any pending box request once no observer is left. The
        // CompositeDisposable stays usable, so a later refresh can add to it again.
        if (observers.isEmpty()) {
            disposables.clear();
        }
    }

    public final void refreshTreasureBox() {
        if (BaseStorage.companion.getDefault().contains("SAVE_TREASURE_TIME_WHEN_CLICK_BACK")) {
            BaseStorage.companion.getDefault().remove("SAVE_TREASURE_TIME_WHEN_CLICK_BACK");
        }
        // The holder lets both callbacks find this subscription's Disposable, which exists only
        // after subscribe returns.
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = null;
        // The request runs on RxSchedulers.io() and its result is delivered through
        // MainScheduler.get(). Each call starts a separate request, even while another one is
        // pending.
        ref.element = TreasureBoxRepository.INSTANCE.queryBoxInfo(new BaseRequest2(null, 1, null)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe(new TreasureBoxInfoConsumer(ref), new TreasureBoxErrorHandler(ref));
        disposables.add((Disposable) ref.element);
    }
}
