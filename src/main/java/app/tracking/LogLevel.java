/*
 * Log levels in rising order from Debug to None, so ordinal comparisons follow severity, with None
 * last.
 */
package app.tracking;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
