/*
 * Declares the Retrofit endpoints for logging in, logging out and fetching user info. Each call
 * returns an RxJava Observable that emits the server's reply parsed as a LoginResponse.
 */
package com.lorsalin.scratch.coin.money.go.win.login.model.http;

import app.tracking.LoginRequestParams;
import app.tracking.LoginResponse;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CPLoginApiService {
    @POST("i/auth/login/v3")
    Observable<LoginResponse> loginToServer(@Body LoginRequestParams loginParamsV2);

    /**
     * The logout and user-info calls send no body or parameters.
     */
    @POST("i/auth/logout/v3")
    Observable<LoginResponse> logoutToServer();

    @GET("i/auth/userinfo/v3")
    Observable<LoginResponse> queryUserInfo();
}
