package app.tracking;

import android.view.View;
import android.view.ViewGroup;

/**
 * One item of the debug overlay (FloatWindow / OverlayPanel): a data source (PageData)
 * shown by a view (ItemView). Shown: the data is started; hidden: stopped.
 */
public abstract class PageModule<T> {
    private final PageData data;
    private final ItemView view;
    private boolean started;

    public PageModule(PageData data, ItemView view) {
        this.data = data;
        this.view = view;
        if (data != null) {
            data.attach(view);
        }
    }

    /** Title of the item; also the key that keeps the same module out of a builder twice. */
    public abstract String getText();

    public String getKey() {
        return getText();
    }

    public final PageData getData() {
        return this.data;
    }

    public View createView(ViewGroup parent) {
        View created = this.view != null ? this.view.createView(parent) : null;
        if (this.data != null) {
            this.data.notifyDataChanged();
        }
        return created;
    }

    public void start() {
        if (this.data != null && !this.started) {
            this.started = true;
            this.data.start();
        }
    }

    public void stop() {
        if (this.data != null && this.started) {
            this.started = false;
            this.data.stop();
        }
    }

    public void onShow() {
        start();
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
    }

    public void onHide() {
        stop();
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
    }

    /** A click on the item clears what it shows. */
    public void onClick() {
        if (this.data != null) {
            this.data.clear();
        }
    }

    /** The view of a module. */
    public interface ItemView {
        View createView(ViewGroup parent);

        void setItems(Object data);

        void setVisibility(int visibility);
    }
}
