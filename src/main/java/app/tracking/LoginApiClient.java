/*
 * Sends login and logout calls to the server through a CPLoginApiService created once from
 * ApiClient4's Retrofit instance for NetworkConfig's base URL. Both methods return the service's
 * Observable of LoginResponse unchanged.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.login.model.http.CPLoginApiService;
import io.reactivex.Observable;

public final class LoginApiClient {
    public static final LoginApiClient INSTANCE = new LoginApiClient();
    public static final LoginApiClient instance = INSTANCE;
    private static final CPLoginApiService api;

    private LoginApiClient()
    {
    }

    /**
     * Runs once, at class load. If any step throws, initialising the class fails and every later
     * use of the class fails too.
     */
    static
    {
        Object service = ApiClient4.INSTANCE
                .createRetrofit(NetworkConfig.INSTANCE.getBaseUrl())
                .create(CPLoginApiService.class);
        Checks.checkNotNullExpressionValue(service, "CHttpServiceFactory\n    \u2026inApiService::class.java)");
        api = (CPLoginApiService)(service);
    }

    public final Observable<LoginResponse> login(final String accountType, final String accountToken)
    {
        Checks.checkNotNullParameter(accountType, "accountType");
        Checks.checkNotNullParameter(accountToken, "accountToken");
        // Wraps the account type and the platform token into LoginRequestParams as the request
        // body.
        return api.loginToServer(new LoginRequestParams(accountType, accountToken));
    }

    public final Observable<LoginResponse> logout()
    {
        return api.logoutToServer();
    }

}
