package internal.runtime.support.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavio.android.armada.core.ArmadaMdView;
import com.gardavio.android.armada.shimmer.ArmadaGleamView;

import app.tracking.NativeAdLayout;

/**
 * The native ad layouts an ArmadaView can render: the card (layout cr: media, icon, title,
 * description, call to action and the network marks) and the full template (layout
 * template_wkbase_enter_skip_native, which adds the ad tag and a brand logo). Views are
 * found by id; a view of another class than the template expects counts as absent.
 */
public enum NativeAdTemplate implements NativeAdLayout {
    CARD("card", R.layout.cr, 1.91f),
    FULL("full", R.layout.template_wkbase_enter_skip_native, 1.91f);

    private final String templateName;
    private final int layoutId;
    private final float mediaWidthHeightRatio;

    NativeAdTemplate(String templateName, int layoutId, float mediaWidthHeightRatio) {
        this.templateName = templateName;
        this.layoutId = layoutId;
        this.mediaWidthHeightRatio = mediaWidthHeightRatio;
    }

    public final String getTemplateName() {
        return templateName;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public float getMediaWidthHeightRatio() {
        return mediaWidthHeightRatio;
    }

    private static <T> T find(View root, int id, Class<T> type) {
        if (root == null) {
            return null;
        }
        View view = root.findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    @Override
    public ArmadaMdView getMediaView(View root) {
        return find(root, R.id.banner, ArmadaMdView.class);
    }

    @Override
    public ImageView getIconView(View root) {
        return find(root, R.id.icon, ImageView.class);
    }

    @Override
    public TextView getTitleView(View root) {
        return find(root, R.id.title, TextView.class);
    }

    @Override
    public TextView getDescriptionView(View root) {
        return find(root, R.id.description, TextView.class);
    }

    @Override
    public TextView getAdTagView(View root) {
        return find(root, R.id.tag, TextView.class);
    }

    @Override
    public TextView getCTAView(View root) {
        return find(root, R.id.cta, TextView.class);
    }

    @Override
    public TextView getCTATextView(View root) {
        return getCTAView(root);
    }

    @Override
    public ArmadaGleamView getShimmerView(View root) {
        return find(root, R.id.cta_shimmer, ArmadaGleamView.class);
    }

    /** The template has no separate title bar: the title's parent is used when it is not the root. */
    @Override
    public View getTitleBar(View root) {
        TextView title = getTitleView(root);
        if (title != null && title.getParent() instanceof View && title.getParent() != root) {
            return (View) title.getParent();
        }
        return null;
    }

    @Override
    public ImageView getOptIconView(View root) {
        return find(root, R.id.opt_out_view, ImageView.class);
    }

    @Override
    public ImageView getFlurryBrandLogo(View root) {
        return find(root, R.id.flurry_brand_logo, ImageView.class);
    }

    @Override
    public View getAdChoiceView(View root) {
        return find(root, R.id.ad_choice, View.class);
    }

    /** Sizes the media view to the ad's aspect ratio (width / height) across the full width. */
    @Override
    public void applyMediaFitType(View root, float mediaRatio) {
        ArmadaMdView media = getMediaView(root);
        if (media == null || mediaRatio <= 0f) {
            return;
        }
        ViewGroup.LayoutParams params = media.getLayoutParams();
        int width = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        if (params != null) {
            params.height = Math.round(width / mediaRatio);
            media.setLayoutParams(params);
        }
    }
}
