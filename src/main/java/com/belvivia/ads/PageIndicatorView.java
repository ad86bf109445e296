/*
 * Row of dots for a FrameLayout parent, one per page of the bound ViewPager, with the current page
 * filled and the others outlined. Size, margin, background and pager are set through setters and
 * take effect only on the next rebuildDots call, which clears and recreates every dot.
 */
package com.belvivia.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.tracking.AppLog2;
import app.tracking.Resources2;

/**
 * 页指示器(绑定ViewPager)
 * DOT横向排列，放在ViewPager底部
 *
 */
public class PageIndicatorView extends LinearLayout {

	private ViewPager viewPager;
	private GradientDrawable indicatorBackground; //提示背景
	private int height; //提示高度
	private int circleSize; //圆点大小
	private int marginBottom;
	private Context context;
	
	public PageIndicatorView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Does nothing until a pager with an adapter is bound.
	 */
	public void rebuildDots() {
		try {
			if(viewPager == null || viewPager.getAdapter() == null) {

				return;
			}
			final int size = viewPager.getAdapter().getCount();
			// With zero or one page the indicator removes itself from a FrameLayout parent instead
			// of drawing dots.
			if (size <= 1) {
				//移除自己
				if(getParent() instanceof FrameLayout) {
					((FrameLayout)getParent()).removeView(this);
				}
				return;
			}
			removeAllViews();
			FrameLayout.LayoutParams lpBottom = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, height);
			//提示底部居中
			lpBottom.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			// Bottom-centred in the parent, with height set by setHeight and the gap below by
			// setMarginBottom.
			lpBottom.bottomMargin = marginBottom;


			setLayoutParams(lpBottom);
			setOrientation(HORIZONTAL);
			setBackgroundDrawable(indicatorBackground);//指示器背景
			View dot;
			LayoutParams dotLp;
			//当前选中
			int pageIndex = viewPager.getCurrentItem();
			for(int i = 0; i < size; i++) {//当前页为实心点，其余为空心点
				dot = new View(context);
				dot.setBackgroundResource(i == pageIndex ? Resources2.DrawableRes.__ads__indicator_dot : Resources2.DrawableRes.__ads__indicator_dot_outline);
				dotLp = new LayoutParams(circleSize, circleSize);
				// Each dot gets twice its size as margin on both sides: a 4px dot takes 4 + 8 + 8
				// = 20px of row width.
				dotLp.leftMargin = circleSize * 2;
				dotLp.rightMargin = circleSize * 2;
				dotLp.gravity = Gravity.CENTER;
				addView(dot, dotLp);
			}
		} catch(Exception e) {
			// A failure part way leaves the dots added so far and is only logged.
			AppLog2.logError(e);
		}
		
	}

	public void setCircleSize(int circleSize) {
		this.circleSize = circleSize;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIndicatorBackground(GradientDrawable indicatorBackground) {
		this.indicatorBackground = indicatorBackground;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

}
