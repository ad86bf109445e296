/*
 * Factory block that EventRewardManager passes to LazyFactory.create. invoke builds a new
 * EventRewardManager through its marker constructor, and INSTANCE is the shared factory.
 */
package app.tracking;

final class MonopolyInstanceFactory extends LambdaBase implements ResultBlock<EventRewardManager> {
    public static final MonopolyInstanceFactory INSTANCE;

    @Override
    public final EventRewardManager invoke() {
        return new EventRewardManager(null);
    }

    MonopolyInstanceFactory() {
        super(0);
    }

    static {
        INSTANCE = new MonopolyInstanceFactory();
    }
}
