/*
 * Contract for a login provider: initialize before signIn, forward activity results, and release
 * to drop the activity and callback.
 */
package app.tracking;

import android.app.Activity;
import android.content.Intent;

import com.lorsalin.scratch.coin.money.go.win.login.model.bean.LoginPlatUserInfo;

public interface LoginPlatform {
    void initialize(Activity activity, LoginCallback<LoginPlatUserInfo> loginCallback);

    void onActivityResult(int i, int i2, Intent intent);

    void release();

    void signIn();

    void signOut();
}
