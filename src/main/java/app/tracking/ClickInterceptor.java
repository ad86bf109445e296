package app.tracking;

import android.content.DialogInterface;
import android.view.View;

public final class TaskQueue {
    public static TaskQueue INSTANCE = null;
    private static Throwable initError;

    static {
        try {
            init();
        } catch (Throwable th) {
            initError = th;
        }
    }

    public static TaskQueue getInstance() {
        TaskQueue taskQueue = INSTANCE;
        if (taskQueue != null) {
            return taskQueue;
        }
        throw new InitException(StringDecoder.decode(""), initError);
    }

    private static void init() {
        INSTANCE = new TaskQueue();
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public final void hookClick(MethodInvocation methodInvocation) {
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

    public final void hookTouch(MethodInvocation methodInvocation) {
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

    public final void hookItemClick(MethodInvocation methodInvocation) {
        try {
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

    public final void hookDialogClick(MethodInvocation methodInvocation) {
        try {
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

    public final void hookCheck(MethodInvocation methodInvocation) {
        try {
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
}
