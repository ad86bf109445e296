/*
 * A package-private contract that maps one stack trace array to another.
 */
package app.tracking;

interface StackTraceFilter {

    StackTraceElement[] filterStackTrace(StackTraceElement[] elements);
}
