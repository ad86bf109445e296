/*
 * Holds the measurement record for one ad impression: identifiers, three counters for size, area
 * and focus, boolean flags, and four DurationTimer instances that add up time while a condition
 * holds. StateUpdater writes into it: applyIdentifiers copies ids from an SspStatistic, applyEvent
 * stores a name, a percent and an age, and applyResult passes each AppStateMonitor.State snapshot
 * through five steps that move the counters and start or stop the timers. Each counter begins at
 * stateUnknown, is set to stateActive or stateNone by the first snapshot, and can later reach
 * stateFull, where it stays.
 */
package app.tracking;

public final class ImpressionState {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Counter codes: -1 unknown, 0 none, 1 active, 2 full. Only stateNone is final, and the
     * StateUpdater branches read all four through the static getters.
     */
    private static int stateUnknown = -1;
    private static int stateActive = 1;
    private static final int stateNone = 0;
    private static int stateFull = 2;

    public static final int getStateUnknown() {
        return stateUnknown;
    }

    public static final int getStateActive() {
        return stateActive;
    }

    public static final int getStateNone() {
        return stateNone;
    }

    public static final int getStateFull() {
        return stateFull;
    }

    /**
     * visibilityState gets -1 from its own initializer; the other three counters are 0 until the
     * instance initializer below sets them to stateUnknown.
     */
    private int visibilityState = -1;
    private int sizeState;
    private int areaState;
    private int focusState;

    public final int getVisibilityState() {
        return visibilityState;
    }

    public final void setVisibilityState(int visibilityState) {
        this.visibilityState = visibilityState;
    }

    public final int getSizeState() {
        return sizeState;
    }

    public final void setSizeState(int sizeState) {
        this.sizeState = sizeState;
    }

    public final int getAreaState() {
        return areaState;
    }

    public final void setAreaState(int areaState) {
        this.areaState = areaState;
    }

    public final int getFocusState() {
        return focusState;
    }

    public final void setFocusState(int focusState) {
        this.focusState = focusState;
    }

    /**
     * updateStarted can only raise started to true, while finishSession and setTracking just pass
     * their argument to setStarted and may set either value.
     */
    private boolean started;
    private boolean audible;
    private boolean focused;
    private boolean fullscreen;
    private long viewTime;
    private long startTime;
    private long loadedAt;
    private int duration;
    private String searchId;
    private int sourceId;
    private int sspId;
    private String placementId;
    private DurationTimer visibleTimer = new DurationTimer();
    private DurationTimer audibleTimer = new DurationTimer();
    private DurationTimer fullscreenTimer = new DurationTimer();
    private DurationTimer focusTimer = new DurationTimer();
    private String trackedName;
    /**
     * lastUpdate is an age in milliseconds rather than a point in time, since applyEvent stores
     * the Clock reading minus the event's timestamp.
     */
    private long lastUpdate;
    private int areaPercent;

    {
        sizeState = stateUnknown;
        areaState = stateUnknown;
        focusState = stateUnknown;
        startTime = System.currentTimeMillis();
    }

    public final void setStarted(boolean started) {
        this.started = started;
    }

    public final boolean isStarted() {
        return started;
    }

    /** The screen that showed the ad was closed (the flag kept as "started"). */
    public final void finishSession(boolean closed) {
        setStarted(closed);
    }

    public final void setTracking(boolean closed) {
        setStarted(closed);
    }

    public final boolean isAudible() {
        return audible;
    }

    public final void setAudible(boolean audible) {
        this.audible = audible;
    }

    public final void setFocused(boolean focused) {
        this.focused = focused;
    }

    public final boolean isFocused() {
        return focused;
    }

    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public final boolean isFullscreen() {
        return fullscreen;
    }

