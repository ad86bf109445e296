package app.tracking;

public class SdkException extends Exception {
    public SdkException(String s) {
        super(s);
    }

    SdkException(Throwable throwable) {
        super(throwable);
    }
}
