/*
 * Ad whose eligibility check ignores position and time window, delegating to isEligible.
 */
package app.tracking;

public abstract class AdEligibilityPolicy extends BaseAd {

    public abstract boolean isEligible();

    public final boolean isEligibleAt(int index, long startTime, long endTime) {
        return isEligible();
    }
}
