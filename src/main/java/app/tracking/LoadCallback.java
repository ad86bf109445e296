/*
 * Result callback: a failure with no detail, or a success with a string.
 */
package app.tracking;

public interface LoadCallback {
    void onFailure();

    void onSuccess(String str);
}
