/*
 * Initializer for FightRepository's API. Each invoke builds a Retrofit instance for the base URL
 * from NetworkConfig and creates the CPFightApiService from it.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.fight.net.CPFightApiService;

final class FightApiServiceProvider extends LambdaBase implements ResultBlock<CPFightApiService> {
    public static final FightApiServiceProvider INSTANCE = new FightApiServiceProvider();

    FightApiServiceProvider() {
        super(0);
    }

    @Override
    public final CPFightApiService invoke() {
        return (CPFightApiService) ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPFightApiService.class);
    }
}
