/*
 * Runs a tap-against-charge fight and pushes every change to a FightContract.View. startFight
 * builds two animators on the main looper: a player tap bar that onTap advances, and an enemy
 * charge bar built from the fighter's accumulation value. Their end callbacks take a life and
 * pause. resume and pause start and stop both bars together, and each pause reports the timed
 * stretch as a "battle_time" event. onHit empties both bars and, once a side is out of lives, ends
 * the fight with a reported win or loss. Until startFight runs, both animators are null and every
 * animator call is skipped.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;

public final class FightPresenter extends BasePresenter<BaseView> {
    private final FightModel model;
    /**
     * Taps counted while running since the last resume; pause sends it as "click" and resume
     * zeroes it.
     */
    private int clickCount;
    /**
     * Wall-clock millis of the last resume, or 0 once pause has reported it.
     */
    private long startTime;
    /**
     * Enemy-side bar created in startFight; its progress goes to the view with player=false.
     */
    private ProgressAnimator accumulationAnimator;
    /**
     * Player tap bar created in startFight and advanced by onTap; its progress goes to the view
     * with player=true.
     */
    private ProgressAnimator timerAnimator;
    /**
     * Captured once in startFight from the stored guide flag; beginBattle storing the flag later
     * does not change it.
     */
    private boolean guideNeeded;
    /**
     * True between resume and pause; onTap ignores taps while it is false.
     */
    private boolean running;

    public FightPresenter() {
        this.model = new FightModel(this);
    }

    public final FightModel getModel() {
        return this.model;
    }

    /**
     * Gives null when getView yields null or a view of another type, which is why every caller
     * null-checks the result.
     */
    public final FightContract.View getFightView() {
        BaseView view = getView();
        if (!(view instanceof FightContract.View)) {
            view = null;
        }
        return (FightContract.View) view;
    }

    public final int getPlayerLives() {
        return this.model.getPlayerLives();
    }

    public final int getEnemyLives() {
        return this.model.getEnemyLives();
    }

    /**
     * Fixed at 3, matching the lives FightModel starts with and resetRound restores.
     */
    public final int getDefaultLives() {
        return 3;
    }

    public final String getFighterName() {
        return this.model.getFighterName();
    }

    public final boolean isGuideNeeded() {
        return this.guideNeeded;
    }

    /**
     * The type string is stored as the fighter name that is later sent with the battle result.
     */
    public void startFight(FighterInfo fighterInfo, String type) {
        this.model.setFighter(fighterInfo);
        this.model.setFighterName(type);
        // Both animators share this main-looper handler, so their ticks and callbacks run on the
        // main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        this.timerAnimator = new HandlerProgressAnimator(handler);
        ProgressAnimator timer = this.timerAnimator;
        if (timer != null) {
            timer.setOnProgress(new UnaryBlock<Float, Unit>() {
                @Override
                public Unit invoke(Float progress) {
                    // The boxed overload unboxes and delegates to the float overload, which
                    // forwards tap-bar progress to the view.
                    invoke(progress.floatValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(float progress) {
                    FightContract.View view = getFightView();
                    if (view != null) {
                        view.updateProgress(true, progress);
                    }
                }
            });
        }
        timer = this.timerAnimator;
        if (timer != null) {
            // A full tap bar costs the enemy one life.
            timer.setOnEnd(new ResultBlock<Unit>() {
                @Override
                public Unit invoke() {
                    // checkOutcome and onHit treat any count at or below 0 as the end of the
                    // fight.
                    model.setEnemyLives(model.getEnemyLives() - 1);
                    // pause stops both bars and sends the timing event before the view is shown
                    // the new count.
                    pause();
                    FightContract.View view = getFightView();
                    if (view != null) {
                        view.updateCount(false, model.getEnemyLives());
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        // fighterInfo is dereferenced here, so it must not be null; the other constructor
        // arguments are passed as they stand.
        this.accumulationAnimator = new ChargeAnimator(fighterInfo.getAccumulation(), handler, 0, 4, null);
        ProgressAnimator accumulation = this.accumulationAnimator;
        if (accumulation != null) {
            accumulation.setOnProgress(new UnaryBlock<Float, Unit>() {
                @Override
                public Unit invoke(Float progress) {
                    invoke(progress.floatValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(float progress) {
                    FightContract.View view = getFightView();
                    if (view != null) {
                        view.updateProgress(false, progress);
                    }
                }
            });
        }
        accumulation = this.accumulationAnimator;
        if (accumulation != null) {
            // A full enemy charge costs the player one life.
            accumulation.setOnEnd(new ResultBlock<Unit>() {
                @Override
                public Unit invoke() {
                    model.setPlayerLives(model.getPlayerLives() - 1);
                    pause();
                    FightContract.View view = getFightView();
                    if (view != null) {
                        view.updateCount(true, model.getPlayerLives());
                    }
                    return Unit.INSTANCE;
                }
            });
        }
        // Taken before resetRound, which rereads the stored flag itself to choose between
        // showGuide and showBattleReady.
        this.guideNeeded = !this.model.isGuideShown();
        resetRound();
    }

    /**
     * Adds 0.05 to the tap bar's current progress per tap, and only while running. From an empty
     * bar, about twenty taps fill it and fire its end callback. HandlerProgressAnimator animates
     * the increase rather than applying it at once.
     */
    public void onTap() {
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator == null) {
            return;
        }
        if (!this.running) {
            // Clearing the local when not running sends control into the same early return as a
            // missing animator.
            progressAnimator = null;
        }
        if (progressAnimator == null) {
            return;
        }
        this.clickCount++;
        progressAnimator.setProgress(progressAnimator.getProgress() + 0.05f);
    }

    /**
     * Starts a new round: bumps the turn, clears the combo, empties both bars and refills both
     * sides to 3 lives. It then shows the round prompts, followed by the guide if the flag is not
     * stored yet, or by the battle-ready prompt otherwise.
     */
    public void resetRound() {
        this.model.setTurn(this.model.getTurn() + 1);
        this.model.setCombo(0);
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.reset();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.reset();
        }
        this.model.setEnemyLives(3);
        this.model.setPlayerLives(3);
        FightContract.View view = getFightView();
        if (view != null) {
            view.showRoundStart();
        }
        FightContract.View view2 = getFightView();
        if (view2 != null) {
            view2.showRoundReady();
        }
        // The guide keeps appearing instead of battle-ready until beginBattle stores the flag;
        // onGuideFinished leads there.
        if (!this.model.isGuideShown()) {
            FightContract.View view3 = getFightView();
            if (view3 != null) {
                view3.showGuide();
                return;
            }
            return;
        }
        FightContract.View view4 = getFightView();
        if (view4 != null) {
            view4.showBattleReady();
        }
    }

    /**
     * Stores the guide flag first, so later rounds skip the guide, and then shows the battle-ready
     * prompt.
     */
    public void beginBattle() {
        this.model.setGuideShown(true);
        FightContract.View view = getFightView();
        if (view != null) {
            view.showBattleReady();
        }
    }

    /** The activity calls this when the first-battle guide has run to its end. */
    public void onGuideFinished() {
        beginBattle();
    }

    /**
     * The player's lives are checked first, so if both sides are at or below 0 the result is a
     * loss. With both sides above 0, nothing happens.
     */
    public void checkOutcome() {
        if (this.model.getPlayerLives() <= 0) {
            reportLoss();
        } else if (this.model.getEnemyLives() <= 0) {
            reportWin();
        }
    }

    private final void reportLoss() {
        FightContract.View view = getFightView();
        if (view != null) {
            view.showLose();
        }
        FighterInfo fighter = this.model.getFighter();
        long fighterUid = fighter != null ? fighter.getFighterUid() : 0L;
        // Result code 0 marks a loss, and reportWin sends 1. The fighter uid falls back to 0 when
        // no fighter is set, and the combo is passed alongside the request.
        BattleResultReporter.INSTANCE.reportBattleResult(new FightResultRequest(fighterUid, this.model.getFighterName(), 0, null, this.model.getTurn(), 8, null), this.model.getCombo());
    }

    /**
     * Raises the combo, empties both bars and shows the hit. It then either ends the fight through
     * checkOutcome, when a side has no lives left, or shows the new combo. For example, the first
     * hit takes the combo from 0 to 1, the value resume and pause test for the first-turn hint.
     */
    public void onHit() {
        FightModel fightModel = this.model;
        fightModel.setCombo(fightModel.getCombo() + 1);
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.reset();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.reset();
        }
        FightContract.View view = getFightView();
        if (view != null) {
            view.showHit();
        }
        if (this.model.getPlayerLives() <= 0 || this.model.getEnemyLives() <= 0) {
            checkOutcome();
            return;
        }
        FightContract.View view2 = getFightView();
        if (view2 != null) {
            view2.showCombo(this.model.getCombo());
        }
    }

    /**
     * Marks the fight running, zeroes the tap count and stamps startTime so the next pause can
     * report elapsed time and taps, then starts both bars.
     */
    public void resume() {
        this.running = true;
        this.clickCount = 0;
        this.startTime = System.currentTimeMillis();
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.start();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.start();
        }
        // The first-turn hint is shown only when the combo is exactly 1.
        if (this.model.getCombo() == 1) {
            FightContract.View view = getFightView();
            if (view != null) {
                view.showFirstTurn();
            }
        }
        FightContract.View view2 = getFightView();
        if (view2 != null) {
            view2.setRunning(true);
        }
    }

    /**
     * Stops both bars, hides the first-turn hint under the same combo test that resume uses, and
     * sends a "battle_time" event.
     */
    public void pause() {
        this.running = false;
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.stop();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.stop();
        }
        if (this.model.getCombo() == 1) {
            FightContract.View view = getFightView();
            if (view != null) {
                view.hideFirstTurn();
            }
        }
        FightContract.View view2 = getFightView();
        if (view2 != null) {
            view2.setRunning(false);
        }
        // LinkedHashMap keeps "time" ahead of "click" in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        // Without a preceding resume, startTime is 0 and time is sent as 0. For example, resume at
        // 10000 ms and pause at 13500 ms sends time 3500.
        if (this.startTime > 0) {
            params.put("time", Long.valueOf(System.currentTimeMillis() - this.startTime));
        } else {
            params.put("time", 0L);
        }
        // Zeroing startTime makes a second pause without a resume in between report time 0 rather
        // than a growing span.
        this.startTime = 0L;
        params.put("click", Integer.valueOf(this.clickCount));
        Analytics2.instance.send("battle_time", params);
    }

    private final void reportWin() {
        FightContract.View view = getFightView();
        if (view != null) {
            view.showWin();
        }
        FighterInfo fighter = this.model.getFighter();
        long fighterUid = fighter != null ? fighter.getFighterUid() : 0L;
        // Mirrors reportLoss, with result code 1.
        BattleResultReporter.INSTANCE.reportBattleResult(new FightResultRequest(fighterUid, this.model.getFighterName(), 1, null, this.model.getTurn(), 8, null), this.model.getCombo());
    }

    /**
     * Unlike resume and pause, these three methods only drive the animators: running, the tap
     * count, the view and the analytics event are left alone.
     */
    public void resumeAnimators() {
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.resume();
        }
    }

    /**
     * Pauses both bars so that resumeAnimators can continue them.
     */
    public void pauseAnimators() {
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.pause();
        }
    }

    /**
     * Stops both bars without sending the battle_time event that pause would send.
     */
    public void stopAnimators() {
        ProgressAnimator progressAnimator = this.timerAnimator;
        if (progressAnimator != null) {
            progressAnimator.stop();
        }
        ProgressAnimator progressAnimator2 = this.accumulationAnimator;
        if (progressAnimator2 != null) {
            progressAnimator2.stop();
        }
    }
}
