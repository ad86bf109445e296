/*
 * Exercises LoginManager's kept sign-in state and the way LoginResponseCallback turns a
 * LoginResponse parsed by Gson into a result. setUp only initialises MMKV, and no server call is
 * made. The callback test writes the lambda's two arguments into a two-slot array that every reply
 * overwrites, so each assertion reads the outcome of the reply just before it.
 */
package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;
import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginUserInfo;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Sign-in state as LoginManager keeps it, and the server reply that decides a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRulesTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInStoresTheTokenAndSignOutClearsTheUser() {
        // User info is saved before signIn, so the later signOut can be seen to clear it as well
        // as switch to the guest token.
        LoginManager.INSTANCE.saveUserInfo(new LoginUserInfo("google", "7", "trd", "user-token", "n", null, 0, null));
        LoginManager.INSTANCE.signIn("user-token");
        assertTrue(LoginManager.INSTANCE.isLogged());
        assertEquals("user-token", LoginManager.INSTANCE.getToken());

        LoginManager.INSTANCE.signOut("guest-token");
        assertFalse(LoginManager.INSTANCE.isLogged());
        assertNull(LoginManager.INSTANCE.getUserInfo());
        assertEquals("guest-token", LoginManager.INSTANCE.getToken());
    }

    @Test
    public void aReplyWithAnErrorCodeOrWithoutTokenFailsTheLogin() {
        // result[0] receives the user passed to the callback and result[1] the code.
        final Object[] result = new Object[2];
        LoginPlatUserInfo platform = new LoginPlatUserInfo("google", "g1", "trd", "nick", null, null);
        LoginResponseCallback callback = new LoginResponseCallback(platform, (user, code) -> {
            result[0] = user;
            result[1] = code;
            // The Kotlin function type requires a Java lambda to return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        Gson gson = new Gson();
        // error_code 5 with a token present: no user is given and the code 5 passes through.
        callback.onLoginResponse(gson.fromJson("{\"auth_token\":\"t\",\"error_code\":5}", LoginResponse.class));
        assertNull(result[0]);
        assertEquals(5, result[1]);
        // An empty auth_token with error_code 0 also gives no user.
        callback.onLoginResponse(gson.fromJson("{\"auth_token\":\"\",\"error_code\":0}", LoginResponse.class));
        assertNull(result[0]);
        // A token with code 0: the user carries the reply's token and the platform from
        // LoginPlatUserInfo.
        callback.onLoginResponse(gson.fromJson("{\"auth_token\":\"t\",\"error_code\":0,\"user_id\":\"9\"}", LoginResponse.class));
        assertEquals("t", ((LoginUserInfo) result[0]).getUserToken());
        assertEquals("google", ((LoginUserInfo) result[0]).getPlatform());
    }
}
