package com.lorsalin.scratch.coin.money.go.win.login.model.http;

import app.tracking.LoginRequestParams;
import app.tracking.LoginResponse;
import app.tracking.Observable2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit endpoints with paths relative to the base URL; logout and user info send no request
 * body.
 */
public interface CPLoginApiService {
    @POST("i/auth/login/v3")
    Observable2<LoginResponse> loginToServer(@Body LoginRequestParams loginParamsV2);

    @POST("i/auth/logout/v3")
    Observable2<LoginResponse> logoutToServer();

    @GET("i/auth/userinfo/v3")
    Observable2<LoginResponse> queryUserInfo();
}
