/*
 * Runs a three-card pick. The constructor inflates the layout, shows or hides the hand guide and
 * wires listeners. A tap on a card or on the guide stores the selected index (-1 left, 0 middle, 1
 * right) and raises onCardChosen. bindData reads that selection, so it belongs after the tap; it
 * records the won reward and labels the two other cards. When a card reports onPlayComplete,
 * onCardPicked either reveals the reward on the selected card or fades the others and shows the
 * result panel. Then, 200 ms later, showReward swaps panels and reports onRewardReady after the
 * scale-in.
 */
package com.lorsalin.scratch.coin.money.go.win.monopoly.tarot.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.monopoly.event.view.widget.CusGuideByHandView;

import java.util.ArrayList;
import java.util.HashMap;

import app.tracking.AppIds.ViewIds;
import app.tracking.ConstructorMarker;
import app.tracking.EventRewardInfo;
import app.tracking.EventRewardManager;
import app.tracking.TarotPokerRewardItem;

public final class TarotPokerPlayView extends ConstraintLayout {

    /**
     * onCardChosen follows a card or guide tap, onSelectionChanged follows a finished card whose
     * index differs from the selection, onRewardShown comes 200 ms after a finished card that
     * matches it, and onRewardReady comes once the result panel's scale-in ends.
     */
    public interface RewardCallback {
        void onCardChosen();

        void onSelectionChanged();

        void onRewardReady(String str, float f);

        void onRewardShown();
    }
    /**
     * -1, 0 or 1 for the left, middle or right card; it starts at 0, so bindData called before any
     * tap treats the middle card as selected.
     */
    private int selectedIndex;
    /**
     * Prize type and value from the last bindData; a null data gives null and 0.0f.
     */
    private String rewardType;
    private float rewardAmount;
    /**
     * May be null; every use checks for null, so without a callback the view still animates but
     * reports nothing.
     */
    private RewardCallback callback;
    /**
     * Created on first lookup in getCachedView and keyed by boxed view id.
     */
    private HashMap viewCache;

    // Accessors used by the card click listeners and callbacks
    public static final RewardCallback getCallback(TarotPokerPlayView view) {
        return view.callback;
    }

    /**
     * Static accessor that lets the card listeners write the private field; it does no range
     * check, so values other than -1, 0 and 1 fall into the default branches and change nothing.
     */
    public static final void setSelectedIndex(TarotPokerPlayView view, int index) {
        view.selectedIndex = index;
    }

    /**
     * Lets code outside the instance reach the private showReward; it is used from the delayed
     * runnable in onCardPicked.
     */
    public static final void showRewardFor(TarotPokerPlayView view, String type, float amount) {
        view.showReward(type, amount);
    }

    /**
     * TextUtils.equals treats null as unequal to "pcoin", so a missing type takes the non-pcoin
     * display path.
     */
    private boolean isPcoinReward(String t) {
        return TextUtils.equals(t, "pcoin");
    }

    public final void setTarotPokerPlayCallBack(RewardCallback callback) {
        this.callback = callback;
    }

    /**
     * When the manager's guide flag is already true, the guide is stopped and hidden; otherwise it
     * is made visible and started. The guide's own click handler sets this flag to true.
     */
    private void refreshFirstHandGuide() {
        boolean need = EventRewardManager.Companion.getInstance().isTarotPokerGuide();
        if (need) {
            CusGuideByHandView guideView = (CusGuideByHandView) getCachedView(ViewIds.view_first_hand_guide);
            if (guideView != null) {
                guideView.stopGuide();
            }
            CusGuideByHandView guideView2 = (CusGuideByHandView) getCachedView(ViewIds.view_first_hand_guide);
            if (guideView2 != null) {
                guideView2.setVisibility(View.GONE);
            }
        } else {
            CusGuideByHandView guideView2 = (CusGuideByHandView) getCachedView(ViewIds.view_first_hand_guide);
            if (guideView2 != null) {
                guideView2.setVisibility(View.VISIBLE);
            }
            CusGuideByHandView guideView3 = (CusGuideByHandView) getCachedView(ViewIds.view_first_hand_guide);
            if (guideView3 != null) {
                guideView3.startGuide();
            }
        }
    }

