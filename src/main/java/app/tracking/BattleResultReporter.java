/*
 * Uploads a finished fight's result and logs a "battle_result" analytics event in the same call.
 * The upload runs on an IO scheduler and its callbacks run on the main thread.
 * ReportSuccessConsumer and ReportErrorConsumer write the outcome into the shared static
 * lastResult and dispose the subscription through a shared reference holder.
 */
package app.tracking;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BattleResultReporter {
    public static final BattleResultReporter INSTANCE = new BattleResultReporter();
    /**
     * Set by the report consumers after an upload finishes and read back through getLastResult.
     */
    private static FightResultResponse lastResult;

    private BattleResultReporter() {
    }

    public final FightResultResponse getLastResult() {
        return lastResult;
    }

    public final void setLastResult(FightResultResponse fightResultResponse) {
        lastResult = fightResultResponse;
    }

    public final void reportBattleResult(FightResultRequest request, int maxTimes) {
        Checks.checkNotNullParameter(request, "request");
        // The holder is created before subscribing so both consumers can capture it. It receives
        // the Disposable only once subscribe returns, and the consumers dispose it when they
        // finish.
        Ref.ObjectRef disposableRef = new Ref.ObjectRef();
        disposableRef.element = null;
        disposableRef.element = FightRepository.INSTANCE.uploadFightResult(request).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new ReportSuccessConsumer(request, disposableRef), new ReportErrorConsumer(disposableRef));
        Map<String, Object> params = new LinkedHashMap<>();
        String triggerType = request.getTriggerType();
        int i = -1;
        // Each hash test is confirmed by equals on the literal: event maps to 0, empty to 1, push
        // to 2, and any other trigger type leaves -1.
        int hashCode = triggerType.hashCode();
        if (hashCode != 3452698) {
            if (hashCode != 96634189) {
                if (hashCode == 96891546 && triggerType.equals("event")) {
                    i = 0;
                }
            } else if (triggerType.equals("empty")) {
                i = 1;
            }
        } else if (triggerType.equals("push")) {
            i = 2;
        }
        params.put("source", i);
        // Result 0 logs "lose", 1 logs "win", and any other value logs an empty string.
        params.put("result", request.getResult() != 0 ? request.getResult() != 1 ? "" : "win" : "lose");
        params.put("round", Integer.valueOf(maxTimes));
        // Sent right after subscribing, so the event neither waits for nor depends on the upload
        // outcome.
        Logger9.Companion.send("battle_result", params);
    }
}
