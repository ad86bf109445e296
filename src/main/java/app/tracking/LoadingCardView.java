/*
 * Placeholder card shown while an ad loads: a RelativeLayout holding two loading image views. A
 * layout-change listener feeds the container's width into setWidth, which resizes both images from
 * it. loadImage styles the two views, tilted in opposite directions, and asks the NativeAd2 to
 * load its main image into each. The holder always reports ready, and detaching does nothing.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardavio.android.armada.core.ArmadaLoadingView;

public final class LoadingCardView implements AdViewHolder2 {
    private final Context context;
    private final NativeAd2 adListener;
    private int adWidth;
    private int imageWidth;
    private int adHeight;

    private final RelativeLayout container;
    private final ArmadaLoadingView leftLoadingView;
    private final ArmadaLoadingView rightLoadingView;

    @Override
    public View getView() {
        return this.container;
    }

    public LoadingCardView(Context context, NativeAd2 adListener) {
        Checks.checkParameterNotNull(context, StringDecoder.decode(""));
        Checks.checkParameterNotNull(adListener, StringDecoder.decode(""));
        this.context = context;
        this.adListener = adListener;
        this.container = new RelativeLayout(this.context);
        // Runs after every layout pass. setWidth returns early when the width is unchanged, so the
        // requestLayout calls it makes do not keep resizing the views.
        this.container.addOnLayoutChangeListener((View.OnLayoutChangeListener) (new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                setWidth(right - left);
            }
        }));
        this.leftLoadingView = new ArmadaLoadingView(this.context);
        this.rightLoadingView = new ArmadaLoadingView(this.context);
        // addView without parameters gives each child default RelativeLayout parameters, which
        // layoutImage relies on.
        this.container.addView((View) this.leftLoadingView);
        this.container.addView((View) this.rightLoadingView);
    }

    public final void setWidth(int width) {
        if (this.adWidth == width) {
            return;
        } else {
            this.adWidth = width;
        }
        // Images take 80% of the width, with half that as height
        this.imageWidth = (int) ((double) this.adWidth * 0.8D);
        // Example: a 500 px wide container gives images 400 px wide and 200 px high. The int casts
        // truncate, so a width of 333 gives 266 by 133.
        this.adHeight = (int) ((double) this.imageWidth * 0.5D);
        this.layoutImage((ImageView) this.leftLoadingView);
        this.layoutImage((ImageView) this.rightLoadingView);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadImage() {
        // The -8 and 8 degree rotations tilt the two images in opposite directions.
        this.styleImage((ImageView) this.leftLoadingView, -8.0F);
        this.styleImage((ImageView) this.rightLoadingView, 8.0F);
    }

    private final void styleImage(ImageView image, float rotation) {
        this.layoutImage(image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setRotation(rotation);
        // -1 is opaque white as an ARGB int, and it shows within the padding around the image.
        image.setBackgroundColor(-1);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.album_media_padding);
        image.setPadding(padding, padding, padding, padding);
        // setCropToPadding exists only from API 16, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 16) {
            image.setCropToPadding(true);
        }
        this.adListener.loadMainImage(image);
    }

    /**
     * Until setWidth has run, both sizes are still zero, so an image laid out earlier gets zero
     * size.
     */
    private final void layoutImage(ImageView image) {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (params == null) {
            throw new NullPointerError(StringDecoder.decode(""));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(imageWidth, adHeight);
            image.setLayoutParams((ViewGroup.LayoutParams) layoutParams);
        } else {
            layoutParams.width = imageWidth;
            layoutParams.height = adHeight;
        }
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so both images are centred and overlap.
        layoutParams.addRule(13);
        image.requestLayout();
    }
}