    /**
     * Needs the inflated layout, since every child is found through getCachedView; a missing child
     * is simply skipped.
     */
    private void initListeners() {
        CusGuideByHandView guideView = (CusGuideByHandView) getCachedView(ViewIds.view_first_hand_guide);
        if (guideView != null) {
            guideView.setGuideByHandCallBack(new CusGuideByHandView.GuideByHandCallBack() {
                @Override
                public void onGuideClicked() {
                    EventRewardManager.Companion.getInstance().setTarotPokerGuide(true);
                    // A guide tap acts like a tap on the middle card, except that it writes the
                    // field directly and also sets the guide flag.
                    TarotPokerPlayView.this.selectedIndex = 0;
                    RewardCallback rewardCallback = TarotPokerPlayView.this.callback;
                    if (rewardCallback != null) {
                        rewardCallback.onCardChosen();
                    }
                }
            });
        }
        TarotPokerItemView leftView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
        if (leftView != null) {
            leftView.setOnClickListener(new LeftCardClickListener(this));
        }
        TarotPokerItemView midView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
        if (midView != null) {
            midView.setOnClickListener(new MidCardClickListener(this));
        }
        TarotPokerItemView rightView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
        if (rightView != null) {
            rightView.setOnClickListener(new RightCardClickListener(this));
        }
        TarotPokerItemView leftView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
        if (leftView2 != null) {
            // All three completion callbacks are identical: the index passed to onCardPicked comes
            // from the item view, not from which card it is.
            leftView2.setTarotPokerPlayCallBack(new TarotPokerItemView.TarotPokerPlayCallBack() {
                @Override
                public void onPlayComplete(int index) {
                    TarotPokerPlayView.this.onCardPicked(index);
                }
            });
        }
        TarotPokerItemView midView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
        if (midView2 != null) {
            midView2.setTarotPokerPlayCallBack(new TarotPokerItemView.TarotPokerPlayCallBack() {
                @Override
                public void onPlayComplete(int index) {
                    TarotPokerPlayView.this.onCardPicked(index);
                }
            });
        }
        TarotPokerItemView rightView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
        if (rightView2 != null) {
            rightView2.setTarotPokerPlayCallBack(new TarotPokerItemView.TarotPokerPlayCallBack() {
                @Override
                public void onPlayComplete(int index) {
                    TarotPokerPlayView.this.onCardPicked(index);
                }
            });
        }
    }

