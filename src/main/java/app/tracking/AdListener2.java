package app.tracking;

import android.view.View;
import android.widget.ImageView;

/**
 * Native ad template: the views an ad is bound into. header = headline, content = description,
 * back = call to action, footer = image, visible = media. The binder-side names default to these.
 */
public interface AdListener2 {
    View getRootView();

    View getHeaderView();

    View getFooterView();

    View fitChildrenToParent();

    View getContentView();

    View getBackView();

    View getVisibleView();

    View getTitleView();

    ImageView getLogoView();

    ImageView getIconView();

    default View getView() {
        return getRootView();
    }

    default View getMainView() {
        return getRootView();
    }

    default View getMediaView() {
        return getVisibleView();
    }

    default View getDescriptionView() {
        return getContentView();
    }

    default View getCtaView() {
        return getBackView();
    }

    default View getAdChoiceView() {
        return getTitleView();
    }

    default ImageView getOptIconView() {
        return getLogoView();
    }

    default ImageView getBrandLogoView() {
        return getLogoView();
    }
}
