/*
 * Handles taps on a house row's buy button by routing each click through an AspectJ join point and
 * the ClickInterceptor aspect, which ends in onClickBody reporting the row's level and price to
 * its listener. The join point's static part is built once when the class loads and reused for
 * every click.
 */
package com.lorsalin.scratch.coin.money.go.win.house.widget;

import android.view.View;

import app.tracking.ClickInterceptor;
import app.tracking.HouseItemViewHandler;
import app.tracking.HouseListItem;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;

public final class HouseBuyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final CPHouseItemView owner;

    static {
        initStaticParts();
    }

    HouseBuyClickListener(CPHouseItemView owner) {
        this.owner = owner;
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        staticPart = (factory = new JoinPointFactory("CPHouseItemView.kt", HouseBuyClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onClick",
                "com.lorsalin.scratch.coin.money.go.win.house.widget.CPHouseItemView$initListeners$1", "android.view.View",
                "it", "", "void"), 104);
    }

    /**
     * Does nothing unless the owner has a bound house and a registered listener; the level passed
     * is the one last given to bindHouse, and the price is truncated to int.
     */
    public static final void onClickBody(HouseBuyClickListener listener, View view, JoinPoint joinPoint) {
        HouseListItem house = CPHouseItemView.getHouseOf(listener.owner);
        if (house != null) {
            CPHouseItemView.OnHouseClickListener clickListener = CPHouseItemView.getClickListenerOf(listener.owner);
            if (clickListener != null) {
                clickListener.onHouseClick(CPHouseItemView.getLevelOf(listener.owner), (int) house.getHousePrize());
            }
        }
    }

    public static final void onClickAdvice(HouseBuyClickListener listener, View view, JoinPoint joinPoint) {
        onClickBody(listener, view, joinPoint);
    }

    // The click is handed to the woven click aspect, which runs onClickBody through the closure.
    @Override
    public final void onClick(View view) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(staticPart, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.aspectOf();
        // The listener, view and join point are packed in this order for the handler closure built
        // on the next line.
        Object[] args = {this, view, joinPoint};
        interceptor.aroundClick(new HouseItemViewHandler(args).linkClosureAndJoinPoint(69648));
    }
}
