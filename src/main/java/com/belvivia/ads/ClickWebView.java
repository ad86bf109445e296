/*
 * WebView bound to the application context that switches off plugins and file and content access,
 * installs a JS dialog handler and reports each finger-up touch to an optional listener. The first
 * instance in the process also runs a setup that, on API 19 only, adds a 1x1 transparent window
 * holding another WebView; a static flag keeps later instances from repeating it.
 */
package com.belvivia.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.tracking.AppLog2;
import app.tracking.JsDialogAutoConfirm;
import app.tracking.StringDecoder;
import app.tracking.sdk.core.WebViewCleaner;

/**
 * 检查点击事件的WebView
 *
 */
public class ClickWebView extends WebView {

	/**
	 * Static, so shared by every instance; it is set once the workaround call returns, including
	 * on API levels other than 19.
	 */
	private static boolean initialized;
	protected boolean destroyed;
	private TouchUpListener clickDetector;
	
	public ClickWebView(Context context) {
		// The super constructor gets the application context, not the context passed in.
		super(context.getApplicationContext());
		initWebView();
	}

	private void initWebView() {
		// Any setup failure is logged, and the view keeps whatever settings were applied before
		// it.
		try {
			setPluginEnabled(false);
			//disable file access
			disableFileAccess();
			JsDialogAutoConfirm.install(this);
			if (!initialized) {
				applyApi19Workaround(getContext());
				initialized = true;
			}
		} catch (Exception e) {
			AppLog2.logError(e);
		}
	}

	private void applyApi19Workaround(@NonNull Context context) {
		//仅API 19：添加一个1x1的透明WebView窗口
		if (Build.VERSION.SDK_INT == 19) {
            final WebView bWeb = new WebView(context.getApplicationContext());
            bWeb.setBackgroundColor(Color.TRANSPARENT);
            bWeb.loadDataWithBaseURL(null, "", StringDecoder.decode(""), StringDecoder.decode(""), null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = 1;
            params.height = 1;
            // TYPE_TOAST with not-focusable and not-touchable flags puts a 1x1 transparent window
            // on screen that takes no input.
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            params.format = PixelFormat.TRANSPARENT;
            params.gravity = Gravity.TOP | Gravity.START;
            ((WindowManager) context.getSystemService(StringDecoder.decode(""))).addView(bWeb, params);
		}
	}

	private void disableFileAccess() {
		getSettings().setAllowFileAccess(false);
		getSettings().setAllowContentAccess(false);
		getSettings().setAllowFileAccessFromFileURLs(false);
		getSettings().setAllowUniversalAccessFromFileURLs(false);
	}

    /**
     * PluginState.ON 启用原始插件支持
     * PluginState.OFF 禁用原始插件支持
     */
	@SuppressWarnings("deprecation")
	public void setPluginEnabled(boolean enabled) {
        // Plugin state is only set below API 18; on 18 and later the call does nothing.
        if (Build.VERSION.SDK_INT >= 18) {
            return;
        }
		if (enabled) {
			getSettings().setPluginState(WebSettings.PluginState.ON);
		} else {
			getSettings().setPluginState(WebSettings.PluginState.OFF);
		}
	}

	@Override
	public void destroy() {
		// Marks destroyed, cleans the view, removes children, then destroys; an exception at any
		// step is logged and skips the steps after it.
		try {
			destroyed = true;
			WebViewCleaner.clean(this);
			removeAllViews();
			super.destroy();
		} catch (Exception e) {
			AppLog2.logError(e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is reported, and every event still goes to the normal WebView handling.
		if(event.getAction() == MotionEvent.ACTION_UP && clickDetector != null) {
			clickDetector.onTouchUp();
		}
		return super.onTouchEvent(event);
	}
	
	public void setOnClickDetector(TouchUpListener clickDetector) {
		this.clickDetector = clickDetector;
	}

	public static interface TouchUpListener {
		void onTouchUp();
	}
	
}
