/*
 * Lookups that each take a View and return one native ad sub-view. Each is typed as a plain View,
 * except the opt icon and brand logo, which are ImageView.
 */
package app.tracking;

import android.view.View;
import android.widget.ImageView;

public interface NativeAdViews {
    View getMediaView(View $this$mediaView);

    ImageView getOptIconView(View $this$iconView);

    ImageView getFlurryBrandLogo(View $this$brandLogo);

    View getIconView(View $this$iconView);

    View getTitleView(View $this$titleView);

    View getDescriptionView(View $this$descriptionView);

    View getAdChoiceView(View $this$adChoiceView);

    View getCTAView(View $this$ctaView);
}
