package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.box.net.TreasureBoxApiService;

/**
 * Singleton that holds one Retrofit TreasureBoxApiService, created when the class first loads.
 */
public final class TreasureBoxRepository {
    public static final TreasureBoxRepository INSTANCE = new TreasureBoxRepository();

    private static final TreasureBoxApiService api;

    private TreasureBoxRepository() {
    }

    static {
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.baseUrl()).create(TreasureBoxApiService.class);
        Intrinsics.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …oxApiService::class.java)");
        api = (TreasureBoxApiService) create;
    }

    public final Observable2<TreasureBoxStatus> queryBoxInfo(BaseRequest2 requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        // ApiTransformer is built here with no endpoint path, unlike the calls in BonusRepository.
        // Both box calls share this setup.
        Observable2<TreasureBoxStatus> compose = api.queryInfo(requestBean).compose(new ApiTransformer<>(null, 1, null));
        Intrinsics.checkNotNullExpressionValue(compose, "api.queryInfo(requestBea…mpose(CHttpTransformer())");
        return compose;
    }

    public final Observable2<TreasureBoxClaimResponse> claimBox(TreasureBoxClaimRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable2<TreasureBoxClaimResponse> compose = api.claimBox(requestBean).compose(new ApiTransformer<>(null, 1, null));
        Intrinsics.checkNotNullExpressionValue(compose, "api.claimBox(requestBean…mpose(CHttpTransformer())");
        return compose;
    }
}
