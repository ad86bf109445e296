/*
 * Request body for uploading one fight's outcome, which Gson writes with fighter_uid,
 * trigger_type, result, time_zone and round. BattleResultReporter reads triggerType and result to
 * pick the analytics source and outcome labels. ReportSuccessConsumer reads result to decide what
 * to store.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class FightResultRequest {
    @SerializedName("fighter_uid")
    private final long fighterUid;
    @SerializedName("trigger_type")
    private final String triggerType;
    @SerializedName("result")
    private final int result;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("round")
    private final int round;

    /**
     * triggerType and timeZone must be non-null. The reporter and consumers read result as 0 for a
     * loss and 1 for a win.
     */
    public FightResultRequest(long fighterUid, String triggerType, int result, String timeZone, int round) {
        Checks.checkNotNullParameter(triggerType, "triggerType");
        Checks.checkNotNullParameter(timeZone, "timeZone");
        this.fighterUid = fighterUid;
        this.triggerType = triggerType;
        this.result = result;
        this.timeZone = timeZone;
        this.round = round;
    }

    public final String getTriggerType() {
        return this.triggerType;
    }

    public final int getResult() {
        return this.result;
    }

    public FightResultRequest(long fighterUid, String triggerType, int result, String timeZone, int round, int mask, ConstructorMarker marker) {
        // Only bit 8 of mask has an effect: it replaces timeZone with the current GMT offset from
        // DateFormats, and every other argument is passed as given.
        this(fighterUid, triggerType, result, (mask & 8) != 0 ? DateFormats.gmtOffset() : timeZone, round);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof FightResultRequest) {
                FightResultRequest fightResultRequest = (FightResultRequest) other;
                return (this.fighterUid == fightResultRequest.fighterUid) && Checks.areEqual((Object) this.triggerType, (Object) fightResultRequest.triggerType) && (this.result == fightResultRequest.result) && Checks.areEqual((Object) this.timeZone, (Object) fightResultRequest.timeZone) && (this.round == fightResultRequest.round);
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result2;
        long j = this.fighterUid;
        // The 64-bit uid is folded into an int by XOR of its high and low halves: a uid with high
        // word 1 and low word 2 folds to 3. It then starts the 31-multiplier chain over the
        // remaining fields.
        int i = ((int) (j ^ (j >>> 32))) * 31;
        int i2 = 0;
        String str = this.triggerType;
        if (str != null) {
            result2 = str.hashCode();
        } else {
            result2 = 0;
        }
        int result3 = (((i + result2) * 31) + this.result) * 31;
        String str2 = this.timeZone;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        return ((result3 + i2) * 31) + this.round;
    }

    @Override
    public String toString() {
        return "FightResultRequest(fighterUid=" + this.fighterUid + ", triggerType=" + this.triggerType + ", result=" + this.result + ", timeZone=" + this.timeZone + ", round=" + this.round + ")";
    }
}
