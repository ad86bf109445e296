/*
 * Supplies the game API service: invoke asks ApiClient4 for a Retrofit instance built on
 * NetworkConfig's base URL and creates a CPGameApiService from it, for MonopolyRepository's
 * apiLazy.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.game.CPGameApiService;

final class ApiServiceFactory extends LambdaBase implements ResultBlock<CPGameApiService> {
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    @Override
    public final CPGameApiService invoke() {
        return (CPGameApiService) ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPGameApiService.class);
    }

    ApiServiceFactory() {
        super(0);
    }
}
