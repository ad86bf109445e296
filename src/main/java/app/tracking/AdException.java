package app.tracking;

/** Exception carrying an {@link AdError2} from the own ad network client. */
public class AdException extends RuntimeException {
    private final AdError2 error;

    public AdException(AdError2 error) {
        super(error.getErrorCode() + ": " + error.getErrorMessage());
        this.error = error;
    }

    public AdError2 getError() {
        return error;
    }
}
