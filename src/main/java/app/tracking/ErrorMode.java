/*
 * Two constants choosing between discarding or recovering after an error.
 */
package app.tracking;

public enum ErrorMode {
    OnErrorDiscard,
    OnErrorRecover
}
