/*
 * Single entry point for the three fight network calls: fighter configuration, result upload and
 * fight history. Each call takes a request body, calls the shared CPFightApiService and composes
 * an ApiTransformer given the endpoint path. It returns the Observable for the caller to schedule
 * and subscribe, as BattleResultReporter does.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.fight.net.CPFightApiService;
import io.reactivex.Observable;

public final class FightRepository {
    static final PropertyRef[] delegates = {(PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(FightRepository.class), "api", "getApi()Lcom/lorsalin/scratch/coin/money/go/win/fight/net/CPFightApiService;"))};
    public static final FightRepository INSTANCE = new FightRepository();
    /**
     * Holds the service behind a LazyValue built from FightApiServiceProvider, which getApi reads
     * through getValue.
     */
    private static final LazyValue apiService = LazyFactory.lazy((ResultBlock) FightApiServiceProvider.INSTANCE);

    private FightRepository() {
    }

    public final Observable<FighterInfo> queryFighterInfo2(FighterInfoRequest requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        // The path given to ApiTransformer matches the endpoint being called, and the check that
        // follows raises an error if compose returns null.
        Observable compose = getApi().queryFighterInfo(requestBean).compose(new ApiTransformer("/a/fit/walking/pcoin/fight_config"));
        Checks.checkNotNullExpressionValue(compose, "api.queryFighterInfo(req…ing/pcoin/fight_config\"))");
        return compose;
    }

    public final Observable<FightResultResponse> uploadFightResult(FightResultRequest requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        Observable compose = getApi().uploadFightResult(requestBean).compose(new ApiTransformer("/a/fit/walking/pcoin/fight_submit"));
        Checks.checkNotNullExpressionValue(compose, "api.uploadFightResult(re…ing/pcoin/fight_submit\"))");
        return compose;
    }

    public final Observable<FightRecordList> queryFightRecord2(FightRecordRequest requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        Observable compose = getApi().queryFightRecord(requestBean).compose(new ApiTransformer("/a/fit/walking/pcoin/fight_history"));
        Checks.checkNotNullExpressionValue(compose, "api.queryFightRecord(req…ng/pcoin/fight_history\"))");
        return compose;
    }

    /**
     * All three requests go through here, so they share the one LazyValue.
     */
    private final CPFightApiService getApi() {
        LazyValue lazyValue = apiService;
        PropertyRef propertyRef = delegates[0];
        return (CPFightApiService) lazyValue.getValue();
    }
}
