package app.tracking;

public interface ProcessInfo {
    long getTimeMillis();

    String getProcessName();
}
