/*
 * Handles a click on the tagged view found inside a rendered AdMaterial ad. As in the other
 * listeners, onClick wraps this listener, the view and a JoinPoint built from the class's static
 * part in a CarrierTagClickTask and passes it to ClickInterceptor.aroundClick.
 * onClickAroundJoinPoint carries the click's real work.
 */
package com.gardavio.android.armada.impl;

import android.view.View;

import armada.sdk.runtime.core.CarrierTagClickTask;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.StringDecoder;

public final class ArmadaCarrierActivity$TaggedClickListener implements View.OnClickListener {
	private final ArmadaCarrierActivity activity;
	/**
	 * Style tag chosen in onCreate, sent as the reported type.
	 */
	private final String tag;

	ArmadaCarrierActivity$TaggedClickListener(ArmadaCarrierActivity activity, String type) {
		this.activity = activity;
		this.tag = type;
	}

	/**
	 * Same effect as the close listener with a tag: reportAction with the tag, then finish.
	 */
	public static final void onClickAroundJoinPoint(ArmadaCarrierActivity$TaggedClickListener listener, View v1, JoinPoint jp) {
		ArmadaCarrierActivity.reportActionFor(listener.activity, listener.tag);
		listener.activity.finish();
	}

	@Override
	public final void onClick(View view) {
		// joinPoint is always set here, because the static block ran when the class loaded.
		JoinPoint jp = JoinPointFactory.makeJoinPoint(joinPoint, this, this, view);
		ClickInterceptor interceptor = ClickInterceptor.aspectOf();
		Object[] args = {this, view, jp};
		interceptor.aroundClick(new CarrierTagClickTask(args).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Keep this declaration before the static block, since Java runs static initializers top to
	 * bottom and a later null assignment would undo initJoinPoint.
	 */
	private static JoinPoint.StaticPart joinPoint = null;

	static {
		initJoinPoint();
	}

	private static void initJoinPoint() {
		JoinPointFactory makeJP = new JoinPointFactory(StringDecoder.decode(""), ArmadaCarrierActivity$TaggedClickListener.class);
		joinPoint = makeJP.makeMethodExecution(StringDecoder.decode(""), makeJP.makeSignature(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode("")), 82);
	}
}
