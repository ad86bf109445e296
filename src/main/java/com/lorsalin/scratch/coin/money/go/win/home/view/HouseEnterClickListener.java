package com.lorsalin.scratch.coin.money.go.win.home.view;

import android.content.Context;
import android.view.View;

import app.components.HouseActivity;
import app.tracking.ClickInterceptor;
import app.tracking.DicePrefs;
import app.tracking.HomeFragmentClickTask;
import app.tracking.JoinPointFactory;
import org.aspectj.lang.JoinPoint;

/**
 * The house entry of the home screen: opens the house page and marks the entry as visited.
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
        DicePrefs.INSTANCE.setFirstClickHouse(true);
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
