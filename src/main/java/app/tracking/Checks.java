/*
 * Provides null checks and comparisons, most of them aliases that hand off to a few core methods:
 * parameter checks to checkNotNullParameter, expression checks to checkNotNullExpressionValue, and
 * throwers to throwNpe or the uninitialized-property thrower. Every throw passes its exception
 * through sanitize, which strips this class's leading stack frames so the trace starts in the
 * calling code. Parameter messages also name the caller, found by callerFrame walking the current
 * thread's stack past this class.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks and comparisons that the compiled Kotlin code calls (the runtime's Intrinsics).
 * Parameter checks name the caller and the parameter; expression checks name the expression.
 */
public final class Checks {

    /**
     * Only static members; the private constructor stops instances.
     */
    private Checks() {
    }

    // ---- equality and comparison ----

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, a null first argument equals only null, and otherwise
        // first.equals(second) decides.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isEqual(Object first, Object second) {
        return areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }

    /** Equality when both arguments are typed as Object; with a String message it is a null check. */
    public static boolean checkNotNull(Object first, Object second) {
        return areEqual(first, second);
    }

    public static int compare(int first, int second) {
        // Compares without subtracting, so extreme values cannot overflow:
        // compare(Integer.MIN_VALUE, 1) gives -1, where MIN_VALUE - 1 would wrap to a positive
        // number.
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    // ---- null checks with a message ----

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            // Uses the caller's message unchanged, with no method or parameter name added.
            throwJavaNpe(message);
        }
    }

    // ---- parameter checks ----

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            // Throws NullPointerException; checkParameterIsNotNull below builds the same message
            // but throws IllegalArgumentException.
            throw sanitize(new NullPointerException(parameterMessage(paramName)));
        }
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            throw sanitize(new IllegalArgumentException(parameterMessage(paramName)));
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        // Each alias in this group adds one more frame of this class, which callerFrame and
        // sanitize both skip.
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParamNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void paramNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void requireNonNullArg(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void requireNonNullParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void requireParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    // ---- expression value checks ----

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // The message is the expression text followed by " must not be null";
            // checkExpressionValueIsNotNull gives the same text in an IllegalStateException.
            throw sanitize(new NullPointerException(expression + " must not be null"));
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw sanitize(new IllegalStateException(expression + " must not be null"));
        }
    }

    public static void checkExpressionValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void expressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireNonNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkResult(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Rejects only null, as each check in this group does; an empty string or collection passes.
     */
    public static void checkNotEmpty(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void requireNonEmpty(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkContext(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void configure(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void check(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    // ---- throwers ----

    /** A {@code !!} on a null value. */
    public static void throwNpe() {
        // Thrown as Kotlin's NullPointerException subclass; fail, throwNull and throwNullPointer
        // all end here.
        throw sanitize(new KotlinNullPointerException());
    }

    public static void fail() {
        throwNpe();
    }

    public static void throwNull() {
        throwNpe();
    }

    public static void throwNullPointer() {
        throwNpe();
    }

    public static void throwJavaNpe() {
        // Without a message, and a plain java.lang.NullPointerException rather than the Kotlin
        // subclass thrown by throwNpe.
        throw sanitize(new NullPointerException());
    }

    private static void throwJavaNpe(String message) {
        throw sanitize(new NullPointerException(message));
    }

    public static void throwNullState() {
        throw sanitize(new IllegalStateException("Required value was null."));
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // For propertyName "adapter" the message reads "lateinit property adapter has not been
        // initialized".
        throw sanitize(new UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized"));
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    // ---- helpers ----

    private static String parameterMessage(String paramName) {
        StackTraceElement caller = callerFrame();
        // When no frame outside this class is found the method is reported as <unknown>; otherwise
        // it is the class name and method name joined by a dot, such as app.Foo.bar.
        String method = caller == null ? "<unknown>" : caller.getClassName() + "." + caller.getMethodName();
        return "Parameter specified as non-null is null: method " + method + ", parameter " + paramName;
    }

    /** The first frame outside this class, i.e. the method whose parameter was checked. */
    private static StackTraceElement callerFrame() {
        String self = Checks.class.getName();
        // The trace begins with the thread's own frames, such as Thread.getStackTrace, before this
        // class's; the flag skips those, then the first frame after the run of Checks frames is
        // returned, however many alias methods were stacked.
        boolean inside = false;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if (self.equals(element.getClassName())) {
                inside = true;
            } else if (inside) {
                return element;
            }
        }
        return null;
    }

    /** Drops this class's frames so the trace starts at the failing caller. */
    private static <T extends Throwable> T sanitize(T throwable) {
        String self = Checks.class.getName();
        StackTraceElement[] trace = throwable.getStackTrace();
        List<StackTraceElement> kept = new ArrayList<>(trace.length);
        int i = 0;
        // Only the leading run of this class's frames is dropped; the exception was built here, so
        // its trace starts with them, and any later frames of this class stay.
        while (i < trace.length && self.equals(trace[i].getClassName())) {
            i++;
        }
        for (; i < trace.length; i++) {
            kept.add(trace[i]);
        }
        // Replaces the trace on the exception itself, which is then returned so the caller can
        // throw it.
        throwable.setStackTrace(kept.toArray(new StackTraceElement[0]));
        return throwable;
    }
}
