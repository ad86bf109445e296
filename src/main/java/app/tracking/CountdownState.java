package app.tracking;

/**
 * CountdownState.java
 * Represents the state of a countdown timer.
 *
 * Contains:
 * - Active status
 * - Time left (formatted string)
 * - Current count
 */
public final class CountdownState {

    private final boolean active;
    private final String timeLeft;
    private final int count;

    /**
     * Constructor for CountdownState.
     *
     * @param active Whether the countdown is active
     * @param timeLeftStr Formatted time remaining string
     * @param count Current count/value
     */
    public CountdownState(boolean active, String timeLeftStr, int count) {
        Checks.checkNotNullParameter(timeLeftStr, "timeLeftStr");
        this.active = active;
        this.timeLeft = timeLeftStr;
        this.count = count;
    }

    public final boolean getActive() {
        return active;
    }

    public final String getTimeLeft() {
        return timeLeft;
    }

    public final int getCount() {
        return count;
    }
}
