/*
 * Lets an optional function replace or wrap RxJava Schedulers. initScheduler gets a scheduler from
 * a Callable, either directly or through initHandler; onScheduler passes an existing scheduler
 * through schedulerHandler when one is set. Each handler field is volatile and read once into a
 * local, so the value tested for null is the value applied. Failures from the callable or a
 * handler go through ExceptionHelper.wrap.
 */
package app.tracking;

import java.util.concurrent.Callable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

public final class SchedulerHooks {

    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    public static Scheduler initScheduler(Callable<Scheduler> callable) {

        if (callable == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function<Callable<Scheduler>, Scheduler> f = initHandler;
        if (f == null) {
            return callInitScheduler(callable);
        }
        return applyInitHandler(f, callable);
    }

    public static Scheduler onScheduler(Scheduler scheduler) {

        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }

        Function<Scheduler, Scheduler> f = schedulerHandler;
        // With no handler installed, the argument comes back unchanged.
        if (f == null) {
            return scheduler;
        }

        return applyHandler(f, scheduler);
    }

    /**
     * The null-result check sits inside the try, so its NullPointerException is also passed to
     * ExceptionHelper.wrap.
     */
    static Scheduler callInitScheduler(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrap(ex);
        }
    }

    /**
     * Here the null check sits outside applyHandler's try, so a null result from the handler is
     * thrown as a plain NullPointerException.
     */
    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> callable) {
        Scheduler scheduler = applyHandler(f, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static <T, R> R applyHandler(Function<T, R> f, T t) {
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrap(ex);
        }
    }
}
