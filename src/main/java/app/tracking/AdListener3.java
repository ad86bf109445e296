package app.tracking;

public interface AdListener3 {
    void onSuccess();


    void onFailure();
}
