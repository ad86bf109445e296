/*
 * Issues the home screen's network and storage requests and routes their results back through a
 * HomePresenter. Each request method follows one pattern. It builds an Rx chain that subscribes on
 * the io scheduler and observes on the main scheduler, and keeps the Disposable in a holder that
 * the callbacks can reach. It registers that Disposable with the presenter through addDisposable
 * right after subscribing, and removes it in the success and error callbacks. Roll-empty counters
 * and the first-threshold flag live in the default PrefStore, while fighter info is cached in
 * memory.
 */
package app.tracking;

import android.os.Parcelable;
import android.text.TextUtils;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;

public final class HomeModel {
    /**
     * May be null. Every use checks it first, so with no presenter the requests still run and
     * their results are dropped.
     */
    private final HomePresenter view;
    /**
     * Holds the last value a successful queryFighterInfo delivered, which can be null. An error
     * leaves it unchanged.
     */
    private FighterInfo fighterInfo;
    public static final Companion Companion = new Companion(null);

    public HomeModel(HomePresenter view) {
        this.view = view;
    }

    /**
     * Read from the default PrefStore on each call and not cached in this object. The default is
     * 0.
     */
    public final int getRollEmptyTimes() {
        return PrefStore.Companion.getDefault().getInt("HOME_ROLL_EMPTY_TIMES", 0);
    }

    public final void setRollEmptyTimes(int times) {
        PrefStore.Companion.getDefault().putInt("HOME_ROLL_EMPTY_TIMES", times);
    }

    /**
     * The default of 2 applies until a value is stored. queryFighterInfo replaces it for the
     * "empty" trigger once the first-threshold flag is true.
     */
    public final int getRollEmptyThreshold() {
        return PrefStore.Companion.getDefault().getInt("HOME_ROLL_EMPTY_THRESHOLD", 2);
    }

    public final void setRollEmptyThreshold(int threshold) {
        PrefStore.Companion.getDefault().putInt("HOME_ROLL_EMPTY_THRESHOLD", threshold);
    }

    /**
     * Gates the threshold update in queryFighterInfo. It is false until something calls
     * setHasUsedFirstThreshold(true).
     */
    public final boolean getHasUsedFirstThreshold() {
        return PrefStore.Companion.getDefault().getBoolean("HOME_HAS_USE_FIRST_THRESHOLD", false);
    }

    public final void setHasUsedFirstThreshold(boolean value) {
        PrefStore.Companion.getDefault().putBoolean("HOME_HAS_USE_FIRST_THRESHOLD", value);
    }

    public final void setFighterInfo(FighterInfo value) {
        this.fighterInfo = value;
    }

    public final FighterInfo getFighterInfo() {
        return this.fighterInfo;
    }

