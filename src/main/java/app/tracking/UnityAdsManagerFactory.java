/*
 * Supplies the lazy holder with a UnityAdsManager; each invoke or create call builds a new one.
 */
package app.tracking;

final class UnityAdsManagerFactory extends LambdaBase implements ResultBlock {
    public static final UnityAdsManagerFactory INSTANCE = new UnityAdsManagerFactory();

    @Override
    public final Object invoke() {
        return create();
    }

    UnityAdsManagerFactory() {
        super(0);
    }

    public final UnityAdsManager create() {
        return new UnityAdsManager(null);
    }
}
