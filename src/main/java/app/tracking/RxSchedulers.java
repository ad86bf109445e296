package app.tracking;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Background schedulers for the app's streams. Both names hand out RxJava's shared io scheduler.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
