/*
 * Callback base that delivers a result or an error on the Android main thread. postResult and
 * postError can be called from any thread. Each posts a Runnable to a Handler on the main looper,
 * which then calls onResult or onError. resolveType reads the subclass's type argument so callers
 * can learn the expected result type at run time.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ResultCallback5<T> {
    public abstract void onResult(int code, T result);

    public abstract void onError(Exception error);

    // Resolves T from the concrete subclass's generic superclass
    public final Type resolveType() {
        Type type = this.getClass().getGenericSuperclass();
        if (type == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        } else {
            // Works only when the runtime class's direct superclass is parameterized, as in new
            // ResultCallback5<String>() {...}. A raw subclass makes this cast throw
            // ClassCastException.
            Type param = ((ParameterizedType) type).getActualTypeArguments()[0];
            Checks.checkExpressionNotNull(param, StringDecoder.decode(""));
            return param;
        }
    }

    public final void postError(Exception error) {
        Checks.checkParameterNotNull(error, StringDecoder.decode(""));
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public final void run() {
                onError(error);
            }
        });
    }

    public final void postResult(int code, Object result) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    Object value = result;
                    // T is erased, so this cast checks nothing. A wrong type shows up as a
                    // ClassCastException when the subclass's onResult casts the value; that still
                    // happens inside this try, so it becomes an onError call.
                    onResult(code, (T) value);
                } catch (ClassCastException conversionError) {
                    onError((Exception) conversionError);
                }

            }
        });
    }
}
