/*
 * Callback contract for an operation that reports start, progress, result, completion and error as
 * int values.
 */
package app.tracking;

public interface IntEventListener {
    void onComplete(int num, int val);

    void onError(int errorCode);

    void onProgress(int num, int val);

    void onResult(int num, int val);

    void onStart(int val);
}
