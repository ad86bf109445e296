/*
 * Declares Retrofit POST endpoints for the bonus features: coin info, event prize claims, diamond
 * spending, a spin's doubled reward and gift collection. Each method sends its request object as
 * the body and returns an RxJava Observable of an ApiResponse2 wrapper, so the caller picks the
 * schedulers.
 */
package com.lorsalin.scratch.coin.money.go.win.bonus.net;

import app.tracking.ApiResponse2;
import app.tracking.BaseRequest2;
import app.tracking.CPBonusInfo;
import app.tracking.CPDoubleRewardResponse;
import app.tracking.ConsDiamondRequest;
import app.tracking.CPDoubleRewardRequest;
import app.tracking.EventRewardInfo;
import app.tracking.EventRewardRequest;
import app.tracking.ObtainGiftRequest;
import app.tracking.ObtainGiftResponse;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPBonusApiService {

    @POST("/a/fit/walking/pcoin/info")
    Observable<ApiResponse2<CPBonusInfo>> queryInfo(@Body BaseRequest2 body);

    /**
     * With no leading slash, Retrofit resolves this path against the base URL's path; the
     * slash-led paths here resolve from the host root.
     */
    @POST("a/fit/walking/monopoly/claim_event_prize")
    Observable<ApiResponse2<EventRewardInfo>> claimEventReward(@Body EventRewardRequest body);

    @POST("a/fit/walking/monopoly/reduce_diamond")
    Observable<ApiResponse2<EventRewardInfo>> consumeDiamond(@Body ConsDiamondRequest body);

    @POST("/a/fit/walking/monopoly/spin")
    Observable<ApiResponse2<CPDoubleRewardResponse>> querySpinDoubleReward(@Body CPDoubleRewardRequest body);

    @POST("/a/fit/walking/monopoly/obtain_gift")
    Observable<ApiResponse2<ObtainGiftResponse>> obtainGift(@Body ObtainGiftRequest body);
}
