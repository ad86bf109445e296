/*
 * Declares two Retrofit POST endpoints for daily check-in. One queries the current check-in state
 * into CPDailySignDatas, the other submits a check-in and returns a DailySignPrize; each result is
 * wrapped in ApiResponse2 and emitted as an RxJava Observable.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.http;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;

import io.reactivex.Observable;
import app.tracking.DailySignRequest;
import app.tracking.DailySignPrize;
import app.tracking.DailySignQueryRequest;
import app.tracking.ApiResponse2;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPSignDailyApi {

    @POST("a/fit/walking/checkin/info")
    Observable<ApiResponse2<CPDailySignDatas>> queryDailySign(@Body DailySignQueryRequest request);

    @POST("a/fit/walking/checkin/submit")
    Observable<ApiResponse2<DailySignPrize>> startSignCheckin(@Body DailySignRequest request);
}
