/*
 * Runs a one-second countdown on RxJava and passes each remaining value, formatted as a clock
 * string, to one TimerListener. When the count reaches zero it calls onFinish. startCountdown
 * cancels any running countdown through the stored Disposable before starting a new one, so one
 * instance drives at most one countdown. The listener is read again on every tick, so it can be
 * swapped or cleared while a countdown runs.
 */
package app.tracking;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class CountdownTimer3 {
    private TimerListener listener;
    private Disposable disposable;

    public interface TimerListener {
        /**
         * The second argument gets the remaining whole seconds computed in startCountdown.
         */
        void onTick(String timeLeftStr, long timeLeftMillis);

        void onFinish();
    }

    public final TimerListener getListener() {
        return this.listener;
    }

    public final void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public final void setListener(TimerListener timerListener) {
        this.listener = timerListener;
    }


    public final void startCountdown(final long totalSeconds) {
        // Cancelling first makes a second call restart the count, instead of running two interval
        // streams side by side.
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A zero or negative total starts nothing. Any earlier countdown was already cancelled
        // above, and onFinish is not called.
        if (totalSeconds > 0) {
            // Emits once per second, counting down from totalSeconds to 0.
            Observable.interval(0, 1, TimeUnit.SECONDS).take(totalSeconds + 1).map(new RemainingSecondsMapper<>(totalSeconds)).observeOn(MainScheduler.get()).doOnSubscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    acceptDisposable((Disposable) o);
                }

                public final void acceptDisposable(Disposable d) {
                    CountdownTimer3.this.setDisposable(d);
                }
            }).subscribe(new Observer() {
                @Override
                public void onNext(Object t) {
                    publishRemaining(((Number) t).longValue());
                }

                public void publishRemaining(long remainingSeconds) {
                    long j = 3600;
                    long hours = remainingSeconds / j;
                    long remainder = remainingSeconds % j;
                    long j2 = 60;
                    long minutes = remainder / j2;
                    // Taking the total modulo 60 gives the same result as the remainder modulo 60,
                    // because 3600 is a multiple of 60. For 3725 this gives hours 1, minutes 2 and
                    // seconds 5.
                    long seconds = remainingSeconds % j2;
                    // With an hour or more left, the text is HH:MM:SS, so 3725 shows as
                    // "01:02:05". Otherwise it is MM:SS, so 125 shows as "02:05".
                    if (hours > 0) {
                        TimerListener listener = CountdownTimer3.this.getListener();
                        if (listener != null) {
                            Formatter2 formatter = Formatter2.INSTANCE;
                            String format = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, seconds}, 3));
                            Checks.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                            listener.onTick(format, remainingSeconds);
                        }
                    } else {
                        TimerListener listener2 = CountdownTimer3.this.getListener();
                        if (listener2 != null) {
                            Formatter2 formatter2 = Formatter2.INSTANCE;
                            String format2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
                            Checks.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
                            listener2.onTick(format2, remainingSeconds);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Checks.checkNotNullParameter(e, "e");
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                    TimerListener listener = CountdownTimer3.this.getListener();
                    if (listener != null) {
                        listener.onFinish();
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {
                    // doOnSubscribe has already captured the Disposable, so nothing is kept here.
                    Checks.checkNotNullParameter(d, "d");
                }
            });
        }
    }
}
