/*
 * Initializer for TimestampCache's LazyValue: invoke creates a new cache through the marker
 * constructor.
 */
package app.tracking;

final class TimestampCacheFactory extends LambdaBase implements ResultBlock {
	public static final TimestampCacheFactory INSTANCE = new TimestampCacheFactory();

	@Override
	public Object invoke() {
		return create();
	}

	public final TimestampCache create() {
		return new TimestampCache(null);
	}

	TimestampCacheFactory() {
		super(0);
	}

}
