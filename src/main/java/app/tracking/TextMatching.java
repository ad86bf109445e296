package app.tracking;

/** Substring test with an ignore-case switch (Kotlin's CharSequence.contains). */
public final class TextMatching {
    private TextMatching() {
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) {
            return false;
        }
        if (!ignoreCase) {
            return text.contains(part);
        }
        int max = text.length() - part.length();
        for (int i = 0; i <= max; i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }

    /** Kotlin default-argument form: bit 2 of mask leaves ignoreCase at false. */
    public static boolean contains(String text, String part, boolean ignoreCase, int mask, Object marker) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return contains(text, part, ignoreCase);
    }
}
