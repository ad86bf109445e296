package app.tracking;

import android.util.Log;

import java.util.HashMap;

public final class EventBus {
    public final EventSubject<Object> getSubject() {
        return subject;
    }

    public final void publish(Object event) {
        Checks.checkParameterNotNull(event, StringDecoder.decode(""));
        subject.onNext(event);
    }

    public final void release(Object target) {
        Checks.checkParameterNotNull(target, StringDecoder.decode(""));
        CompositeDisposable compositeDisposable = (CompositeDisposable)this.getMap().get(target);
        if (compositeDisposable == null) {
            Log.w(tag, StringDecoder.decode(""));
        } else {
            compositeDisposable.dispose();
            this.getMap().remove(target);
        }

    }

    public final void subscribe(Object target, Disposable disposable) {
        Checks.checkParameterNotNull(target, StringDecoder.decode(""));
        Checks.checkParameterNotNull(disposable, StringDecoder.decode(""));
        CompositeDisposable disposables = (CompositeDisposable)this.getMap().get(target);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(disposable);
        this.getMap().put(target, disposables);
    }

    private final HashMap<Object, CompositeDisposable> getMap() {
        LazyValue lazy = lazyMap;
        PropertyRef property = delegates[0];
        return (HashMap)lazy.getValue();
    }

    static final PropertyRef[] delegates = new PropertyRef[]{(PropertyRef)(ReflectionSupport.property((new DelegateReference(ReflectionSupport.classOf(EventBus.class), StringDecoder.decode(""), StringDecoder.decode("")))))};

    private EventBus() {
    }

    public static final EventBus instance = new EventBus();
    private static final String tag;
    private static final LazyValue lazyMap;
    private static final EventSubject<Object> subject;

    static {
        String simpleName = instance.getClass().getSimpleName();
        Checks.checkValueNotNull(simpleName, StringDecoder.decode(""));
        tag = simpleName;
        lazyMap = LazyFactory.lazy((ResultBlock)MapFactory.INSTANCE);
        EventSubject subjectValue = SubjectFactory.create().serialized();
        Checks.checkValueNotNull(subjectValue, StringDecoder.decode(""));
        subject = subjectValue;
    }
}
