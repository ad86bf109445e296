package app.tracking;

public interface ActionCallback {
    ActStatus.ActStatusInfo getActStatusInfo();

    void run(String action);
}
