/*
 * Process-wide event bus: publishers push any object into one serialized PublishSubject, and
 * subscribers register their subscription's Disposable under an owner key. release then disposes
 * all of one owner's subscriptions at once. The owner-to-CompositeDisposable map is created on
 * first use through MapFactory. A PublishSubject keeps no history, so an event reaches only
 * observers subscribed at the moment publish runs.
 */
package app.tracking;

import android.util.Log;

import java.util.HashMap;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class EventBus {
    public final Subject<Object> getSubject() {
        return subject;
    }

    public final void publish(Object event) {
        Checks.checkParameterNotNull(event, StringDecoder.decode(""));
        subject.onNext(event);
    }

    /**
     * Same as publish; both names lead to one onNext call.
     */
    public final void publishEvent(Object event) {
        publish(event);
    }

    public final void release(Object target) {
        Checks.checkParameterNotNull(target, StringDecoder.decode(""));
        CompositeDisposable compositeDisposable = (CompositeDisposable)this.getMap().get(target);
        // Releasing an owner that has nothing registered only logs a warning under the class-name
        // tag.
        if (compositeDisposable == null) {
            Log.w(tag, StringDecoder.decode(""));
        } else {
            compositeDisposable.dispose();
            // Removing the entry lets the same owner subscribe again later with a fresh
            // CompositeDisposable; a disposed composite would dispose anything added to it right
            // away.
            this.getMap().remove(target);
        }

    }

    public final void subscribe(Object target, Disposable disposable) {
        Checks.checkParameterNotNull(target, StringDecoder.decode(""));
        Checks.checkParameterNotNull(disposable, StringDecoder.decode(""));
        CompositeDisposable disposables = (CompositeDisposable)this.getMap().get(target);
        // The first subscription of an owner starts a new composite, and later ones for the same
        // key share it.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
        // The put is needed for a new composite and only rewrites the same value for an existing
        // one.
        this.getMap().put(target, disposables);
    }

    /**
     * Returns the shared map; the lazy holder calls MapFactory only on the first access.
     */
    private final HashMap<Object, CompositeDisposable> getMap() {
        LazyValue lazy = lazyMap;
        PropertyRef property = delegates[0];
        return (HashMap)lazy.getValue();
    }

    static final PropertyRef[] delegates = new PropertyRef[]{(PropertyRef)(Reflection.property((new PropertyReference(Reflection.classOf(EventBus.class), StringDecoder.decode(""), StringDecoder.decode("")))))};

    private EventBus() {
    }

    public static final EventBus instance = new EventBus();
    public static final EventBus INSTANCE = instance;
    public static final EventBus Companion = instance;
    private static final String tag;
    private static final LazyValue lazyMap;
    private static final Subject<Object> subject;

    static {
        // The log tag is the simple class name, read from the instance built just above.
        String simpleName = instance.getClass().getSimpleName();
        Checks.checkValueNotNull(simpleName, StringDecoder.decode(""));
        tag = simpleName;
        lazyMap = LazyFactory.lazy((ResultBlock)MapFactory.INSTANCE);
        // toSerialized makes onNext calls from several threads reach observers one at a time.
        Subject subjectValue = PublishSubject.create().toSerialized();
        Checks.checkValueNotNull(subjectValue, StringDecoder.decode(""));
        subject = subjectValue;
    }
}