    /**
     * Compares the index a card reports on completion with the stored selection and takes one of
     * two paths.
     */
    private void onCardPicked(int index) {
        if (index != this.selectedIndex) {
            RewardCallback rewardCallback = this.callback;
            if (rewardCallback != null) {
                rewardCallback.onSelectionChanged();
            }
                // Mismatch path: the selected card shows the won reward and receives the selection
                // index as its third argument. By contrast, bindData passes -2 to the cards it
                // labels.
                switch (this.selectedIndex) {
                    case -1:
                        TarotPokerItemView leftView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
                        if (leftView != null) {
                            leftView.showReward(isPcoinReward(this.rewardType), this.rewardAmount, this.selectedIndex);
                            break;
                        }
                        break;
                    case 0:
                        TarotPokerItemView midView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
                        if (midView != null) {
                            midView.showReward(isPcoinReward(this.rewardType), this.rewardAmount, this.selectedIndex);
                            break;
                        }
                        break;
                    case 1:
                        TarotPokerItemView rightView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
                        if (rightView != null) {
                            rightView.showReward(isPcoinReward(this.rewardType), this.rewardAmount, this.selectedIndex);
                            break;
                        }
                        break;
                    default:
                        break;
                }
        } else {
                // Match path: the two unselected cards fade; for example, with selection 1, the
                // left and middle cards fade and the right card stays.
                switch (this.selectedIndex) {
                    case -1:
                        TarotPokerItemView midView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
                        if (midView != null) {
                            midView.fadeOutAndHide();
                        }
                        TarotPokerItemView rightView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
                        if (rightView != null) {
                            rightView.fadeOutAndHide();
                            break;
                        }
                        break;
                    case 0:
                        TarotPokerItemView leftView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
                        if (leftView != null) {
                            leftView.fadeOutAndHide();
                        }
                        TarotPokerItemView rightView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
                        if (rightView2 != null) {
                            rightView2.fadeOutAndHide();
                            break;
                        }
                        break;
                    case 1:
                        TarotPokerItemView leftView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
                        if (leftView2 != null) {
                            leftView2.fadeOutAndHide();
                        }
                        TarotPokerItemView midView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
                        if (midView2 != null) {
                            midView2.fadeOutAndHide();
                            break;
                        }
                        break;
                    default:
                        break;
                }
            TarotPokerRewardView resultView = (TarotPokerRewardView) getCachedView(ViewIds.view_poker_reward_result);
            if (resultView != null) {
                // A rate of 0.0f makes the result view hide its multiplier text.
                resultView.showResult(isPcoinReward(this.rewardType), this.rewardAmount, 0.0f);
            }
            TarotPokerRewardView resultView2 = (TarotPokerRewardView) getCachedView(ViewIds.view_poker_reward_result);
            if (resultView2 != null) {
                // The follow-up steps run only if the result view exists; without it, neither
                // onRewardShown nor showReward happens.
                resultView2.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RewardCallback rewardCallback = TarotPokerPlayView.this.callback;
                        if (rewardCallback != null) {
                            rewardCallback.onRewardShown();
                        }
                        TarotPokerPlayView tarotPokerPlayView = TarotPokerPlayView.this;
                        TarotPokerPlayView.showRewardFor(tarotPokerPlayView, tarotPokerPlayView.rewardType, TarotPokerPlayView.this.rewardAmount);
                    }
                }, 200);
            }
        }
    }

    /**
     * Stores the won prize and labels the two unselected cards with the first two entries of
     * getTarotRewards, taken in left-to-right order of the cards that remain.
     */
    public final void bindData(EventRewardInfo data) {
        Float prizeValue;
        String prizeType;
        String prizeTypeLeft;
        Float prizeValueLeft;
        String prizeTypeRight;
        Float prizeValueRight;
        String prizeType2;
        this.rewardType = data != null ? data.getPrizeType() : null;
        // A null data or a null prize value both give 0.0f; otherwise the Float is unboxed.
        this.rewardAmount = (data == null || (prizeValue = data.getPrizeValue()) == null) ? 0.0f : prizeValue;
        ArrayList<TarotPokerRewardItem> rewards = data != null ? data.getTarotRewards() : null;
        // With fewer than two entries, no side card is labelled, but the won prize is still stored
        // above.
        if (rewards != null && rewards.size() >= 2) {
                // Worked example: with selection -1 the middle card gets entry 0 and the right
                // card entry 1; with selection 0, left gets 0 and right gets 1; with selection 1,
                // left gets 0 and middle gets 1. Any other selection labels nothing.
                switch (this.selectedIndex) {
                    case -1:
                        TarotPokerItemView midView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
                        if (midView != null) {
                            prizeTypeRight = rewards.get(0).getPrizeType();
                            boolean isReward = isPcoinReward(prizeTypeRight);
                            prizeValueRight = rewards.get(0).getPrizeValue();
                            // A missing prize value is shown as 0.
                            if (prizeValueRight == null) {
                                prizeValueRight = 0.0f;
                            }
                            midView.showReward(isReward, prizeValueRight, -2);
                        }
                        TarotPokerItemView rightView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
                        if (rightView != null) {
                            prizeTypeRight = rewards.get(1).getPrizeType();
                            boolean isReward2 = isPcoinReward(prizeTypeRight);
                            prizeValueRight = rewards.get(1).getPrizeValue();
                            if (prizeValueRight == null) {
                                prizeValueRight = 0.0f;
                            }
                            rightView.showReward(isReward2, prizeValueRight, -2);
                            break;
                        }
                        break;
                    case 0:
                        TarotPokerItemView leftView = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
                        if (leftView != null) {
                            prizeTypeLeft = rewards.get(0).getPrizeType();
                            boolean isReward3 = isPcoinReward(prizeTypeLeft);
                            prizeValueLeft = rewards.get(0).getPrizeValue();
                            if (prizeValueLeft == null) {
                                prizeValueLeft = 0.0f;
                            }
                            leftView.showReward(isReward3, prizeValueLeft, -2);
                        }
                        TarotPokerItemView rightView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_right);
                        if (rightView2 != null) {
                            prizeTypeLeft = rewards.get(1).getPrizeType();
                            boolean isReward4 = isPcoinReward(prizeTypeLeft);
                            prizeValueLeft = rewards.get(1).getPrizeValue();
                            if (prizeValueLeft == null) {
                                prizeValueLeft = 0.0f;
                            }
                            rightView2.showReward(isReward4, prizeValueLeft, -2);
                            break;
                        }
                        break;
                    case 1:
                        TarotPokerItemView leftView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_left);
                        if (leftView2 != null) {
                            prizeType = rewards.get(0).getPrizeType();
                            boolean isReward5 = isPcoinReward(prizeType);
                            prizeValue = rewards.get(0).getPrizeValue();
                            if (prizeValue == null) {
                                prizeValue = 0.0f;
                            }
                            leftView2.showReward(isReward5, prizeValue, -2);
                        }
                        TarotPokerItemView midView2 = (TarotPokerItemView) getCachedView(ViewIds.view_tarot_poker_mid);
                        if (midView2 != null) {
                            prizeType2 = rewards.get(1).getPrizeType();
                            boolean isReward6 = isPcoinReward(prizeType2);
                            prizeValue = rewards.get(1).getPrizeValue();
                            if (prizeValue == null) {
                                prizeValue = 0.0f;
                            }
                            midView2.showReward(isReward6, prizeValue, -2);
                            break;
                        }
                        break;
                    default:
                        break;
                }
        }
    }

    /**
     * Hides the pick area and shows the result panel, then starts its scale-in; the duration
     * returned decides when onRewardReady fires.
     */
    private void showReward(String type, final float amount) {
        long duration;
        ConstraintLayout pickPlayView = (ConstraintLayout) getCachedView(ViewIds.view_poker_reward_pick_play);
        if (pickPlayView != null) {
            pickPlayView.setVisibility(View.GONE);
        }
        TarotPokerRewardView resultView = (TarotPokerRewardView) getCachedView(ViewIds.view_poker_reward_result);
        if (resultView != null) {
            resultView.setVisibility(View.VISIBLE);
        }
        TarotPokerRewardView resultView2 = (TarotPokerRewardView) getCachedView(ViewIds.view_poker_reward_result);
        if (resultView2 != null) {
            // playScaleIn returns the animation's configured length in milliseconds.
            duration = resultView2.playScaleIn();
        } else {
            duration = 0;
        }
        // Report the reward once the scale-in animation has finished
        if (duration > 0) {
            TarotPokerRewardView resultView3 = (TarotPokerRewardView) getCachedView(ViewIds.view_poker_reward_result);
            if (resultView3 != null) {
                resultView3.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RewardCallback rewardCallback = TarotPokerPlayView.this.callback;
                        if (rewardCallback != null) {
                            rewardCallback.onRewardReady(type, amount);
                        }
                    }
                }, duration);
            }
        } else {
            // A zero duration, including the case of a missing result view, reports the reward at
            // once instead of posting.
            RewardCallback rewardCallback = this.callback;
            if (rewardCallback != null) {
                rewardCallback.onRewardReady(type, amount);
            }
        }
    }

    /**
     * Public pass-through to the result panel, which skips the call if the panel is absent.
     */
    public final void showResult(boolean isPcoin, float amount, float rate) {
        TarotPokerRewardView resultView = (TarotPokerRewardView) getCachedView(ViewIds.view_poker_reward_result);
        if (resultView != null) {
            resultView.showResult(isPcoin, amount, rate);
        }
    }

    /**
     * Bit 4 of the mask chooses the default style: with i = 4 the style becomes 0, and with i = 0
     * the given defStyleAttr is passed on.
     */
    public TarotPokerPlayView(final Context context, AttributeSet attrs, int defStyleAttr, int i, ConstructorMarker constructorMarker) {
        this(context, attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public TarotPokerPlayView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TarotPokerPlayView(final Context context, AttributeSet attrs, int num) {
        super(context, attrs, num);
        // Inflation has to come first, because both calls after it look up children inflated here.
        LayoutInflater.from(context).inflate(R.layout.fu, this);
        refreshFirstHandGuide();
        initListeners();
    }

    // Looks up a child view by id and caches the result
    public View getCachedView(int id) {
        // findViewById results are stored even when null, but a cached null reads the same as a
        // miss, so absent ids are searched again on every call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(Integer.valueOf(id));
        if (cached != null) {
            return cached;
        }
        View found = findViewById(id);
        this.viewCache.put(id, found);
        return found;
    }
}
