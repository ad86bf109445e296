/*
 * Popup that offers the player a fight against the fighter passed in the intent. onCreate reads
 * the fighter and a type string, labels the buttons and installs listeners by type: push and empty
 * accept at once, event plays a matching animation and accepts after a delay, and every type gets
 * the reject listener. Accepting starts FightActivity and declining may report a dice result; both
 * log battle_popup_click and close through the overridden finish, which plays an exit animation
 * first. The static access methods let the same-package listener classes reach the private
 * handlers.
 */
package app.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import app.tracking.AppIds;
import app.tracking.ActivityBase;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.DiceEventReporter;
import app.tracking.EventBus;
import app.tracking.FighterInfo;
import app.tracking.Formatter2;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.LoginFlag;
import app.tracking.Logger9;
import app.tracking.ResultBlock;
import app.tracking.StringUtils;
import app.tracking.TurnEvent;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;

@Label(label = "CPFightReceiveAct")
public final class FightReceiveActivity extends ActivityBase {
    /**
     * Holds the launch helpers; its ConstructorMarker argument is passed as null.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Id-to-view map used by findCachedView; stays null until the first lookup creates it.
     */
    private HashMap viewCache;

    /**
     * Static bridges used by the click listeners and DelayedAcceptRunnable, which cannot call the
     * private methods directly.
     */
    public static final void accessDeclineFight(FightReceiveActivity activity, String type) {
        activity.declineFight(type);
    }

    public static final void accessAcceptFight(FightReceiveActivity activity, FighterInfo fighterInfo, String type) {
        activity.acceptFight(fighterInfo, type);
    }

