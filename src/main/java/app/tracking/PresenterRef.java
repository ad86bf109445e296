/*
 * Holds a fixed reference to one FeedbackPresenter, given at construction.
 */
package app.tracking;

public final class PresenterRef {
    private final FeedbackPresenter presenter;

    public PresenterRef(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }
}
