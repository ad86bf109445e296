/*
 * Callback passed to FeedbackPresenter.fetchWithCallback by SettingsActivity's redeem branch when
 * withdrawal was not allowed at click time. When it is invoked, it checks PrizeDisplay.canWithdraw
 * again: if withdrawal is now allowed it opens the withdrawal web page, otherwise it starts the
 * full-screen redeem activity. In both cases it logs a money_entrance_click event with source
 * "home", whose record field tells the paths apart: 0 for the web page, 1 for the redeem screen.
 */
package app.components;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tracking.LambdaBase;
import app.tracking.Logger9;
import app.tracking.PrizeDisplay;
import app.tracking.Ref;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.WebPageUrls;
import app.web.CPWebActivity;
import app.activity.CPFullScreenActivity;

final class WithdrawResultHandler extends LambdaBase implements UnaryBlock {
    /**
     * Activity used as the Context for starting either screen.
     */
    final SettingsActivity $anchor;
    final Ref.BooleanRef $pauseBgMusic$inlined;

    @Override
    public Object invoke(Object o) {
        // Unboxes the argument, so a null Boolean would throw here.
        invoke(((Boolean) o).booleanValue());
        return Unit.INSTANCE;
    }

    /**
     * The path is chosen from canWithdraw at call time, not from the state when the row was
     * tapped.
     */
    public final void invoke(boolean z) {
        if (PrizeDisplay.INSTANCE.canWithdraw()) {
            CPWebActivity.launcher.start((Context) this.$anchor, WebPageUrls.INSTANCE.withdrawalUrl(), 6, "main");
            Logger9 logger = Logger9.instance;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("record", 0);
            map.put("source", "home");
            logger.send("money_entrance_click", map);
        } else {
            // Opens the redeem screen when withdrawal is still not allowed.
            CPFullScreenActivity.Launcher.startRedeem(CPFullScreenActivity.launcher, (Context) this.$anchor, false, false, 0, 0, 30, null);
            Logger9 logger = Logger9.instance;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("record", 1);
            map.put("source", "home");
            logger.send("money_entrance_click", map);
        }
    }

    WithdrawResultHandler(SettingsActivity anchorX, Ref.BooleanRef pauseBgMusic) {
        super(1);
        this.$anchor = anchorX;
        this.$pauseBgMusic$inlined = pauseBgMusic;
    }
}
