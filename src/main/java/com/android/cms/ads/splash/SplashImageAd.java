/*
 * Full-screen image splash. render loads the placement's image into a stretched ImageView and
 * reports exposure once a bitmap arrives, or an error if none does. It then adds the base
 * overlays, makes the image clickable and applies the skip delay. The base countdown closes this
 * splash when it reaches zero.
 */
package com.android.cms.ads.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.tracking.AdError2;
import app.tracking.MediaLoader;

public class SplashImageAd extends SplashAdBase {

    private ImageView imageView;

    public SplashImageAd(@NonNull Context context) {
        super(context);
    }



    @Override
    public void render() {

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        MediaLoader.load(adData.placement.closeTarget.label, new MediaLoader.MediaLoadListener() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null bitmap is reported as a render error; the image view stays empty while
                // the overlays stay in place.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    onExposed();
                } else {
                    reportError(AdError2.ERROR_RENDER_SPLASH_IMAGE_ERROR);
                }
            }
        });
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        imgParams.gravity = Gravity.TOP;
        addView(imageView, imgParams);
        // Runs after the image is added, so the label and skip button sit above it.
        removePreDrawListener();
        // A tap on the image goes through ImageClickListener to onContentReady with the
        // placement's button value.
        imageView.setOnClickListener(new ImageClickListener(this));
        applySkipDelay(adData.placement.skipDelay);

    }


    @Override
    public void destroy() {
        super.destroy();
    }

}
