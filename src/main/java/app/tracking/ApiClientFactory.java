/*
 * Initializer behind ApiClient3's LazyValue: invoke creates a new client through the marker
 * constructor.
 */
package app.tracking;

final class ApiClientFactory extends LambdaBase implements ResultBlock {
	public static final ApiClientFactory INSTANCE = new ApiClientFactory();

	@Override
	public Object invoke() {
		return create();
	}

	public final ApiClient3 create() {
		return new ApiClient3(null);
	}

	ApiClientFactory() {
		super(0);
	}

}
