/*
 * Shows an existing companion video ad view full screen by borrowing it. onCreate takes the view
 * stored by VideoAdView, detaches it from its current parent, places it in a black full-window
 * container and switches the inner player to fullscreen. onDestroy moves the same view back into
 * the remembered parent. Nothing travels in the Intent, so a view must be stored before start is
 * called, or the activity closes at once.
 */
package com.android.cms.ads.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.android.cms.ads.view.ad.VideoAdView;
import com.android.cms.ads.view.ad.VideoCompanionAdView;

public class FullscreenVideoActivity extends Activity {

    private VideoCompanionAdView videoAdView;
    private ViewGroup parentView;
    private FrameLayout fullscreenContainer;

    public static void start(Context context) {
        Intent starter = new Intent(context, FullscreenVideoActivity.class);
        // NEW_TASK lets start be called with a non-Activity context, such as the application
        // context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoAdView = VideoAdView.getStoredVideoView();
        if (videoAdView == null) {
            finish();
            return;
        }

        // A view can have only one parent, so it is removed here; the parent is kept so onDestroy
        // can put the view back.
        parentView = (ViewGroup) videoAdView.getParent();
        if (parentView != null) {
            parentView.removeView(videoAdView);
        }

        FrameLayout.LayoutParams fparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fparams.gravity = Gravity.CENTER;

        fullscreenContainer = new FrameLayout(this);
        fullscreenContainer.setBackgroundColor(Color.BLACK);
        fullscreenContainer.addView(videoAdView, fparams);
        videoAdView.getVideoAdView().setLayoutParams(fparams);

        setContentView(fullscreenContainer,fparams);

        videoAdView.getVideoAdView().enterFullscreen(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching from the fullscreen container first is needed because addView below fails
        // while the view still has a parent.
        if (fullscreenContainer != null) {
            fullscreenContainer.removeView(videoAdView);
        }

        if (parentView != null) {
            // The view goes back at wrap-content size and centred, not with the layout params it
            // had before.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            parentView.addView(videoAdView, params);
        }

        if (videoAdView != null) {
            videoAdView.removePreDrawListener();
        }
    }
}
