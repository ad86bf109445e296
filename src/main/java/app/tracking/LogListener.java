package app.tracking;

public interface LogListener {
    void onLog(String str);
}
