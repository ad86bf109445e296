/*
 * Listener that CPApplication attaches to the tracker; onEvent only requires a non-null event and
 * does nothing else with it.
 */
package com.lorsalin.scratch.coin.money.go.win.app;

import app.tracking.Checks;
import app.tracking.LogListener;

public final class AppEventListener implements LogListener
{
    AppEventListener() {
    }

    @Override
    public void onEvent(final String event) {
        Checks.checkParameterNotNull((Object)event, "event");
    }
}
