/*
 * Declares the Retrofit calls for the house feature: four POST endpoints, each returning an RxJava
 * Observable of an ApiResponse2 wrapper around its own response type. Paths are relative to the
 * base URL of the Retrofit instance that builds this interface.
 */
package com.lorsalin.scratch.coin.money.go.win.house.http;

import app.tracking.ApiResponse2;
import app.tracking.ClaimHouseBoxRequest;
import app.tracking.ClaimHouseBoxResponse;
import app.tracking.CPHouseListResponse;
import app.tracking.HouseInfoResponse;
import app.tracking.HouseRequest;
import app.tracking.HouseUpgradeResponse;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPHouseApi {

    /**
     * No request body is sent for the list call.
     */
    @POST("a/fit/walking/monopoly/house_list")
    Observable<ApiResponse2<CPHouseListResponse>> getHouseLists();

    @POST("a/fit/walking/monopoly/my_house")
    Observable<ApiResponse2<HouseInfoResponse>> queryMyHouseInfo(@Body HouseRequest houseRequest);

    @POST("a/fit/walking/monopoly/upgrade_house")
    Observable<ApiResponse2<HouseUpgradeResponse>> houseUpgrade(@Body HouseRequest houseRequest);

    @POST("a/fit/walking/monopoly/claim_house_box")
    Observable<ApiResponse2<ClaimHouseBoxResponse>> claimHouseBox(@Body ClaimHouseBoxRequest houseBoxRequest);
}
