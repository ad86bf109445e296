/*
 * Declares one Retrofit call that POSTs a SamplingPayload body to /sampling/data with the given
 * string as the Cookie header, and yields an ApiResponse.
 */
package com.gardavio.android.sampling.http;

import app.tracking.ApiResponse;
import app.tracking.SamplingPayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SamplingDataService {
    @POST("/sampling/data")
    Call<ApiResponse> postSamplingData(@Header("Cookie") String cookie, @Body SamplingPayload payload);
}
