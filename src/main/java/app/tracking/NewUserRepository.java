/*
 * Singleton gateway to the new-user HTTP service, whose Retrofit instance is built once in the
 * static initializer from the configured base URL.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.newguide.http.CPNewUserApi;
import io.reactivex.Observable;

public final class NewUserRepository {
	public static final NewUserRepository INSTANCE = new NewUserRepository();
	private static final CPNewUserApi cpNewUserApi;

	static {
		Object objCreate = ApiClient4.INSTANCE.createRetrofit(NetworkConfig.INSTANCE.getBaseUrl()).create(CPNewUserApi.class);
		Checks.checkExpressionValue(objCreate, "CHttpServiceFactory\n    …CPNewUserApi::class.java)");
		cpNewUserApi = (CPNewUserApi) objCreate;
	}

	private NewUserRepository() {
	}

	public final Observable<String> fetchNewUserRewards() {
		// Mask 1 makes the request carry DateFormats.gmtOffset() as its time zone; the Observable
		// does nothing until subscribed.
		Observable<String> observableCompose = cpNewUserApi.newUserRewards(new NewUserGuideRequest(null, 1, null)).compose(new ApiTransformer(null, 1, null));
		Checks.checkExpressionValue(observableCompose, "cpNewUserApi.newUserRewa…mpose(CHttpTransformer())");
		return observableCompose;
	}
}
