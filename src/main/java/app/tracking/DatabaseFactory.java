/*
 * Supplies a new RecordStore on each invoke. RecordStore's static block passes INSTANCE to
 * LazyFactory.lazy as its builder.
 */
package app.tracking;

final class DatabaseFactory extends LambdaBase implements ResultBlock {
    public static final DatabaseFactory INSTANCE = new DatabaseFactory();

    DatabaseFactory() {
        super(0);
    }

    public final RecordStore create() {
        return new RecordStore();
    }

    @Override
    public Object invoke() {
        return create();
    }
}