    /**
     * Delivers fighter info to the callback, with null on error. Both checks throw on null
     * arguments before any request is made.
     */
    public final void queryFighterInfo(final String triggerType, final UnaryBlock<? super FighterInfo, Unit> callback) {
        Checks.checkNotNullParameter(triggerType, "triggerType");
        Checks.checkNotNullParameter(callback, "callback");
        // An "empty" trigger does not query again once fighter info is known
        if (!Checks.areEqual("empty", triggerType) || this.fighterInfo == null) {
            // The holder lets the callbacks, which are created before subscribe returns, read the
            // Disposable that is assigned afterwards.
            Ref.ObjectRef disposable = new Ref.ObjectRef();
            disposable.element = (Disposable) null;
            FightRepository fightRepository = FightRepository.INSTANCE;
            FighterInfoRequest requestData = new FighterInfoRequest(triggerType, null, 2, null);
            disposable.element = fightRepository.queryFighterInfo2(requestData).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) new Consumer() {
                @Override
                public void accept(Object obj) {
                    onSuccess((FighterInfo) obj);
                }

                public final void onSuccess(FighterInfo info) {
                    HomeModel.this.setFighterInfo(info);
                    // The threshold is refreshed from the server's empty-times count only for a
                    // non-null result on the "empty" trigger after the first-threshold flag is
                    // set. For example, emptyTimes 5 stores 5 in place of the default 2.
                    if (info != null && Checks.areEqual((Object) triggerType, (Object) "empty") && HomeModel.this.getHasUsedFirstThreshold()) {
                        HomeModel.this.setRollEmptyThreshold(info.getEmptyTimes());
                    }
                    // Runs after the cache update, so the callback already sees getFighterInfo
                    // returning this info.
                    callback.invoke(info);
                    Logger8.logDebug("CPHomeModel", "queryFighterInfo:" + HomeModel.this.getFighterInfo());
                    HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                    if (homePresenter != null) {
                        homePresenter.removeDisposable((Disposable) disposable.element);
                    }
                }
            }, (Consumer) new Consumer() {
                @Override
                public void accept(Object obj) {
                    onError((Throwable) obj);
                }

                public final void onError(Throwable e) {
                    // The callback gets null, but the cached fighterInfo keeps its earlier value.
                    callback.invoke(null);
                    e.printStackTrace();
                    HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                    if (homePresenter != null) {
                        homePresenter.removeDisposable((Disposable) disposable.element);
                    }
                }
            });
            HomePresenter homePresenter = this.view;
            if (homePresenter != null) {
                homePresenter.addDisposable((Disposable) disposable.element);
                return;
            }
            return;
        }
    }

    /**
     * Shows the stored sign item for dayDate. LocalSignLoader fills the shared holder on the io
     * thread before it emits, and the main-thread callback then reads it.
     */
    public final void loadLocalSignData(final String dayDate) {
        Ref.ObjectRef item = new Ref.ObjectRef();
        item.element = (CPDailySignItem) null;
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = (Disposable) null;
        // Only a success consumer is supplied. The emitted Boolean is ignored, because the result
        // travels through the item holder.
        disposable.element = Observable.create(new LocalSignLoader(item, dayDate)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onSuccess((Boolean) obj);
            }

            public final void onSuccess(Boolean aBoolean) {
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    homePresenter.showSignItem((CPDailySignItem) item.element);
                }
                HomePresenter view = (HomePresenter) HomeModel.this.view;
                if (view != null) {
                    view.removeDisposable((Disposable) disposable.element);
                }
            }
        });
        HomePresenter homePresenter = this.view;
        if (homePresenter != null) {
            homePresenter.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Fetches daily sign data, shows it through showTodaySign, and stores it through
     * saveDailySignData. On error it shows the throwable's message, or an empty string when there
     * is none.
     */
    public final void loadDailySignData() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = (Disposable) null;
        disposable.element = DailySignRepository.INSTANCE.queryDailySign().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onSuccess((CPDailySignDatas) obj);
            }

            public final void onSuccess(CPDailySignDatas response) {
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    // The non-null check runs only while a presenter exists. saveDailySignData is
                    // still called when the presenter is null, so storage updates even with no
                    // screen.
                    Checks.checkNotNullExpressionValue(response, "response");
                    homePresenter.showTodaySign(response);
                }
                HomeModel.this.saveDailySignData(response);
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    homePresenter2.removeDisposable((Disposable) disposable.element);
                }
            }
        }, (Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }

            public final void onError(Throwable th) {
                String message = th != null ? th.getMessage() : null;
                if (message == null) {
                    message = "";
                }
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    homePresenter.showMessage(message);
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    homePresenter2.removeDisposable((Disposable) disposable.element);
                }
            }
        });
        HomePresenter homePresenter = this.view;
        if (homePresenter != null) {
            homePresenter.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * A null argument removes the stored entry. Any other value overwrites it as a Parcelable
     * under the same key in the daily-sign store.
     */
    public final void saveDailySignData(CPDailySignDatas datas) {
        if (datas == null) {
            PrefStore.Companion.getInstance("daily_sign_local_datas_key").remove("daily_sign_local_datas");
        } else {
            PrefStore.Companion.getInstance("daily_sign_local_datas_key").putParcelable("daily_sign_local_datas", (Parcelable) datas);
        }
    }

    /**
     * Shows a tip, then requests dice info and passes the response to presenter.showDialog.
     * Progress is hidden on both success and error, and an error is only logged.
     */
    public final void loadHomeInfo() {
        HomeContract.View view;
        HomePresenter homePresenter = this.view;
        if (homePresenter != null && (view = homePresenter.getView()) != null) {
            view.showTip("");
        }
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = (Disposable) null;
        // Passing null with mask 1 leaves the repository's default first argument in effect.
        disposable.element = DiceInfoRepository.queryDiceInfo$default(DiceInfoRepository.INSTANCE, null, 1, null).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onSuccess((DiceInfo) obj);
            }

            public final void onSuccess(DiceInfo response) {
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    homePresenter.showDialog(response);
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    HomeContract.View view2 = homePresenter2.getView();
                    if (view2 != null) {
                        view2.hideProgress();
                    }
                }
                HomePresenter homePresenter3 = (HomePresenter) HomeModel.this.view;
                if (homePresenter3 != null) {
                    homePresenter3.removeDisposable((Disposable) disposable.element);
                }
            }
        }, (Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }

            public final void onError(Throwable th) {
                HomeContract.View view2;
                Logger8.logError(th.getMessage());
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null && (view2 = homePresenter.getView()) != null) {
                    view2.hideProgress();
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    homePresenter2.removeDisposable((Disposable) disposable.element);
                }
            }
        });
        HomePresenter homePresenter2 = this.view;
        if (homePresenter2 != null) {
            homePresenter2.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Rolls once. On success only, it updates the counters before showing the result: dice
     * consumed rises by 1, the turn number rises by 1, and the extra-bonus countdown falls by 1
     * when ads are enabled.
     */
    public final void rollDice() {
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = (Disposable) null;
        disposable.element = DiceInfoRepository.rollDice$default(DiceInfoRepository.INSTANCE, null, 1, null).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onSuccess((RollResult) obj);
            }

            public final void onSuccess(RollResult result) {
                DicePrefs dicePrefs = DicePrefs.INSTANCE;
                dicePrefs.setDiceConsumeNum(dicePrefs.getDiceConsumeNum() + 1);
                RoundState roundState = RoundState.INSTANCE;
                roundState.setTurnNum(roundState.getTurnNum() + 1);
                // The above-zero guard stops the countdown at zero. For example, 1 becomes 0, and
                // 0 stays 0 on later rolls.
                if (SpinRewardStore.INSTANCE.isAdEnabled() && ExtraBonusState.INSTANCE.getExtraBonusRollCountdown() > 0) {
                    ExtraBonusState extraBonusState = ExtraBonusState.INSTANCE;
                    extraBonusState.setExtraBonusRollCountdown(extraBonusState.getExtraBonusRollCountdown() - 1);
                }
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    // The counters are already updated when the presenter gets the result, so any
                    // of them it reads show post-roll values.
                    homePresenter.showRollResult(result);
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    homePresenter2.removeDisposable((Disposable) disposable.element);
                }
            }
        }, (Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }

            public final void onError(Throwable th) {
                Logger8.logError(th.getMessage());
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    // A failed roll reaches the same presenter method with null and leaves every
                    // counter unchanged.
                    homePresenter.showRollResult(null);
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    homePresenter2.removeDisposable((Disposable) disposable.element);
                }
            }
        });
        HomePresenter homePresenter = this.view;
        if (homePresenter != null) {
            homePresenter.addDisposable((Disposable) disposable.element);
        }
    }

    /**
     * Claims the reward for an event. The event name goes back to showEventReward on both paths,
     * with the reward info on success and null on failure.
     */
    public final void claimEventReward(final String event) {
        HomeContract.View view;
        Checks.checkNotNullParameter(event, "event");
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        disposable.element = (Disposable) null;
        HomePresenter homePresenter = this.view;
        if (homePresenter != null && (view = homePresenter.getView()) != null) {
            view.showTip("");
        }
        disposable.element = BonusRepository.INSTANCE.claimEventReward(new EventRewardRequest(event, null, 2, null)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onSuccess((EventRewardInfo) obj);
            }

            public final void onSuccess(EventRewardInfo rewardInfo) {
                // Only the exact type "pcoin" is displayed as pcoin. Any other type, including
                // null, shows as coin, and a null prize value shows as 0.0.
                boolean isPcoin = TextUtils.equals(rewardInfo.getPrizeType(), "pcoin");
                Float prizeValue = rewardInfo.getPrizeValue();
                PrizeDisplay.INSTANCE.showPrize(prizeValue == null ? Float.valueOf(0.0f) : prizeValue, isPcoin ? "pcoin" : "coin", true);
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    homePresenter.showEventReward(event, rewardInfo);
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    HomeContract.View view2 = homePresenter2.getView();
                    if (view2 != null) {
                        view2.hideProgress();
                    }
                }
                HomePresenter homePresenter3 = (HomePresenter) HomeModel.this.view;
                if (homePresenter3 != null) {
                    homePresenter3.removeDisposable((Disposable) disposable.element);
                }
            }
        }, (Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onError((Throwable) obj);
            }

            public final void onError(Throwable th) {
                Logger8.logError(th.getMessage());
                HomePresenter homePresenter = (HomePresenter) HomeModel.this.view;
                if (homePresenter != null) {
                    homePresenter.showEventReward(event, null);
                }
                HomePresenter homePresenter2 = (HomePresenter) HomeModel.this.view;
                if (homePresenter2 != null) {
                    HomeContract.View view2 = homePresenter2.getView();
                    if (view2 != null) {
                        view2.hideProgress();
                    }
                }
                HomePresenter homePresenter3 = (HomePresenter) HomeModel.this.view;
                if (homePresenter3 != null) {
                    homePresenter3.removeDisposable((Disposable) disposable.element);
                }
            }
        });
        HomePresenter homePresenter2 = this.view;
        if (homePresenter2 != null) {
            homePresenter2.addDisposable((Disposable) disposable.element);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
