package com.lorsalin.scratch.coin.money.go.win.home.view;

import android.content.Context;
import android.view.View;

import app.activity.CPFullScreenActivity;
import app.components.HouseActivity;
import app.tracking.ClickInterceptor;
import app.tracking.DicePrefs;
import app.tracking.HomeFragmentClickTask;
import app.tracking.JoinPointFactory;
import org.aspectj.lang.JoinPoint;

/**
 * The house entry of the home screen: the first visit shows the house rules, later ones open the house page.
 */
public final class HouseEnterClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint;

    final CPHomeFragment fragment;

    public HouseEnterClickListener(CPHomeFragment fragment) {
        this.fragment = fragment;
    }

    // The click is routed through the interceptor, which then runs onHouseEnterClick.
    @Override
    public final void onClick(View view) {
        JoinPoint clickJoinPoint = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
        ClickInterceptor.getInstance().hookClick(new HomeFragmentClickTask(new Object[]{this, view, clickJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void onHouseEnterClick(HouseEnterClickListener listener, View view, JoinPoint thisJoinPoint) {
        Context context = listener.fragment.getContext();
        if (context == null) {
            return;
        }
        // The first visit goes through the house-rule pop, as the reminder's route does (MainActivity).
        if (!DicePrefs.INSTANCE.getFirstClickHouse()) {
            CPFullScreenActivity.launcher.startHouseRule(context, "home");
            DicePrefs.INSTANCE.setFirstClickHouse(true);
            return;
        }
        HouseActivity.companion.start(context, "home");
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPHomeFragment.kt", HouseEnterClickListener.class);
        joinPoint = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.home.view.HouseEnterClickListener", "android.view.View", "it", "", "void"), 1);
    }

    static {
        initJoinPoints();
    }
}
