/*
 * Acts as an AspectJ aspect whose around-advice methods report clicks, touches, item clicks,
 * dialog clicks and check changes to the ClickRecorder singleton before letting the intercepted
 * call proceed. The single instance is created in the static initializer; if that fails, the error
 * is kept and each later getInstance or aspectOf call throws NoAspectBoundException with it as the
 * cause. Any throwable from recording or from the intercepted call is rethrown unchanged.
 */
package app.tracking;

import android.content.DialogInterface;
import android.view.View;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;

public final class ClickInterceptor {
    /**
     * Set once by init() during class initialization; it stays null only if init() threw.
     */
    public static ClickInterceptor INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            init();
        } catch (Throwable th) {
            // Catching here keeps the class loadable when init fails, so the failure surfaces at
            // getInstance instead of as an ExceptionInInitializerError.
            initError = th;
        }
    }

    public static ClickInterceptor getInstance() {
        ClickInterceptor taskQueue = INSTANCE;
        if (taskQueue != null) {
            return taskQueue;
        }
        throw new NoAspectBoundException(StringDecoder.decode(""), initError);
    }

    // aspectjrt's name for the aspect instance
    public static ClickInterceptor aspectOf() {
        return getInstance();
    }

    private static void init() {
        INSTANCE = new ClickInterceptor();
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as RuntimeException at each call site, so a checked Throwable from proceed
        // passes the compiler yet is thrown as itself; the method never returns, and the throw
        // before each call only satisfies flow analysis.
        throw (T) th;
    }

    public final void hookClick(ProceedingJoinPoint methodInvocation) {
        try {
            Object[] args = methodInvocation.getArgs();
            // Recording happens before proceed, so the click is counted even if the original
            // handler then throws; an exception from trackClick itself skips the original handler.
            if (args.length != 0 && (methodInvocation.getArgs()[0] instanceof View)) {
                ClickRecorder companion = ClickRecorder.Companion.getInstance();
                Object target = methodInvocation.getArgs()[0];
                companion.trackClick((View) target);
            }
            methodInvocation.proceed();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void hookTouch(ProceedingJoinPoint methodInvocation) {
        try {
            Object[] args = methodInvocation.getArgs();
            if (args.length != 0 && (methodInvocation.getArgs()[0] instanceof View)) {
                ClickRecorder companion = ClickRecorder.Companion.getInstance();
                Object target = methodInvocation.getArgs()[0];
                companion.trackClick((View) target);
            }
            methodInvocation.proceed();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void hookItemClick(ProceedingJoinPoint methodInvocation) {
        try {
            // Here the View is the second argument, so at least two arguments are needed; the
            // first argument is not checked.
            if ((methodInvocation.getArgs().length <= 1 || !(methodInvocation.getArgs()[1] instanceof View)) ? false : true) {
                ClickRecorder companion = ClickRecorder.Companion.getInstance();
                Object obj = methodInvocation.getArgs()[1];
                companion.trackClick((View) obj);
            }
            methodInvocation.proceed();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void hookDialogClick(ProceedingJoinPoint methodInvocation) {
        try {
            // Requires a DialogInterface first and an Integer second; the Integer is unboxed and
            // passed to trackDialogClick along with the dialog.
            if ((methodInvocation.getArgs().length <= 1 || !(methodInvocation.getArgs()[0] instanceof DialogInterface) || !(methodInvocation.getArgs()[1] instanceof Integer)) ? false : true) {
                ClickRecorder companion = ClickRecorder.Companion.getInstance();
                Object obj = methodInvocation.getArgs()[0];
                DialogInterface dialogInterface = (DialogInterface) obj;
                Object obj2 = methodInvocation.getArgs()[1];
                companion.trackDialogClick(dialogInterface, ((Integer) obj2).intValue());
            }
            methodInvocation.proceed();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void hookCheck(ProceedingJoinPoint methodInvocation) {
        try {
            // Needs at least two arguments with a View first, though only that View is recorded.
            if ((methodInvocation.getArgs().length <= 1 || !(methodInvocation.getArgs()[0] instanceof View)) ? false : true) {
                ClickRecorder companion = ClickRecorder.Companion.getInstance();
                Object obj = methodInvocation.getArgs()[0];
                companion.trackClick((View) obj);
            }
            methodInvocation.proceed();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final void aroundClick(ProceedingJoinPoint proceedingJoinPoint) {
        // The three alias advices here all run hookClick unchanged.
        hookClick(proceedingJoinPoint);
    }

    public final void interceptClick(ProceedingJoinPoint proceedingJoinPoint) {
        hookClick(proceedingJoinPoint);
    }

    public final void onViewClick(ProceedingJoinPoint proceedingJoinPoint) {
        hookClick(proceedingJoinPoint);
    }
}
