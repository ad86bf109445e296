/*
 * Declares the Retrofit endpoints for the game's fragment features: each method POSTs its argument
 * as the request body and returns an RxJava Observable of the response wrapped in ApiResponse2.
 */
package com.lorsalin.scratch.coin.money.go.win.game;

import app.tracking.ClaimChipData;
import app.tracking.ApiResponse2;
import app.tracking.BaseRequest2;
import app.tracking.ChipList;
import app.tracking.ClaimChipRequest;
import app.tracking.GameConfig;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPGameApiService {
    // 查询游戏碎片信息
    @POST("/a/fit/walking/monopoly/fragment_info")
    public Observable<ApiResponse2<ChipList>> queryChipInfo(@Body BaseRequest2 chip);

    // 查询游戏配置
    @POST("/a/fit/walking/monopoly/game_config_v2")
    public Observable<ApiResponse2<GameConfig>> queryGameConfig(@Body BaseRequest2 request);

    /**
     * Claims a fragment; it takes its own ClaimChipRequest rather than the BaseRequest2 used by
     * the two queries.
     */
    @POST("/a/fit/walking/monopoly/claime_fragment")
    public Observable<ApiResponse2<ClaimChipData>> claimChip(@Body ClaimChipRequest request);
}
