package app.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsalin.scratch.coin.money.go.win.R;

/**
 * Native card template built from a layout (AdDisplayHelper.showSimpleCardAtLayout, layout cr by
 * default): the layout is inflated once and its views are found by id (banner = media and image,
 * icon, title = headline, description, cta = call to action; ad_choice and opt_out_view, the
 * network marks that a native material binds).
 */
public final class TemplateConfig implements AdListener2 {
    private final int layoutId;
    private View root;

    public TemplateConfig(int layoutId) {
        this.layoutId = layoutId;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public View getRootView() {
        if (this.root == null) {
            Context context = AppHost.INSTANCE.getContext();
            this.root = LayoutInflater.from(context).inflate(this.layoutId, null, false);
        }
        return this.root;
    }

    private View find(int id) {
        View view = getRootView();
        return view != null ? view.findViewById(id) : null;
    }

    private ImageView findImage(int id) {
        View view = find(id);
        return view instanceof ImageView ? (ImageView) view : null;
    }

    @Override
    public View getHeaderView() {
        return find(R.id.title);
    }

    @Override
    public View getFooterView() {
        return find(R.id.banner);
    }

    /** Stretches the card to its parent's width (the height follows the content). */
    @Override
    public View fitChildrenToParent() {
        View view = getRootView();
        if (view != null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    public View getContentView() {
        return find(R.id.description);
    }

    @Override
    public View getBackView() {
        return find(R.id.cta);
    }

    @Override
    public View getVisibleView() {
        return find(R.id.banner);
    }

    @Override
    public View getTitleView() {
        return find(R.id.ad_choice);
    }

    @Override
    public ImageView getLogoView() {
        return findImage(R.id.opt_out_view);
    }

    @Override
    public ImageView getIconView() {
        return findImage(R.id.icon);
    }
}
