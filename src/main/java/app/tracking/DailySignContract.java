/*
 * Callback contract for the daily-sign screen, adding error and plain message display to BaseView.
 */
package app.tracking;

public interface DailySignContract {

	public interface DailySignViewCallback extends BaseView {
		void showError(String errorMessage);
		void showMessage(String message);
	}
}
