package app.tracking;

public interface AdRequestListener {

    interface ResultListener {
        void onSuccess(AdResponse5 response);
        void onError(AdException error);
    }

    void addListener(ResultListener resultListener);
    void onStateChanged(AdPlacementType newState);
    void onEvent(String category, String action, String label, String value);
}
