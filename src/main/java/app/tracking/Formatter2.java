package app.tracking;

/**
 * The String companion object of the compiled Kotlin code (read before a String.format call).
 */
public final class Formatter2 {

    public static final Formatter2 INSTANCE = new Formatter2();

    public static final Formatter2 instance = INSTANCE;

    private Formatter2() {
    }
}
