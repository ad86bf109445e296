package app.tracking;

/**
 * Marker type of the synthetic constructors that the compiled Kotlin code adds for default
 * arguments and private companions; callers always pass {@code null}.
 */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
