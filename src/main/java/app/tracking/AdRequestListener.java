package app.tracking;

public interface AdRequestListener {

    interface ResultListener {
        void onSuccess(AdResponse5 response);
        void onError(AdException error);
    }

    void addListener(ResultListener resultListener);
    void onStateChanged(AdConfig2 newState);
    void onEvent(String category, String action, String label, String value);
}
