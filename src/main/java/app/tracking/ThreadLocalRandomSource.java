/*
 * Random source backed by the calling thread's ThreadLocalRandom, so threads share no generator
 * state.
 */
package app.tracking;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends AbstractRandomSource {
  @Override
  public Random getRandom() {
    ThreadLocalRandom random = ThreadLocalRandom.current();
    Checks.checkNotNullExpressionValue(random, "ThreadLocalRandom.current()");
    return (Random)random;
  }

  @Override
  public int nextInt(int from, int until) {
    return ThreadLocalRandom.current().nextInt(from, until);
  }
}
