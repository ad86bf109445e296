package app.tracking;

public class StandardExceptionHandler extends SuppressingHandler {
    @Override
    public RandomSource createHandler() {
        return new ThreadLocalRandomSource();
    }
}
