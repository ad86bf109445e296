/*
 * Wraps an AdapterView item-click action so that each click passes through ClickInterceptor before
 * the action runs. The static part of the join point is built once, when the class is initialised,
 * so it exists before any click. onItemClick packs the click into a JoinPoint and a state array,
 * then hands an ItemClickTask holding them to hookItemClick. runItemAction calls the wrapped
 * action.
 */
package app.components;

import android.view.View;
import android.widget.AdapterView;

import app.tracking.ClickInterceptor;
import app.tracking.ItemClickTask;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Item click listener for an AdapterView. The click goes through the ClickInterceptor item-click
 * advice, which records it and then runs the wrapped action through ItemClickTask.
 */
public final class ActionItemClickListener implements AdapterView.OnItemClickListener {
    private static JoinPoint.StaticPart itemClickJoinPoint;

    static {
        initJoinPoints();
    }

    final AdapterView.OnItemClickListener action;

    public ActionItemClickListener(AdapterView.OnItemClickListener action) {
        this.action = action;
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("ActionItemClickListener.java", ActionItemClickListener.class);
        itemClickJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("11", "onItemClick", "app.components.ActionItemClickListener",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 46);
    }

    /**
     * The click body: runs the wrapped action with the clicked item.
     */
    public static final void runItemAction(ActionItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // A null action turns the intercepted click into a no-op instead of a
        // NullPointerException.
        if (listener.action != null) {
            listener.action.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position and id are boxed because join point arguments are Objects.
        Object[] args = new Object[]{parent, view, Unboxing.box(position), Conversions.longObject(id)};
        JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this, args);
        // The order matches runItemAction's parameters: the listener, the four click arguments,
        // then the join point.
        Object[] state = new Object[]{this, parent, view, Unboxing.box(position), Conversions.longObject(id), joinPoint};
        ClickInterceptor.getInstance().hookItemClick(new ItemClickTask(state).linkClosureAndJoinPoint(69648));
    }
}
