/*
 * Checked exception for feedback errors; only the message-only constructor is visible outside the
 * package.
 */
package app.tracking;

public class FeedbackException extends Exception {
    FeedbackException() {
    }

    FeedbackException(String message, Throwable cause) {
        super(message, cause);
    }

    FeedbackException(Throwable cause) {
        super(cause);
    }

    public FeedbackException(String message) {
        super(message);
    }
}
