// Stand-in for the com.nip push SDK (not the real SDK): only the members this app calls, no network.
package com.nip.i;

import app.tracking.ChannelReport;
import app.tracking.NotiConfigRequest;
import app.tracking.PushStatusReport;
import app.tracking.ResultCode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The push server's API (Retrofit). The paths are this stand-in's own; the local server stand-in serves them. */
public interface Api {
    @POST("push/token/bind")
    Call<ResultCode> bindToken(@Body ChannelReport report);

    @POST("push/status/upload")
    Call<Void> uploadPushStatus(@Body PushStatusReport report);

    @POST("push/noti-config/upload")
    Call<ResultCode> uploadNotiConfig(@Body NotiConfigRequest request);
}
