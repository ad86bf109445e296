/*
 * Declares Retrofit POST endpoints for the dice feature: fetching dice info, spending dice, and
 * claiming dice through the video endpoint. Each reply wraps its typed payload in ApiResponse2 and
 * is emitted through an RxJava Observable.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.dice.net;

import app.tracking.ApiResponse2;
import app.tracking.BaseRequest2;
import app.tracking.DiceConsumeResponse;
import app.tracking.DiceInfo;
import app.tracking.DiceInfoRequest;
import app.tracking.DiceRewardInfo;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPDiceApi {
    @POST("a/fit/walking/monopoly/dice_info")
    Observable<ApiResponse2<DiceInfo>> getDiceInfo(@Body DiceInfoRequest request);

    /**
     * The consume and claim calls take the generic BaseRequest2 body, while the info call takes
     * its own DiceInfoRequest.
     */
    @POST("a/fit/walking/monopoly/reduce_dice")
    Observable<ApiResponse2<DiceConsumeResponse>> consumeDice(@Body BaseRequest2 request);

    @POST("a/fit/walking/monopoly/claim_dice_by_video")
    Observable<ApiResponse2<DiceRewardInfo>> claimDiceByReward(@Body BaseRequest2 request);

}
