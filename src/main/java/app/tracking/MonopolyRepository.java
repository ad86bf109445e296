/*
 * Singleton entry point for the monopoly game's server calls. Each public method builds or takes a
 * request, calls the matching CPGameApiService method and composes the Observable with an
 * ApiTransformer labelled with that endpoint's path. The service is read through apiLazy, which
 * the static initializer builds over ApiServiceFactory.INSTANCE.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.game.CPGameApiService;

import io.reactivex.ObservableTransformer;
import app.tracking.Reflection;
import app.tracking.PropertyReference;
import io.reactivex.Observable;

public final class MonopolyRepository {
    public final Observable<GameConfig> queryGameConfig2() {
        // The path given to ApiTransformer labels this call; it must match the endpoint if the
        // label is used for reporting or errors.
        Observable observable = this.getApi2().queryGameConfig(new BaseRequest2(null, 1, null)).compose((ObservableTransformer)(new ApiTransformer<>("/a/fit/walking/monopoly/game_config_v2")));
        Checks.checkNotNullValue(observable, "api.queryGameConfig(CPCo\u2026onopoly/game_config_v2\"))");
        return observable;
    }

    /**
     * Unlike the two queries, the caller supplies the request body, which must not be null.
     */
    public final Observable<ClaimChipData> claimChip2(ClaimChipRequest request) {
        Checks.checkNotNullParam(request, "request");
        Observable observable = this.getApi2().claimChip(request).compose((ObservableTransformer)(new ApiTransformer<>("/a/fit/walking/monopoly/claime_fragment")));
        Checks.checkNotNullValue(observable, "api.claimChip(request)\n \u2026nopoly/claime_fragment\"))");
        return observable;
    }

    public final Observable<ChipList> queryChipInfo2() {
        Observable observable = this.getApi2().queryChipInfo(new BaseRequest2(null, 1, null)).compose((ObservableTransformer)(new ApiTransformer<>("/a/fit/walking/monopoly/fragment_info")));
        Checks.checkNotNullValue(observable, "api.queryChipInfo(CPComm\u2026monopoly/fragment_info\"))");
        return observable;
    }

    private final CPGameApiService getApi2() {
        LazyValue lazy = apiLazy;
        PropertyRef property = delegatedProperties[0];
        // The service is obtained from apiLazy.getValue on each call, so all three requests go
        // through the same lazy holder.
        return (CPGameApiService)lazy.getValue();
    }

    private MonopolyRepository() {
    }

    static {
        // The order matters: delegatedProperties and INSTANCE are set before apiLazy, and apiLazy
        // must be built before any method calls getApi2.
        PropertyRef[] properties = new PropertyRef[]{(PropertyRef)Reflection.property(new PropertyReference(Reflection.classOf(MonopolyRepository.class), "api", "getApi()Lcom/lorsalin/scratch/coin/money/go/win/game/CPGameApiService;"))};
        delegatedProperties = properties;
        INSTANCE = new MonopolyRepository();
        apiLazy = LazyFactory.create((ResultBlock)ApiServiceFactory.INSTANCE);
    }

    static final PropertyRef[] delegatedProperties;
    public static final MonopolyRepository INSTANCE;
    private static final LazyValue apiLazy;
}
