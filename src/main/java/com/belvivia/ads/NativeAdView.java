/*
 * Base view for native ads. The constructor inflates a layout chosen by the subclass, looks up the
 * title, icon, media, detail, rating and action views, and attaches one shared click listener to
 * every clickable descendant. After setData stores the ad settings, render fills the views, calls
 * onExposed, schedules addLabel one second later and sets up clicks for the placement's creative.
 */
package com.belvivia.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cms.ads.view.MediaView;
import com.android.cms.ads.view.NativeImageView;
import com.android.cms.ads.view.ScoreView;
import com.android.cms.ads.view.ad.AdView;
import com.android.cms.ads.view.ad.NativeVideoView;

import java.util.List;

import app.tracking.AdSettings2;
import app.tracking.AppContext2;
import app.tracking.ConfigItem;
import app.tracking.Resources2.IdRes2;
import ads.sdk.core.common.ViewUtils;

public abstract class NativeAdView extends AdView<AdSettings2> {
    protected TextView titleView;
    protected ImageView iconView;
    protected TextView detailView;
    protected Button actionButton;
    protected ScoreView ratingView;

    protected MediaView mediaView;

    // 添加点击事件监听器并设置给相关View
    private View.OnClickListener clickListener = new AdClickListener(this);

    public NativeAdView(Context context) {
        super(context);
        // Views must be inflated first so that findClickableViews can find them.
        initViews();
        setupClickListeners();
    }

    /**
     * Returns the layout resource that initViews inflates. It runs inside the base constructor,
     * before any subclass fields are initialised.
     */
    protected abstract int removePreDrawListener();

    /**
     * 为广告各个元素设置点击事件监听器
     */
    private void setupClickListeners() {
        List<View> clickableViews = ViewUtils.findClickableViews(this);
        for (int i = 0; i < clickableViews.size(); i++) {
            clickableViews.get(i).setOnClickListener(clickListener);
        }
    }

    private void loadIcon(ImageView imageView, String url) {
        AppContext2.getInstance().loadImage(imageView, url);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layout = removePreDrawListener();
        inflater.inflate(layout, this);
        titleView = (TextView) findViewById(IdRes2.txtViewTitle);
        iconView = (ImageView) findViewById(IdRes2.imgViewIcon);
        mediaView = (MediaView) findViewById(IdRes2.diplayViewContainer);
        detailView = (TextView) findViewById(IdRes2.txtViewDetail);
        ratingView = (ScoreView) findViewById(IdRes2.ratingView);
        actionButton = (Button) findViewById(IdRes2.btnAction);
    }

    @Override
    public void render() {
        bindContent();
        onExposed();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                addLabel();
            }
        }, 1000);

        setupClick(adData.placement.creative);
    }

    @Override
    public void setData(AdSettings2 data) {
        this.adData = data;
    }

    public void bindMediaView(MediaView mediaView) {
        // A non-null template selects a video view bound to the whole ad settings. Otherwise an
        // image view is configured from the landing page item and its image is loaded from that
        // item's label.
        if (adData.placement.template != null) {
            NativeVideoView videoView = new NativeVideoView(mediaView.getContext().getApplicationContext());
            videoView.setData(adData);
            mediaView.setContent(videoView);
        } else {
            NativeImageView displayView = new NativeImageView(mediaView.getContext().getApplicationContext());
            ConfigItem config = adData.placement.landingPage;
            displayView.configure(config.retryCount, config.priority);
            AppContext2.getInstance().loadImage(displayView, config.label);
            mediaView.setContent(displayView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // destroy media view
        if (mediaView != null) {
            mediaView.release();
        }
    }

    protected void bindContent() {
        titleView.setText(adData.placement.title);

        // Only the detail and media views are null-checked. A layout without a title, rating, icon
        // or action button fails here.
        if (detailView != null) {
            detailView.setText(adData.placement.description);
        }

        // The rating view is shown only for a positive duration, which is also the value passed as
        // the rating.
        if (adData.placement.duration > 0) {
            ratingView.setVisibility(View.VISIBLE);
            ratingView.setRating(adData.placement.duration);
        } else {
            ratingView.setVisibility(View.GONE);
        }

        loadIcon(iconView, adData.placement.icon.label);
        actionButton.setText(adData.placement.actionText);

        if (mediaView != null) {
            bindMediaView(mediaView);
        }
    }
}
