package app.tracking;

/** CharSequence substring test (Kotlin StringsKt.contains with its default-argument form). */
public final class TextSearch {
    private TextSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        return TextMatching.contains(text.toString(), part.toString(), ignoreCase);
    }

    /** Bit 2 of mask leaves ignoreCase at false. */
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return contains(text, part, ignoreCase);
    }
}
