/*
 * Single shared manager for the monopoly event screens, reached through Companion.getIns or
 * getInstance and built by MonopolyInstanceFactory from a LazyValue holder. Most of its methods
 * are paired setters and getters for one-time flags kept in the default BaseStorage under fixed
 * keys. Each getter defaults to false. It also opens three screens: EventRewardActivity with the
 * prize in extras, EventBlockActivity for a result with request code 30001, and
 * TarotPokerActivity. A Context that is null turns each launch into a no-op. The inFlow flag lives
 * only in memory.
 */
package app.tracking;

import event.view.EventBlockActivity;
import app.components.EventRewardActivity;
import app.components.TarotPokerActivity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

public final class EventRewardManager extends Object {
    /**
     * Holder for the single instance, supplied by MonopolyInstanceFactory.
     */
    private static final LazyValue<EventRewardManager> instanceHolder = LazyFactory.create(MonopolyInstanceFactory.INSTANCE);
    /**
     * Kept only on this object, unlike the flags written to BaseStorage.
     */
    private boolean inFlow;
    public static final EventRewardManager.Companion companion = new EventRewardManager.Companion(null);

    private EventRewardManager() {
    }

    /**
     * Public marker constructor used by MonopolyInstanceFactory, which passes null.
     */
    public EventRewardManager(ConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Persists under the key monopoly_round_block_shown; isRoundBlockShown reads it back with a
     * default of false.
     */
    public final void setRoundBlockShown(boolean isShown) {
        BaseStorage.Companion.getDefault().putBoolean("monopoly_round_block_shown", isShown);
    }

    public final boolean isRoundBlockShown() {
        return BaseStorage.Companion.getDefault().getBoolean("monopoly_round_block_shown", false);
    }

    public final void setDiamondEventShown(boolean shown) {
        BaseStorage.Companion.getDefault().putBoolean("monopoly_diamond_event_shown", shown);
    }

    public final boolean isDiamondEventShown() {
        return BaseStorage.Companion.getDefault().getBoolean("monopoly_diamond_event_shown", false);
    }

    public final void setCoinEventShown(boolean shown) {
        BaseStorage.Companion.getDefault().putBoolean("monopoly_coin_event_shown", shown);
    }

    public final boolean isCoinEventShown() {
        return BaseStorage.Companion.getDefault().getBoolean("monopoly_coin_event_shown", false);
    }

    public final void setTarotPokerGuide(boolean shown) {
        BaseStorage.Companion.getDefault().putBoolean("monopoly_tarot_poker_guide", shown);
    }

    public final boolean isTarotPokerGuide() {
        return BaseStorage.Companion.getDefault().getBoolean("monopoly_tarot_poker_guide", false);
    }

    public final void setTarotEventShown(boolean shown) {
        BaseStorage.Companion.getDefault().putBoolean("monopoly_tarot_event_shown", shown);
    }

    public final boolean isTarotEventShown() {
        return BaseStorage.Companion.getDefault().getBoolean("monopoly_tarot_event_shown", false);
    }

    public final void setChipEventShown(boolean shown) {
        BaseStorage.Companion.getDefault().putBoolean("monopoly_chip_event_shown", shown);
    }

    public final boolean isChipEventShown() {
        return BaseStorage.Companion.getDefault().getBoolean("monopoly_chip_event_shown", false);
    }

    /**
     * Stores the argument as given under can_reach_chip_event.
     */
    public final void setCanReachChipEvent(boolean miss) {
        BaseStorage.Companion.getDefault().putBoolean("can_reach_chip_event", miss);
    }

    public final boolean isCanReachChipEvent() {
        return BaseStorage.Companion.getDefault().getBoolean("can_reach_chip_event", false);
    }

    /**
     * Stores the argument as given under can_gift_chip_event.
     */
    public final void setCanGiftChipEvent(boolean hit) {
        BaseStorage.Companion.getDefault().putBoolean("can_gift_chip_event", hit);
    }

    public final boolean isCanGiftChipEvent() {
        return BaseStorage.Companion.getDefault().getBoolean("can_gift_chip_event", false);
    }

    /**
     * Default-argument entry point: bit 8 of i forces the fourth argument to false and bit 16
     * forces the fifth to false. For example, i = 24 passes false for both, and i = 8 keeps z2 as
     * passed.
     */
    public static /* synthetic */ void startRewardEvent$default(EventRewardManager eventRewardManager, Context activity, String event, EventRewardInfo eventRewardInfo, boolean z, boolean z2, int i, Object obj) {
        boolean z3 = (i & 8) != 0 ? false : z;
        if ((i & 16) != 0) {
            z2 = false;
        }
        eventRewardManager.startRewardEvent(activity, event, eventRewardInfo, z3, z2);
    }

    /**
     * Opens EventRewardActivity with event_name, prize_type and prize_value extras. The Float
     * value is put as a Serializable and may be null.
     */
    public final void startRewardEvent(Context activity, String event, EventRewardInfo eventRewardInfo, boolean neverRequest, boolean isForeWinGame) {
        Checks.checkNotNullParameter(event, "event");
        Checks.checkNotNullParameter(eventRewardInfo, "eventRewardInfo");
        if (activity != null) {
            Intent intent = new Intent(activity, EventRewardActivity.class);
            intent.putExtra("event_name", event);
            intent.putExtra("prize_type", eventRewardInfo.getPrizeType());
            intent.putExtra("prize_value", (Serializable) eventRewardInfo.getPrizeValue());
            activity.startActivity(intent);
        }
    }

    /**
     * Started from the fragment so that its result, tagged 30001, returns to that fragment.
     */
    public final void launchEventForResult(Fragment fragment, Context activity) {
        Checks.checkNotNullParameter(fragment, "fragment");
        if (activity != null) {
            fragment.startActivityForResult(new Intent(activity, EventBlockActivity.class), 30001);
        }
    }

    /**
     * Started from the fragment without a result.
     */
    public final void openGadget(Fragment fragment, Context activity) {
        Checks.checkNotNullParameter(fragment, "fragment");
        if (activity != null) {
            fragment.startActivity(new Intent(activity, TarotPokerActivity.class));
        }
    }

    public final boolean isInFlow() {
        return this.inFlow;
    }

    public final void setInFlow(boolean inFlow) {
        this.inFlow = inFlow;
    }

    public static final LazyValue getInstanceHolder() {
        return instanceHolder;
    }

    public static final class Companion {
        /**
         * Property reference for the ins delegate; getIns reads it, but the value it returns comes
         * only from the LazyValue.
         */
        static final PropertyRef[] delegates = {(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(Companion.class), "ins",
                "getIns()Lcom/lorsalin/scratch/coin/money/go/win/monopoly/event/CPEventHelper;"))};

        private Companion() {
            super();
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the value of the shared holder built from MonopolyInstanceFactory.
         */
        public final EventRewardManager getIns() {
            LazyValue<EventRewardManager> $receiver$delegate$iv = EventRewardManager.getInstanceHolder();
            PropertyRef property0$iv = EventRewardManager.Companion.delegates[0];
            return $receiver$delegate$iv.getValue();
        }

        /** Static form of getIns(), as EventRewardManager.Companion.getInstance(). */
        public static EventRewardManager getInstance() {
            // Delegates to the companion field's getIns.
            return EventRewardManager.companion.getIns();
        }

    }
}
