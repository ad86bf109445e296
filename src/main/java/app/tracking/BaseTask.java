package app.tracking;

import org.aspectj.runtime.internal.AroundClosure;

// Base of the app's around-advice closures: aspectjrt's AroundClosure under the name the closures extend.
// The closure holds {target, args..., join point}; linkClosureAndJoinPoint(flags) binds it to that join point,
// so the aspect's proceed() ends in run(state).
public abstract class BaseTask extends AroundClosure {

    public BaseTask(Object[] state) {
        super(state);
    }
}
