package app.tracking;

public interface Action2 {
    void onCompleted();
}
