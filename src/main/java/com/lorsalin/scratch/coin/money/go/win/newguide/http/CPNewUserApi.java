/*
 * Declares a Retrofit endpoint that posts a new-user guide request and emits the server's
 * string-typed reward response as an RxJava Observable.
 */
package com.lorsalin.scratch.coin.money.go.win.newguide.http;

import app.tracking.NewUserGuideRequest;
import io.reactivex.Observable;
import app.tracking.ApiResponse2;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPNewUserApi {

    @POST("a/fit/walking/pcoin/rookie_reward")
    Observable<ApiResponse2<String>> newUserRewards(@Body NewUserGuideRequest newUserGuideRequest);
}
