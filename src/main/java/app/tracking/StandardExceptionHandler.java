/*
 * Overrides createHandler to return a ThreadLocalRandomSource as the kotlin Random.
 */
package app.tracking;

import kotlin.random.Random;

public class StandardExceptionHandler extends SuppressingHandler {
    @Override
    public Random createHandler() {
        return new ThreadLocalRandomSource();
    }
}
