/*
 * Builds a vertical cell of three centered text lines (day number, prize, checked-in label), binds
 * it to one check-in item and passes a click on to the owner's listener. bind stores the position
 * and the item, which isToday and the click handler both read later, so a cell does nothing useful
 * until it is bound. A click goes from SignDayClickListener.onClick to ClickInterceptor, together
 * with a join point built on a static part that is made once when the class loads. It ends in
 * handleClick, which checks the item again before calling the listener.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

import org.aspectj.lang.JoinPoint;

import app.tracking.ClickInterceptor;
import app.tracking.DateFormats;
import app.tracking.JoinPointFactory;
import app.tracking.NumberFormatter;
import app.tracking.SignDayItemViewTask;

/**
 * One day of the check-in period: its number, its prize and, once checked in, the checked-in
 * mark. Only today's entry reports clicks, and only while it is not checked in yet.
 */
public final class CPSignDayItemView extends LinearLayout {
    /**
     * The constructor creates these three lines in this order, and that is also their order from
     * top to bottom.
     */
    private final TextView dayView;
    private final TextView prizeView;
    private final TextView stateView;
    /**
     * Null until bind runs; isToday and handleClick treat a null item as not today and ignore the
     * click.
     */
    private CPDailySignItem item;
    private int position;
    /**
     * May stay null, and handleClick then drops the click.
     */
    private OnItemClickListener itemClickListener;

    public CPSignDayItemView(Context context) {
        this(context, null);
    }

    public CPSignDayItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        dayView = addLine(context);
        prizeView = addLine(context);
        stateView = addLine(context);
        // The listener is attached once, here; whether a click does anything depends on the item
        // bound when the click happens.
        setOnClickListener(new SignDayClickListener(this));
    }

    private TextView addLine(Context context) {
        TextView line = new TextView(context);
        line.setGravity(Gravity.CENTER);
        addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    /**
     * Shows the entry at position (0-based; the day number shown is position + 1). Today is the
     * entry whose date name equals DateFormats.formatDayCompact().
     */
    public final void bind(int position, CPDailySignItem item) {
        this.position = position;
        this.item = item;
        dayView.setText(String.valueOf(position + 1));
        prizeView.setText(getContext().getString(R.string.m3, NumberFormatter.formatNumber(item.getRewardCoins())));
        // An entry that is not checked in gets empty text and GONE, so the cell shrinks to two
        // lines.
        stateView.setText(item.isSigned() ? getContext().getString(R.string.cz) : "");
        stateView.setVisibility(item.isSigned() ? View.VISIBLE : View.GONE);
        // isToday compares with DateFormats.formatDayCompact at the time of the call, so the
        // selected and enabled states stay as they were at bind until the cell is bound again.
        setSelected(isToday());
        setEnabled(isToday() && !item.isSigned());
    }

    public final void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public final boolean isToday() {
        return item != null && TextUtils.equals(item.getDateName(), DateFormats.formatDayCompact());
    }

    /**
     * Called for today's entry while it is not checked in; signDate is the entry's date name.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String signDate);
    }

    public static final class SignDayClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final CPSignDayItemView itemView;

        SignDayClickListener(CPSignDayItemView itemView) {
            this.itemView = itemView;
        }

        public static final void handleClick(SignDayClickListener listener, View view, JoinPoint joinPoint) {
            CPSignDayItemView itemView = listener.itemView;
            CPDailySignItem item = itemView.item;
            // These are the same checks as bind's enabled state, made again at click time, because
            // the date is read afresh and the listener may have been set after bind.
            if (item == null || item.isSigned() || !itemView.isToday() || itemView.itemClickListener == null) {
                return;
            }
            // Example: the third entry (position 2, shown as day 3) passes 2 and its own date
            // name.
            itemView.itemClickListener.onItemClick(itemView.position, item.getDateName());
        }

        @Override
        public final void onClick(View it) {
            JoinPoint joinPoint = JoinPointFactory.makeJP(onClickStaticPart, this, this, it);
            // The task carries this listener, the view and the join point, the same three values
            // that handleClick takes.
            ClickInterceptor.aspectOf().onViewClick(new SignDayItemViewTask(new Object[]{this, it, joinPoint}).linkClosureAndJoinPoint(69648));
        }

        private static void initStaticPart() {
            JoinPointFactory factory = new JoinPointFactory("CPSignDayItemView.kt", SignDayClickListener.class);
            // The static part is shared by every click, so each click only builds a new join point
            // around it.
            onClickStaticPart = factory.makeStaticPart("method-execution", factory.makeSignature("11", "onClick", "com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CPSignDayItemView$SignDayClickListener", "android.view.View", "it", "", "void"), 0);
        }

        static {
            initStaticPart();
        }
    }
}
