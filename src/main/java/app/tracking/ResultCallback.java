package app.tracking;

/**
 * Result of a report request (ReportTask): code 0 sent and accepted, 1 refused (the device needs
 * activation again), 2 failed with the server's message in data.
 */
public interface ResultCallback<T> {
    void onResult(int resultCode, String data);
}
