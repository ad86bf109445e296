/*
 * Handles taps on the box status area of the house page. onClick does not do the work itself. It
 * builds a join point from the signature prepared once in the class initializer, packs the
 * listener, the view and that join point into an argument array, and hands a ViewClickTask holding
 * them to the shared ClickInterceptor. onBoxClick takes those same three values and acts on the
 * owning HouseActivity.
 */
package app.components;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget.CusGuideByHandView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tracking.AppIds;
import app.tracking.Checks;
import app.tracking.CPHousePresenter;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.Logger9;
import app.tracking.HouseManager;
import app.tracking.ViewClickTask;

public final class BoxStatusClickListener implements View.OnClickListener {
    /**
     * Set once when the class loads and reused by every onClick; it describes the onClick method
     * with a single View argument.
     */
    private static JoinPoint.StaticPart joinPointSig = null;
    /**
     * Owning page, set by the constructor and read by onBoxClick to reach its presenter and views.
     */
    final HouseActivity houseActivity;

    private static void initJoinPoints() {
        JoinPointFactory factory;
        joinPointSig = (factory = new JoinPointFactory("CPHouseActivity.kt", BoxStatusClickListener.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.house.CPHouseActivity$initListeners$5",
                "android.view.View", "it", "", "void"), 90);
    }

    static {
        initJoinPoints();
    }

    /**
     * 宝箱状态区域点击监听器。
     * <p>点击后：若宝箱数量 > 0，上报 {@code coin_house_box_click} 事件并加载宝箱记录；
     * 同时隐藏手指引导。</p>
     */
    BoxStatusClickListener(HouseActivity houseActivity) {
        this.houseActivity = houseActivity;
    }

    /**
     * Reports the click and asks the presenter to load box records only when HouseManager holds at
     * least one box; with zero boxes nothing is sent or loaded. The hand guide is hidden in both
     * cases, so any tap on the area dismisses it.
     */
    public static final void onBoxClick(BoxStatusClickListener listener, View it, JoinPoint joinPoint) {
        if (HouseManager.INSTANCE.getBoxCount() > 0) {
            Logger9 text = Logger9.INSTANCE;
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("source", "in_homepage");
            map.put("num", HouseManager.INSTANCE.getBoxCount());
            text.send("coin_house_box_click", map);
            // The presenter may be null, in which case the record load is skipped but the event
            // has already been sent.
            CPHousePresenter presenter = HouseActivity.accessPresenter(listener.houseActivity);
            if (presenter != null) {
                presenter.loadRecords();
            }
        }
        CusGuideByHandView guideView = (CusGuideByHandView) listener.houseActivity.findCachedView(AppIds.ViewIds.house_hand_guide);
        Checks.checkNotNullExpressionValue(guideView, "house_hand_guide");
        guideView.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        JoinPoint joinPointCall = JoinPointFactory.makeJoinPoint(joinPointSig, this, this, view);
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = {this, view, joinPointCall};
        interceptor.hookClick(new ViewClickTask(args).linkClosureAndJoinPoint(69648));
    }
}