    /**
     * Lets DelayedAcceptRunnable skip the accept when the activity closed during the wait;
     * isClosed is inherited, not defined here.
     */
    public static final boolean accessIsClosed(FightReceiveActivity activity) {
        return activity.isClosed();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Does nothing when context is null; fragment is used only to start the activity and
         * context only to build the intent.
         */
        public final void startFromFragment(Fragment fragment, Context context, FighterInfo fighterInfo, String type) {
            Checks.checkNotNullParameter(fragment, "fragment");
            Checks.checkNotNullParameter(fighterInfo, "fighterInfo");
            Checks.checkNotNullParameter(type, "type");
            if (context != null) {
                Intent intent = new Intent(context, FightReceiveActivity.class);
                // The keys fighter_info and type must match the ones onCreate reads; the cast
                // selects the Serializable overload of putExtra.
                intent.putExtra("fighter_info", (Serializable) fighterInfo);
                intent.putExtra("type", type);
                fragment.startActivity(intent);
            }
        }

        public final void start(Activity activity, FighterInfo fighterInfo, String type) {
            startFromActivity(activity, fighterInfo, type);
        }

        public final void startFromActivity(Activity activity, FighterInfo fighterInfo, String type) {
            Checks.checkNotNullParameter(activity, "activity");
            Checks.checkNotNullParameter(fighterInfo, "fighterInfo");
            Checks.checkNotNullParameter(type, "type");
            // There is no null-context case here, since the given activity itself builds the
            // intent.
            Intent intent = new Intent(activity, FightReceiveActivity.class);
            intent.putExtra("fighter_info", (Serializable) fighterInfo);
            intent.putExtra("type", type);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object intent;

        super.onCreate(bundle);
        setContentView(R.layout.ac);
        // The enter animation starts on the root layout before the intent is checked, so it runs
        // even when the popup closes at once for bad input.
        ViewAnimUtils.playEnterAnim$default(this, (ConstraintLayout) findCachedView(AppIds.ViewIds.root), null, 2, null);
        Intent intent2 = getIntent();
        FighterInfo fighterInfo = null;
        if (intent2 != null) {
            intent = intent2.getSerializableExtra("fighter_info");
        } else {
            intent = null;
        }
        // A missing extra and an extra of another class both end as null here, which makes the
        // popup finish below.
        if (!(intent instanceof FighterInfo)) {
            intent = null;
        }
        fighterInfo = (FighterInfo) intent;
        Intent intent3 = getIntent();
        String type = intent3 != null ? intent3.getStringExtra("type") : null;
        // The matching animation is prepared for every type, though only startMatchingWait starts
        // it playing.
        setupMatchingAnimation();
        // With no fighter or no type the popup closes through the overridden finish, so the exit
        // animation still plays and no listener is installed.
        if (fighterInfo == null || type == null) {
            finish();
            return;
        }
        // Both buttons are shown for every valid type; an unrecognized type keeps the layout's
        // button texts and gets only the reject listener.
        TextView btn_accept = (TextView) findCachedView(AppIds.ViewIds.btn_accept);
        Checks.checkNotNullExpressionValue(btn_accept, "btn_accept");
        btn_accept.setVisibility(View.VISIBLE);
        TextView btn_reject = (TextView) findCachedView(AppIds.ViewIds.btn_reject);
        Checks.checkNotNullExpressionValue(btn_reject, "btn_reject");
        btn_reject.setVisibility(View.VISIBLE);
        // The branch is chosen by hashCode and then confirmed with equals: "push".hashCode() is
        // 3452698, "empty" gives 96634189 and "event" 96891546. A different string with one of
        // these hashes lands in the else branch and is logged with record -1.
        switch (type.hashCode()) {
            case 3452698:
                if (type.equals("push")) {
                    // record is 1 for push and empty, 0 for event and -1 for anything else, in
                    // both the show event and the click events.
                    HashMap<String, Object> showParams = new HashMap<>();
                    showParams.put("record", 1);
                    Logger9.instance.send("battle_popup_show", showParams);
                    Formatter2 formatter2 = Formatter2.INSTANCE;
                    Locale locale = Locale.getDefault();
                    Checks.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    String string = getString(R.string.f2);
                    Checks.checkNotNullExpressionValue(string, "getString(R.string.fight_receive_challenge)");
                    Object[] objArr = {fighterInfo.getFighterUidStr()};
                    // The fighter's uid string fills the single format argument of R.string.f2,
                    // formatted under the default locale.
                    String format = String.format(locale, string, Arrays.copyOf(objArr, objArr.length));
                    Checks.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                    TextView tv_fight_title = (TextView) findCachedView(AppIds.ViewIds.tv_fight_title);
                    Checks.checkNotNullExpressionValue(tv_fight_title, "tv_fight_title");
                    // highlightChallenge styles the highlight phrase inside the formatted title
                    // when the phrase appears in it.
                    tv_fight_title.setText(highlightChallenge(format));
                    TextView btn_accept2 = (TextView) findCachedView(AppIds.ViewIds.btn_accept);
                    Checks.checkNotNullExpressionValue(btn_accept2, "btn_accept");
                    btn_accept2.setText(getString(R.string.ej));
                    // Push and empty share these texts and an AcceptClickListener, which accepts
                    // on the first click with no matching wait.
                    TextView btn_reject2 = (TextView) findCachedView(AppIds.ViewIds.btn_reject);
                    Checks.checkNotNullExpressionValue(btn_reject2, "btn_reject");
                    btn_reject2.setText(getString(R.string.f3));
                    ((TextView) findCachedView(AppIds.ViewIds.btn_accept)).setOnClickListener(new AcceptClickListener(this, fighterInfo, type));
                    break;
                } else {
                    HashMap<String, Object> showParams = new HashMap<>();
                    showParams.put("record", -1);
                    Logger9.instance.send("battle_popup_show", showParams);
                    break;
                }
            case 96634189:
                // Same screen and logging as push; only the stored type differs, which later
                // changes what declining reports.
                if (type.equals("empty")) {
                    HashMap<String, Object> showParams = new HashMap<>();
                    showParams.put("record", 1);
                    Logger9.instance.send("battle_popup_show", showParams);
                    Formatter2 formatter22 = Formatter2.INSTANCE;
                    Locale locale22 = Locale.getDefault();
                    Checks.checkNotNullExpressionValue(locale22, "Locale.getDefault()");
                    String string2 = getString(R.string.f2);
                    Checks.checkNotNullExpressionValue(string2, "getString(R.string.fight_receive_challenge)");
                    Object[] objArr2 = {fighterInfo.getFighterUidStr()};
                    String format2 = String.format(locale22, string2, Arrays.copyOf(objArr2, objArr2.length));
                    Checks.checkNotNullExpressionValue(format2, "java.lang.String.format(locale, format, *args)");
                    TextView tv_fight_title2 = (TextView) findCachedView(AppIds.ViewIds.tv_fight_title);
                    Checks.checkNotNullExpressionValue(tv_fight_title2, "tv_fight_title");
                    tv_fight_title2.setText(highlightChallenge(format2));
                    TextView btn_accept22 = (TextView) findCachedView(AppIds.ViewIds.btn_accept);
                    Checks.checkNotNullExpressionValue(btn_accept22, "btn_accept");
                    btn_accept22.setText(getString(R.string.ej));
                    TextView btn_reject22 = (TextView) findCachedView(AppIds.ViewIds.btn_reject);
                    Checks.checkNotNullExpressionValue(btn_reject22, "btn_reject");
                    btn_reject22.setText(getString(R.string.f3));
                    ((TextView) findCachedView(AppIds.ViewIds.btn_accept)).setOnClickListener(new AcceptClickListener(this, fighterInfo, type));
                    break;
                } else {
                    HashMap<String, Object> showParams = new HashMap<>();
                    showParams.put("record", -1);
                    Logger9.instance.send("battle_popup_show", showParams);
                    break;
                }
            case 96891546:
                // The event title takes no uid argument, and its show event is logged after the
                // texts are set rather than before.
                if (type.equals("event")) {
                    String string3 = getString(R.string.en);
                    Checks.checkNotNullExpressionValue(string3, "getString(R.string.fight_challenge_another)");
                    TextView tv_fight_title3 = (TextView) findCachedView(AppIds.ViewIds.tv_fight_title);
                    Checks.checkNotNullExpressionValue(tv_fight_title3, "tv_fight_title");
                    tv_fight_title3.setText(highlightChallenge(string3));
                    TextView btn_accept3 = (TextView) findCachedView(AppIds.ViewIds.btn_accept);
                    Checks.checkNotNullExpressionValue(btn_accept3, "btn_accept");
                    btn_accept3.setText(getString(R.string.g8));
                    TextView btn_reject3 = (TextView) findCachedView(AppIds.ViewIds.btn_reject);
                    Checks.checkNotNullExpressionValue(btn_reject3, "btn_reject");
                    btn_reject3.setText(getString(R.string.ek));
                    HashMap<String, Object> showParams = new HashMap<>();
                    showParams.put("record", 0);
                    // The accept listener installed next is a ChallengeClickListener, so this type
                    // goes through the matching wait instead of accepting at once.
                    Logger9.instance.send("battle_popup_show", showParams);
                    ((TextView) findCachedView(AppIds.ViewIds.btn_accept)).setOnClickListener(new ChallengeClickListener(this, fighterInfo, type));
                    break;
                } else {
                    HashMap<String, Object> showParams = new HashMap<>();
                    showParams.put("record", -1);
                    Logger9.instance.send("battle_popup_show", showParams);
                    break;
                }
            // Unrecognized types only log the show event; the accept button stays without a
            // listener.
            default:
                HashMap<String, Object> showParams = new HashMap<>();
                showParams.put("record", -1);
                Logger9.instance.send("battle_popup_show", showParams);
                break;
        }
        ((TextView) findCachedView(AppIds.ViewIds.btn_reject)).setOnClickListener(new RejectClickListener(this, type));
    }

    /**
     * Finds R.string.eo inside string through StringUtils.indexOf$default and marks that range
     * orange, rgb(255, 112, 52), and bold italic (StyleSpan 3), with span flag 17,
     * SPAN_INCLUSIVE_EXCLUSIVE. For example a match at index 5 of a 4-character phrase covers [5,
     * 9). When the phrase is absent the index is negative and the text comes back unstyled.
     */
    private final SpannableString highlightChallenge(String string) {
        String string2 = getString(R.string.eo);
        Checks.checkNotNullExpressionValue(string2, "getString(R.string.fight_challenge_hl)");
        SpannableString spannableString = new SpannableString(string);
        int indexOf$default = StringUtils.indexOf$default((CharSequence) string, string2, 0, false, 6, (Object) null);
        if (indexOf$default >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 112, 52)), indexOf$default, string2.length() + indexOf$default, 17);
            spannableString.setSpan(new StyleSpan(3), indexOf$default, string2.length() + indexOf$default, 17);
        }
        return spannableString;
    }

    /**
     * Loads matching.json into the matching view, fits it centered and sets repeat count -1, which
     * Lottie treats as infinite. Each step looks the view up again through the cache and is
     * skipped if the view is missing.
     */
    private final void setupMatchingAnimation() {
        LottieAnimationView lottieAnimationView = (LottieAnimationView) findCachedView(AppIds.ViewIds.iv_fight_matching);
        if (lottieAnimationView != null) {
            lottieAnimationView.setAnimation("matching.json");
        }
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) findCachedView(AppIds.ViewIds.iv_fight_matching);
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        LottieAnimationView lottieAnimationView3 = (LottieAnimationView) findCachedView(AppIds.ViewIds.iv_fight_matching);
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.setRepeatCount(-1);
        }
    }

    /**
     * LoginFlag(false) is published and FightActivity started before anything is logged; then
     * every branch logs battle_popup_click with action yes and the same record codes as onCreate,
     * and finishes this popup through the exit animation.
     */
    private final void acceptFight(FighterInfo fighterInfo, String type) {
        EventBus.instance.publish(new LoginFlag(false));
        FightActivity.companion.start2(this, fighterInfo, type);
        switch (type.hashCode()) {
            case 3452698:
                if (type.equals("push")) {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", 1);
                    clickParams.put("action", "yes");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    finish();
                    return;
                }
                HashMap<String, Object> clickParams2 = new HashMap<>();
                clickParams2.put("record", -1);
                clickParams2.put("action", "yes");
                Logger9.instance.send("battle_popup_click", clickParams2);
                finish();
                return;
            case 96634189:
                if (type.equals("empty")) {
                    HashMap<String, Object> clickParams3 = new HashMap<>();
                    clickParams3.put("record", 1);
                    clickParams3.put("action", "yes");
                    Logger9.instance.send("battle_popup_click", clickParams3);
                    finish();
                    return;
                }
                HashMap<String, Object> clickParams4 = new HashMap<>();
                clickParams4.put("record", -1);
                clickParams4.put("action", "yes");
                Logger9.instance.send("battle_popup_click", clickParams4);
                finish();
                return;
            case 96891546:
                if (type.equals("event")) {
                    HashMap<String, Object> clickParams5 = new HashMap<>();
                    clickParams5.put("record", 0);
                    clickParams5.put("action", "yes");
                    Logger9.instance.send("battle_popup_click", clickParams5);
                    finish();
                    return;
                }
                HashMap<String, Object> clickParams6 = new HashMap<>();
                clickParams6.put("record", -1);
                clickParams6.put("action", "yes");
                Logger9.instance.send("battle_popup_click", clickParams6);
                finish();
                return;
            default:
                HashMap<String, Object> clickParams7 = new HashMap<>();
                clickParams7.put("record", -1);
                clickParams7.put("action", "yes");
                Logger9.instance.send("battle_popup_click", clickParams7);
                finish();
                return;
        }
    }

    /**
     * Logs battle_popup_click with action no and the type's record code, reports the dice result,
     * finishes, and publishes TURN_FINISH only for event and empty, after finish has been called.
     */
    private final void declineFight(String type) {
        switch (type.hashCode()) {
            case 3452698:
                if (type.equals("push")) {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", 1);
                    clickParams.put("action", "no");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    break;
                } else {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", -1);
                    clickParams.put("action", "no");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    break;
                }
            case 96634189:
                if (type.equals("empty")) {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", 1);
                    clickParams.put("action", "no");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    break;
                } else {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", -1);
                    clickParams.put("action", "no");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    break;
                }
            case 96891546:
                if (type.equals("event")) {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", 0);
                    clickParams.put("action", "no");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    break;
                } else {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("record", -1);
                    clickParams.put("action", "no");
                    Logger9.instance.send("battle_popup_click", clickParams);
                    break;
                }
            default:
                HashMap<String, Object> clickParams = new HashMap<>();
                clickParams.put("record", -1);
                clickParams.put("action", "no");
                Logger9.instance.send("battle_popup_click", clickParams);
                break;
        }
        // Runs before finish and does nothing for push or unrecognized types.
        logBattleResult(type);
        finish();
        if (Checks.areEqual("event", type) || Checks.areEqual("empty", type)) {
            EventBus.instance.publish(TurnEvent.TURN_FINISH);
        }
    }

    /**
     * Back logs neither a click nor a dice result, yet still publishes TURN_FINISH for event and
     * empty as a decline does. The type is read from the intent again because no field keeps it.
     */
    @Override
    public void onBackPressed() {
        String stringExtra;
        super.onBackPressed();
        Intent intent = getIntent();
        if (intent != null) {
            stringExtra = intent.getStringExtra("type");
        } else {
            stringExtra = null;
        }
        if (Checks.areEqual("event", stringExtra) || Checks.areEqual("empty", stringExtra)) {
            EventBus.instance.publish(TurnEvent.TURN_FINISH);
        }
    }

    /**
     * event reports "battle" and empty reports "be_battle", both with "nothing", 0.0f and "0";
     * other types report nothing.
     */
    private final void logBattleResult(String type) {
        if (Checks.areEqual("event", type) || Checks.areEqual("empty", type)) {
            DiceEventReporter.instance.reportDiceFinish(Checks.areEqual("event", type) ? "battle" : "be_battle", "nothing", 0.0f, "0");
        }
    }

    /**
     * Every close in this class goes through here, including the early exit in onCreate and both
     * accept and decline.
     */
    @Override
    public void finish() {
        // Runs the real finish only after the exit animation has played.
        final class FinishAction extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invokeFinish();
                return Unit.INSTANCE;
            }

            public final void invokeFinish() {
                // Calls the superclass finish directly; calling finish() here would re-enter this
                // override and start the exit animation again.
                FightReceiveActivity.super.finish();
            }

            FinishAction() {
                super(0);
            }
        }
        ViewAnimUtils.playExitAnim(this, (ConstraintLayout) findCachedView(AppIds.ViewIds.root), new FinishAction());
    }

    /**
     * Checks viewCache first, otherwise calls findViewById and stores the result under the
     * autoboxed id. A null result is stored too, but get returns null for it, so the next call
     * searches again.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
