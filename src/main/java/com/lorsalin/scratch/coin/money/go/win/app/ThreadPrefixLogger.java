/*
 * Logger sink that CPApplication installs; isLoggable returns false for every tag and priority.
 */
package com.lorsalin.scratch.coin.money.go.win.app;

import app.tracking.Checks;
import app.tracking.Logger;

public final class ThreadPrefixLogger extends Logger.DefaultSink
{
    ThreadPrefixLogger() {
    }

    @Override
    public boolean isLoggable(final String tag, final int priority) {
        return false;
    }

    @Override
    public void log(final int priority, final String tag, final String message, final Throwable t) {
        Checks.checkParameterNotNull((Object)message, "message");
        final Thread currentThread = Thread.currentThread();
        Checks.checkValueNotNull((Object)currentThread, "Thread.currentThread()");
        // On a thread named "main", message "x" becomes "< current thread = main >", then the
        // platform line separator, then "x", before the default sink handles it.
        super.log(priority, tag, "< current thread = " + currentThread.getName() + " >" + System.lineSeparator() + message, t);
    }
}
