/*
 * The click listener for the history link, attached in FightActivity.initView. onClick builds a
 * JoinPoint from the static part created at class load and passes it to ClickInterceptor inside a
 * ViewAttachHookTask; handleClick holds the body. Without a network connection the user gets a
 * toast with R.string.ix. With one, the fight history screen opens and battle_history is logged.
 */
package app.components;

import android.content.Context;
import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.R;

import app.tracking.Analytics2;
import app.tracking.Checks;
import app.tracking.DeviceInfo3;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.ClickInterceptor;
import app.tracking.ToastHelper;
import app.tracking.ViewAttachHookTask;

public final class HistoryClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoint();
    }
    final FightActivity activity;

    HistoryClickListener(FightActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        JoinPointFactory joinPointFactory = new JoinPointFactory("CPFightAct.kt", HistoryClickListener.class);
        String paramString1 = "";
        joinPoint = joinPointFactory.makeStaticPart("method-execution", joinPointFactory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.fight.view.CPFightAct$initView$2", "android.view.View", "it", paramString1, "void"), 82);
    }

    /**
     * The network check comes first, so when offline neither the history screen nor the analytics
     * event happens.
     */
    public static final void handleClick( HistoryClickListener this$0,  View it,  JoinPoint ajc$thisJoinPoint) {
        if (!DeviceInfo3.INSTANCE.isNetworkAvailable((Context)this$0.activity)) {
            ToastHelper var3 = ToastHelper.INSTANCE;
            // The toast is shown on the application context rather than the activity.
            Context var4 = (Context)this$0.activity.getApplicationContext();
            String var5 = this$0.activity.getString(R.string.ix);
            Checks.checkValueNotNull(var5, "getString(R.string.network_error)");
            var3.showToast(var4, var5);
        } else {
            FightHistoryActivity.companion.start((Context)this$0.activity, null);
            Analytics2.instance.log("battle_history");
        }

    }

    @Override
    public final void onClick(android.view.View it) {
        JoinPoint var3 = JoinPointFactory.makeJoinPoint(joinPoint, this, this, it);
        ClickInterceptor taskQueue = ClickInterceptor.getInstance();
        taskQueue.hookClick(new ViewAttachHookTask(new Object[]{this, it, var3}).linkClosureAndJoinPoint(69648));
    }

}
