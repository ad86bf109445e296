/*
 * Retrofit interface for the fight feature with three POST endpoints: opponent info, result
 * submission and fight history. Each takes its request object as the body and returns an RxJava
 * Observable whose item is the reply wrapped in ApiResponse2.
 */
package com.lorsalin.scratch.coin.money.go.win.fight.net;

import app.tracking.FighterInfoRequest;
import app.tracking.FighterInfo;
import app.tracking.FightRecordList;
import app.tracking.FightRecordRequest;
import app.tracking.FightResultRequest;
import app.tracking.FightResultResponse;
import app.tracking.ApiResponse2;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CPFightApiService {

  //获取对手信息
  @POST("/a/fit/walking/pcoin/fight_config")
  public Observable<ApiResponse2<FighterInfo>>
  queryFighterInfo(@Body FighterInfoRequest request);

  //上传战斗结果
  @POST("/a/fit/walking/pcoin/fight_submit")
  public Observable<ApiResponse2<FightResultResponse>>
  uploadFightResult(@Body FightResultRequest request);

  //战报 (获取我的战斗记录)
  @POST("/a/fit/walking/pcoin/fight_history")
  public Observable<ApiResponse2<FightRecordList>>
  queryFightRecord(@Body FightRecordRequest request);

}
