package app.tracking;

/**
 * Data behind a debug overlay module (PageModule). When the data changes the
 * module's view is refreshed through notifyDataChanged().
 */
public abstract class PageData {
    private PageModule.ItemView view;

    public PageData() {
    }

    /** The current data handed to the view. */
    public abstract Object getData();

    public abstract void start();

    public abstract void stop();

    public abstract void clear();

    final void attach(PageModule.ItemView view) {
        this.view = view;
    }

    /** Hands the current data to the attached view, if any. */
    public void notifyDataChanged() {
        PageModule.ItemView target = this.view;
        if (target != null) {
            target.setItems(getData());
        }
    }

    public void setVisibility(int visibility) {
        PageModule.ItemView target = this.view;
        if (target != null) {
            target.setVisibility(visibility);
        }
    }
}
