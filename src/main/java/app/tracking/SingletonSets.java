/*
 * Wraps one element, which may be null, in an immutable Collections.singleton set and then passes
 * the result to a non-null check.
 */
package app.tracking;

import java.util.Collections;
import java.util.Set;

class SingletonSets
{

    public static final <T> Set<T> singletonSet(T t) {
        Set<T> singleton = Collections.singleton(t);

        Checks.checkExpressionValueIsNotNull(singleton, "java.util.Collections.singleton(element)");
        return singleton;
    }
}
