/*
 * Extends NativeAdViews with a layout id, a width-to-height ratio for the media area, and further
 * view lookups. It narrows the media view to ArmadaMdView, the icon to ImageView, and the title
 * and description to TextView.
 */
package app.tracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavio.android.armada.core.ArmadaMdView;
import com.gardavio.android.armada.shimmer.ArmadaGleamView;

public interface NativeAdLayout extends NativeAdViews {
    int getLayoutId();

    float getMediaWidthHeightRatio();

    @Override
    ArmadaMdView getMediaView(View $this$mediaView);

    ImageView getIconView(View $this$iconView);

    TextView getTitleView(View $this$titleView);

    TextView getDescriptionView(View $this$descriptionView);

    TextView getAdTagView(View $this$adTagView);

    TextView getCTAView(View $this$ctaView);

    TextView getCTATextView(View $this$ctaTextView);

    ArmadaGleamView getShimmerView(View $this$shimmerView);

    View getTitleBar(View $this$titleBar);

    void applyMediaFitType(View $this$applyMediaFitType, float mediaRatio);
}
