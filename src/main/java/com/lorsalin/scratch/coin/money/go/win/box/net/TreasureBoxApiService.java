/*
 * Declares the Retrofit POST endpoints that fetch the treasure box status and claim the box. Each
 * returns an RxJava Observable of an ApiResponse2 wrapper around its result.
 */
package com.lorsalin.scratch.coin.money.go.win.box.net;

import app.tracking.ApiResponse2;
import app.tracking.BaseRequest2;
import io.reactivex.Observable;
import app.tracking.TreasureBoxClaimRequest;
import app.tracking.TreasureBoxClaimResponse;
import app.tracking.TreasureBoxStatus;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TreasureBoxApiService {
    @POST("/a/fit/walking/pcoin/box_info")
    Observable<ApiResponse2<TreasureBoxStatus>> queryInfo(@Body BaseRequest2 body);

    /**
     * Its response carries the prize value and type that TreasureBoxView checks before showing a
     * prize.
     */
    @POST("/a/fit/walking/pcoin/box_claim")
    Observable<ApiResponse2<TreasureBoxClaimResponse>> claimBox(@Body TreasureBoxClaimRequest body);
}
