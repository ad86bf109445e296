/*
 * Follows the same pattern as BonusRepository for the treasure box. A Retrofit
 * TreasureBoxApiService is built once in the static block. Two methods compose its Observables
 * with an ApiTransformer and return them for the caller to subscribe.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.box.net.TreasureBoxApiService;
import io.reactivex.Observable;

public final class TreasureBoxRepository {
    public static final TreasureBoxRepository INSTANCE = new TreasureBoxRepository();

    private static final TreasureBoxApiService api;

    private TreasureBoxRepository() {
    }

    static {
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.baseUrl()).create(TreasureBoxApiService.class);
        Checks.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …oxApiService::class.java)");
        api = (TreasureBoxApiService) create;
    }

    /**
     * TreasureBoxManager.refreshTreasureBox uses this query, and its consumer reads the countdown
     * from the returned TreasureBoxStatus.
     */
    public final Observable<TreasureBoxStatus> queryBoxInfo(BaseRequest2 requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        // The transformer here gets null where BonusRepository's methods pass an endpoint path.
        Observable<TreasureBoxStatus> compose = api.queryInfo(requestBean).compose(new ApiTransformer<>(null, 1, null));
        Checks.checkNotNullExpressionValue(compose, "api.queryInfo(requestBea…mpose(CHttpTransformer())");
        return compose;
    }

    public final Observable<TreasureBoxClaimResponse> claimBox(TreasureBoxClaimRequest requestBean) {
        Checks.checkNotNullParameter(requestBean, "requestBean");
        Observable<TreasureBoxClaimResponse> compose = api.claimBox(requestBean).compose(new ApiTransformer<>(null, 1, null));
        Checks.checkNotNullExpressionValue(compose, "api.claimBox(requestBean…mpose(CHttpTransformer())");
        return compose;
    }
}
