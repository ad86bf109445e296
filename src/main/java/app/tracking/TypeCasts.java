package app.tracking;

import java.util.Map;

import kotlin.jvm.internal.TypeIntrinsics;

/** Casts to Kotlin mutable collection types (fails on Kotlin read-only collections). */
public final class TypeCasts {

    private TypeCasts() {
    }

    public static Map asMutableMap(Object map) {
        return TypeIntrinsics.asMutableMap(map);
    }
}
