/*
 * Wraps a Retrofit-built CPBonusApiService in one shared instance and offers one method per bonus
 * endpoint. The service is created once, in the static block, from NetworkConfig's base URL, so
 * every call through INSTANCE uses it. Each method passes the service's Observable through an
 * ApiTransformer made from that endpoint's path and returns it. Subscribing, threading and
 * disposal are left to the caller.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.bonus.net.CPBonusApiService;
import io.reactivex.Observable;

public final class BonusRepository {
    public static final BonusRepository INSTANCE = new BonusRepository();

    /**
     * Set exactly once in the static block below. INSTANCE is built earlier in class
     * initialization, which does no harm because the constructor never reads api.
     */
    private static final CPBonusApiService api;

    private BonusRepository() {
    }

    static {
        // This runs on the first use of BonusRepository. A failure while building the client
        // surfaces then, as an ExceptionInInitializerError, and not in any later call.
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.baseUrl()).create(CPBonusApiService.class);
        Checks.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …usApiService::class.java)");
        api = (CPBonusApiService) create;
    }

    public final Observable<CPBonusInfo> queryInfo(BaseRequest2 requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        // A new ApiTransformer is built on every call, so no transformer object is shared between
        // requests.
        Observable<CPBonusInfo> compose = api.queryInfo(requestBean).compose(new ApiTransformer<>("/a/fit/walking/pcoin/info"));
        Checks.checkNotNullExpressionValue(compose, "api.queryInfo(requestBea…fit/walking/pcoin/info\"))");
        return compose;
    }

    public final Observable<CPDoubleRewardResponse> querySpinDouble(CPDoubleRewardRequest requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        Observable<CPDoubleRewardResponse> compose = api.querySpinDoubleReward(requestBean).compose(new ApiTransformer<>("/a/fit/walking/monopoly/spin"));
        Checks.checkNotNullExpressionValue(compose, "api.querySpinDoubleRewar…/walking/monopoly/spin\"))");
        return compose;
    }

    public final Observable<EventRewardInfo> claimEventReward(EventRewardRequest request) {
        Checks.checkNotNullParameter(request, "request");
        Observable<EventRewardInfo> compose = api.claimEventReward(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/claim_event_prize"));
        Checks.checkNotNullExpressionValue(compose, "api.claimEventReward(req…poly/claim_event_prize\"))");
        return compose;
    }

    public final Observable<EventRewardInfo> consumeDiamond(ConsDiamondRequest request) {
        Checks.checkNotNullParameter(request, "request");
        Observable<EventRewardInfo> compose = api.consumeDiamond(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/reduce_diamond"));
        Checks.checkNotNullExpressionValue(compose, "api.consumeDiamond(reque…onopoly/reduce_diamond\"))");
        return compose;
    }

    public final Observable<ObtainGiftResponse> obtainGift(ObtainGiftRequest request) {
        Checks.checkNotNullParameter(request, "request");
        Observable<ObtainGiftResponse> compose = api.obtainGift(request).compose(new ApiTransformer<>("/a/fit/walking/monopoly/obtain_gift"));
        Checks.checkNotNullExpressionValue(compose, "api.obtainGift(request)\n…g/monopoly/obtain_gift\"))");
        return compose;
    }
}
