package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.bonus.net.CPBonusApiService;

/**
 * Singleton that wraps one Retrofit service, built once against NetworkConfig's base URL.
 */
public final class BonusRepository {
    public static final BonusRepository INSTANCE = new BonusRepository();

    private static final CPBonusApiService api;

    private BonusRepository() {
    }

    static {
        // This runs on first use of the class. If it throws, the class fails with
        // ExceptionInInitializerError and stays unusable for the rest of the process.
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.baseUrl()).create(CPBonusApiService.class);
        Intrinsics.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …usApiService::class.java)");
        api = (CPBonusApiService) create;
    }

    public final Observable2<CPBonusInfo> queryInfo(BaseRequest2 requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        // Each call composes ApiTransformer with its own endpoint path string. The returned stream
        // still has to be scheduled and subscribed by the caller, as refreshTreasureBox does for
        // the box query.
        Observable2<CPBonusInfo> compose = api.queryInfo(requestBean).compose(new ApiTransformer<>("/a/fit/walking/pcoin/info"));
        Intrinsics.checkNotNullExpressionValue(compose, "api.queryInfo(requestBea…fit/walking/pcoin/info\"))");
        return compose;
    }

    public final Observable2<CPDoubleRewardResponse> querySpinDouble(DoubleRewardRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable2<CPDoubleRewardResponse> compose = api.querySpinDoubleReward(requestBean).compose(new ApiTransformer<>("/a/fit/walking/monopoly/spin"));
        Intrinsics.checkNotNullExpressionValue(compose, "api.querySpinDoubleRewar…/walking/monopoly/spin\"))");
        return compose;
    }

    public final Observable2<EventRewardInfo> claimEventReward(EventRewardRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable2<EventRewardInfo> compose = api.claimEventReward(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/claim_event_prize"));
        Intrinsics.checkNotNullExpressionValue(compose, "api.claimEventReward(req…poly/claim_event_prize\"))");
        return compose;
    }

    public final Observable2<EventRewardInfo> consumeDiamond(ConsumeDiamondRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable2<EventRewardInfo> compose = api.consumeDiamond(request).compose(new ApiTransformer<>("a/fit/walking/monopoly/reduce_diamond"));
        Intrinsics.checkNotNullExpressionValue(compose, "api.consumeDiamond(reque…onopoly/reduce_diamond\"))");
        return compose;
    }

    public final Observable2<ObtainGiftResponse> obtainGift(ObtainGiftRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable2<ObtainGiftResponse> compose = api.obtainGift(request).compose(new ApiTransformer<>("/a/fit/walking/monopoly/obtain_gift"));
        Intrinsics.checkNotNullExpressionValue(compose, "api.obtainGift(request)\n…g/monopoly/obtain_gift\"))");
        return compose;
    }
}
