/*
 * Exposes the house endpoints as Observables. One API proxy is built in the static initializer
 * from the base URL and shared by all methods. Each method calls a single endpoint and composes
 * the result with an ApiTransformer that is given that endpoint's path. Nothing here subscribes,
 * so callers choose schedulers and handle errors.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.house.http.CPHouseApi;
import io.reactivex.Observable;

public final class HouseRepository {
    private static final CPHouseApi api;
    public static final HouseRepository INSTANCE = new HouseRepository();

    static {
        // Runs when the class is first initialised, so a failure building the client surfaces as
        // an ExceptionInInitializerError at that first use.
        Object create = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPHouseApi.class);
        Checks.checkNotNullExpressionValue(create, "CHttpServiceFactory\n    …e(CPHouseApi::class.java)");
        api = (CPHouseApi) create;
    }

    private HouseRepository() {
    }

    public final Observable<CPHouseListResponse> getHouseList() {
        // Each method passes its own path string to ApiTransformer. A new endpoint needs its
        // matching path here.
        Observable<CPHouseListResponse> compose = api.getHouseLists().compose(new ApiTransformer("a/fit/walking/monopoly/house_list"));
        Checks.checkNotNullExpressionValue(compose, "cpHouseApi.getHouseLists…nopoly/house_list\")\n    )");
        return compose;
    }

    public final Observable<HouseUpgradeResponse> upgradeHouse(HouseRequest cpHouseRequest) {
        Checks.checkNotNullParameter(cpHouseRequest, "cpHouseRequest");
        Observable<HouseUpgradeResponse> compose = api.houseUpgrade(cpHouseRequest).compose(new ApiTransformer("a/fit/walking/monopoly/upgrade_house"));
        Checks.checkNotNullExpressionValue(compose, "cpHouseApi.houseUpgrade(…upgrade_house\")\n        )");
        return compose;
    }

    public final Observable<HouseInfoResponse> getMyHouseInfo(HouseRequest cpHouseRequest) {
        Checks.checkNotNullParameter(cpHouseRequest, "cpHouseRequest");
        Observable<HouseInfoResponse> compose = api.queryMyHouseInfo(cpHouseRequest).compose(new ApiTransformer("a/fit/walking/monopoly/my_house"));
        Checks.checkNotNullExpressionValue(compose, "cpHouseApi.queryMyHouseI…poly/my_house\")\n        )");
        return compose;
    }

    public final Observable<ClaimHouseBoxResponse> claimHouseBox() {
        // The request is built with mask 3, so both of its constructor arguments take their
        // defaults and callers pass nothing.
        Observable<ClaimHouseBoxResponse> compose = api.claimHouseBox(new ClaimHouseBoxRequest(null, null, 3, null)).compose(new ApiTransformer("a/fit/walking/monopoly/claim_house_box"));
        Checks.checkNotNullExpressionValue(compose, "cpHouseApi.claimHouseBox…aim_house_box\")\n        )");
        return compose;
    }
}
