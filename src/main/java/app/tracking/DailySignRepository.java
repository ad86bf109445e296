/*
 * Singleton gateway to the daily-sign HTTP service. The Retrofit service is created once, in the
 * static initializer, from the configured base URL, so it exists as soon as INSTANCE is first
 * touched. Each method wraps one service call in an ApiTransformer given that endpoint's path
 * string and returns the Observable without subscribing.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.http.CPSignDailyApi;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import io.reactivex.Observable;

public final class DailySignRepository {
	public static final DailySignRepository INSTANCE = new DailySignRepository();
	private static final CPSignDailyApi cpSignDailyApi;

	static {
		Object objCreate = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPSignDailyApi.class);
		Checks.checkExpressionValue(objCreate, "CHttpServiceFactory\n    …SignDailyApi::class.java)");
		cpSignDailyApi = (CPSignDailyApi) objCreate;
	}

	private DailySignRepository() {
	}

	public final Observable<DailySignPrize> checkIn(DailySignRequest dailySignParas) {
		Checks.checkParameter(dailySignParas, "dailySignParas");
		// Nothing is sent until the caller subscribes; DailySignPresenter does so on the io
		// scheduler.
		Observable<DailySignPrize> observableCompose = cpSignDailyApi.startSignCheckin(dailySignParas).compose(new ApiTransformer("a/fit/walking/checkin/submit"));
		Checks.checkExpressionValue(observableCompose, "cpSignDailyApi.startSign…walking/checkin/submit\"))");
		return observableCompose;
	}

	public final Observable<CPDailySignDatas> queryDailySign() {
		Observable<CPDailySignDatas> observableCompose = cpSignDailyApi.queryDailySign(new DailySignQueryRequest(null, null, 3, null)).compose(new ApiTransformer("a/fit/walking/checkin/info"));
		Checks.checkExpressionValue(observableCompose, "cpSignDailyApi.queryDail…t/walking/checkin/info\"))");
		return observableCompose;
	}
}
