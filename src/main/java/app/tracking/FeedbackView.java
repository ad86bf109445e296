/*
 * Marker interface for the feedback screen, adding nothing to BaseView.
 */
package app.tracking;

public interface FeedbackView extends BaseView {
}