    public final void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public final long getViewTime() {
        return viewTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public final long getLoadedAt() {
        return loadedAt;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setSearchId(String value) {
        searchId = value;
    }

    public final String getSearchId() {
        return searchId;
    }

    public final void setSourceId(int value) {
        sourceId = value;
    }

    public final int getSourceId() {
        return sourceId;
    }

    public final int getSspId() {
        return sspId;
    }

    public final void setSspId(int value) {
        sspId = value;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final void setPlacementId(String value) {
        placementId = value;
    }

    /**
     * Each timer setter passes the new timer to checkNotNullParameter before storing it, because
     * StateUpdater calls setRunning on the getters' results without its own checks.
     */
    public final void setVisibleTimer(DurationTimer timer) {
        Checks.checkNotNullParameter(timer, StringDecoder.decode(""));
        visibleTimer = timer;
    }

    public final DurationTimer getVisibleTimer() {
        return visibleTimer;
    }

    public final DurationTimer getAudibleTimer() {
        return audibleTimer;
    }

    public final void setAudibleTimer(DurationTimer timer) {
        Checks.checkNotNullParameter(timer, StringDecoder.decode(""));
        audibleTimer = timer;
    }

    public final void setFullscreenTimer(DurationTimer timer) {
        Checks.checkNotNullParameter(timer, StringDecoder.decode(""));
        fullscreenTimer = timer;
    }

    public final DurationTimer getFullscreenTimer() {
        return fullscreenTimer;
    }

    public final void setFocusTimer(DurationTimer timer) {
        Checks.checkNotNullParameter(timer, StringDecoder.decode(""));
        focusTimer = timer;
    }

    public final DurationTimer getFocusTimer() {
        return focusTimer;
    }

    public final void setTrackedName(String value) {
        trackedName = value;
    }

    public final String getTrackedName() {
        return trackedName;
    }

    public final long getLastUpdate() {
        return lastUpdate;
    }

    public final void setLastUpdate(long value) {
        lastUpdate = value;
    }

    public final int getAreaPercent() {
        return areaPercent;
    }

    public final void setAreaPercent(int value) {
        areaPercent = value;
    }

    @Override
    public String toString() {
        // Joins the counters, flags, times and identifiers, each after a decoded separator; the
        // timers, trackedName, lastUpdate and areaPercent are left out.
        return StringDecoder.decode("") + visibilityState + StringDecoder.decode("") + sizeState + StringDecoder.decode("")
            + areaState + StringDecoder.decode("") + focusState + StringDecoder.decode("") + started
            + StringDecoder.decode("") + audible + StringDecoder.decode("") + focused + StringDecoder.decode("") + fullscreen
            + StringDecoder.decode("") + viewTime + StringDecoder.decode("") + startTime
            + StringDecoder.decode("") + loadedAt + StringDecoder.decode("") + duration
            + StringDecoder.decode("") + searchId + StringDecoder.decode("") + StringDecoder.decode("") + sourceId
            + StringDecoder.decode("") + sspId + StringDecoder.decode("") + placementId + StringDecoder.decode("")
            + StringDecoder.decode("");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructor) {
            this();
        }
    }

    /**
     * Adds up milliseconds while running. startedAt is 0 whenever no interval is open, and running
     * stays null until the first setRunning call.
     */
    public static final class DurationTimer {
        private long startedAt;
        private long totalMillis;
        private Boolean running;
        private int toggleCount;

        public final int getToggleCount() {
            return toggleCount;
        }

        /**
         * Both are aliases; getElapsed goes through getTotalMillis, so it also folds in any open
         * interval.
         */
        public final int getCount() {
            return getToggleCount();
        }

        public final long getElapsed() {
            return getTotalMillis();
        }

        /**
         * Adds the open interval into the total before returning and, while running, restarts the
         * interval at now, so the next read does not count the same time twice. Example: started
         * at 1000, a read at 1500 adds 500 and moves startedAt to 1500; a read at 1800 adds
         * another 300. A non-positive difference adds nothing.
         */
        public final long getTotalMillis() {
            if (startedAt > 0L) {
                long pending = Clock.currentTime() - startedAt;
                if (pending > 0L) {
                    totalMillis += pending;
                }
                if (Checks.areEqual(running, Boolean.TRUE)) {
                    startedAt = Clock.currentTime();
                }
            }
            return totalMillis;
        }

        public DurationTimer() {
        }

        /**
         * Seeds a total and a count but leaves running null and startedAt 0, so the timer stays
         * idle until setRunning(true).
         */
        public DurationTimer(long totalMillis, int toggleCount) {
            this.totalMillis = totalMillis;
            this.toggleCount = toggleCount;
        }

        /**
         * A call that repeats the current value does nothing. A start stamps startedAt and counts
         * a toggle only if running was already set, so true, false, true gives toggleCount 1, and
         * so does false, true. A stop adds now minus startedAt when positive and clears startedAt.
         */
        public final void setRunning(boolean value) {
            Boolean current = running;
            if (current != null && Checks.areEqual(current, Boolean.valueOf(value))) {
                return;
            }
            long now = Clock.currentTime();
            if (value) {
                startedAt = now;
                if (running != null) {
                    toggleCount += 1;
                }
            } else if (startedAt > 0L) {
                long delta = now - startedAt;
                if (delta > 0L) {
                    totalMillis += delta;
                }
                startedAt = 0L;
            }
            running = value;
        }
    }

    /**
     * Holds no state; every method works only on the ImpressionState it is given.
     */
    public static final class StateUpdater {
        public static final StateUpdater INSTANCE = new StateUpdater();

        private StateUpdater() {
        }

        public final void applyIdentifiers(ImpressionState state, SspStatistic statistic) {
            Checks.checkNotNullParameter(state, StringDecoder.decode(""));
            Checks.checkNotNullParameter(statistic, StringDecoder.decode(""));

            state.setSearchId(statistic.getSearchId());
            state.setSourceId(statistic.getSourceId());
            state.setSspId(statistic.getSspId());
            state.setPlacementId(statistic.getPlacementId());
        }

        /**
         * For example, a Clock reading of 5000 and an eventTimestamp of 4200 store a lastUpdate of
         * 800.
         */
        public final void applyEvent(ImpressionState state, String message, int percent, long eventTimestamp) {
            Checks.checkNotNullParameter(state, StringDecoder.decode(""));

            state.setTrackedName(message);
            state.setAreaPercent(percent);
            state.setLastUpdate(Clock.currentTime() - eventTimestamp);
        }

        /**
         * Each step reads its own fields of the snapshot: focus and started compare activity
         * hashes with taskId, visibility reads screenState, audibility reads powerState, and the
         * last step reads batteryState.
         */
        public final void applyResult(ImpressionState state, AppStateMonitor.State result, int taskId) {
            Checks.checkNotNullParameter(state, StringDecoder.decode(""));
            Checks.checkNotNullParameter(result, StringDecoder.decode(""));

            updateFocus(state, result, taskId);
            updateVisibility(state, result);
            updateAudibility(state, result);
            updateStarted(state, result, taskId);
            updateFullscreen(state, result);
        }

        /**
         * Moves sizeState on screenState. Alternate value then mode value gives unknown, active,
         * full. A first snapshot with any other value gives none, and a later alternate value then
         * gives full.
         */
        private final void updateVisibility(ImpressionState state, AppStateMonitor.State result) {
            if (state.getSizeState() == ImpressionState.getStateUnknown()) {
                int screenState = result.getScreenState();
                AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
                state.setSizeState(screenState == alternate.getAlternateValue() ? ImpressionState.getStateActive() : ImpressionState.getStateNone());
            } else if (state.getSizeState() == ImpressionState.getStateNone()) {
                int screenState = result.getScreenState();
                AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
                state.setSizeState(screenState == alternate.getAlternateValue() ? ImpressionState.getStateFull() : ImpressionState.getStateNone());
            } else if (state.getSizeState() == ImpressionState.getStateActive()) {
                int screenState = result.getScreenState();
                AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
                state.setSizeState(screenState == alternate.getMode() ? ImpressionState.getStateFull() : ImpressionState.getStateActive());
            }
            // The audible timer runs while screenState equals the alternate value and stops on the
            // mode value; any other value leaves it as it is.
            int screenState = result.getScreenState();
            AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
            if (screenState == alternate.getAlternateValue()) {
                state.getAudibleTimer().setRunning(true);
            } else if (result.getScreenState() == alternate.getMode()) {
                state.getAudibleTimer().setRunning(false);
            }
        }

        /**
         * Same pattern as updateVisibility on powerState: the fallback value plays the alternate
         * value's part, minDelay plays the mode's part, and fullscreenTimer is the timer driven.
         */
        private final void updateAudibility(ImpressionState state, AppStateMonitor.State result) {
            if (state.getAreaState() == ImpressionState.getStateUnknown()) {
                int powerState = result.getPowerState();
                AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
                state.setAreaState(powerState == alternate.getFallbackValue() ? ImpressionState.getStateActive() : ImpressionState.getStateNone());
            } else if (state.getAreaState() == ImpressionState.getStateNone()) {
                int powerState = result.getPowerState();
                AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
                state.setAreaState(powerState == alternate.getFallbackValue() ? ImpressionState.getStateFull() : ImpressionState.getStateNone());
            } else if (state.getAreaState() == ImpressionState.getStateActive()) {
                int powerState = result.getPowerState();
                AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
                state.setAreaState(powerState == alternate.getMinDelay() ? ImpressionState.getStateFull() : ImpressionState.getStateActive());
            }
            int powerState = result.getPowerState();
            AppStateMonitor.Accessors alternate = AppStateMonitor.companion;
            if (powerState == alternate.getFallbackValue()) {
                state.getFullscreenTimer().setRunning(true);
            } else if (result.getPowerState() == alternate.getMinDelay()) {
                state.getFullscreenTimer().setRunning(false);
            }
        }

        private final void updateFocus(ImpressionState state, AppStateMonitor.State result, int taskId) {
            // A taskId of 0 skips both the focus counter and the visible timer.
            if (taskId == 0) {
                return;
            }
            if (state.getFocusState() == ImpressionState.getStateUnknown()) {
                state.setFocusState(result.getActivityHash() == taskId ? ImpressionState.getStateActive() : ImpressionState.getStateNone());
            } else if (state.getFocusState() == ImpressionState.getStateNone()) {
                state.setFocusState(result.getActivityHash() == taskId ? ImpressionState.getStateFull() : ImpressionState.getStateNone());
            } else if (state.getFocusState() == ImpressionState.getStateActive()) {
                // Unlike the branches above, active moves to full when the activity hash stops
                // matching taskId.
                state.setFocusState(result.getActivityHash() != taskId ? ImpressionState.getStateFull() : ImpressionState.getStateActive());
            }
            // The paused check comes first, so when both hashes equal taskId the visible timer
            // stops.
            if (result.getPausedHash() == taskId) {
                state.getVisibleTimer().setRunning(false);
            } else if (result.getActivityHash() == taskId) {
                state.getVisibleTimer().setRunning(true);
            }
        }

        /**
         * Sets started only when one snapshot has the alternate screen value, the fallback power
         * value and an activity hash equal to taskId; once started is true this step returns
         * early. A taskId of 0 is not skipped here.
         */
        private final void updateStarted(ImpressionState state, AppStateMonitor.State result, int taskId) {
            if (state.isStarted()) {
                return;
            }
            boolean visible = result.getScreenState() == AppStateMonitor.companion.getAlternateValue();
            boolean active = result.getPowerState() == AppStateMonitor.companion.getFallbackValue();
            boolean focused = result.getActivityHash() == taskId;
            state.setStarted(visible && active && focused);
        }

        /**
         * focusTimer stops when batteryState equals the power value and starts on maxDelay; other
         * values leave it unchanged.
         */
        private final void updateFullscreen(ImpressionState state, AppStateMonitor.State result) {
            int batteryState = result.getBatteryState();
            if (batteryState == AppStateMonitor.companion.getPowerValue()) {
                state.getFocusTimer().setRunning(false);
            } else if (result.getBatteryState() == AppStateMonitor.companion.getMaxDelay()) {
                state.getFocusTimer().setRunning(true);
            }
        }
    }
}
