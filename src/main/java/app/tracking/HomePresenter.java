package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import kotlin.Unit;

/**
 * Presenter of the home (board) screen. HomeModel runs the requests and hands the results back
 * here; this keeps the local dice state in step with the server and passes them on to the view.
 */
public final class HomePresenter extends BasePresenter<HomeContract.View> {
    private final HomeModel model = new HomeModel(this);

    public final HomeModel getModel() {
        return this.model;
    }

    public final void loadHomeInfo() {
        this.model.loadHomeInfo();
        // The wallet as the server keeps it, fetched as the feedback page does; the balance views refresh on arrival.
        addDisposable(PrizeDisplay.INSTANCE.fetchBonusInfo().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe(new Consumer<CPBonusInfo>() {
            @Override
            public void accept(CPBonusInfo info) {
                EventBus.INSTANCE.publish(AppEvent.COIN_INFO_UPDATE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                Logger8.logError(error.getMessage());
            }
        }));
    }

    public final void rollDice() {
        this.model.rollDice();
    }

    public final void claimEventReward(String event) {
        Checks.checkNotNullParameter(event, "event");
        this.model.claimEventReward(event);
    }

    public final void loadDailySignData() {
        this.model.loadDailySignData();
    }

    /** game_config_v2 holds the chip event's config; the view puts the chip cells on the board. */
    public final void loadGameConfig() {
        addDisposable(MonopolyRepository.INSTANCE.queryGameConfig2().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe(new Consumer<GameConfig>() {
            @Override
            public void accept(GameConfig config) {
                HomeContract.View view = HomePresenter.this.getView();
                if (view != null) {
                    view.showHouseLists(config);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                Logger8.logError(error.getMessage());
            }
        }));
    }

    public final void queryFighterInfo(final String triggerType) {
        Checks.checkNotNullParameter(triggerType, "triggerType");
        this.model.queryFighterInfo(triggerType, new UnaryBlock<FighterInfo, Unit>() {
            @Override
            public Unit invoke(FighterInfo info) {
                HomeContract.View view = HomePresenter.this.getView();
                if (view != null) {
                    view.showFighterInfo(info, triggerType);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * dice_info holds the balances: the dice left (and the daily default, shown as the total) and
     * whether a rewarded video may still add dice. Saving the count publishes DICE_BALANCE_UPDATE.
     */
    public final void showDialog(DiceInfo info) {
        if (info != null) {
            DicePrefs dicePrefs = DicePrefs.INSTANCE;
            if (info.getDefaultDiceBalance() > 0) {
                dicePrefs.setDiceTotal(info.getDefaultDiceBalance());
            }
            Boolean videoAvailable = info.getDiceVideoAvailable();
            dicePrefs.setCanDiceReward(videoAvailable != null ? videoAvailable.booleanValue() : false);
            dicePrefs.setDiceCount(info.getDiceBalance());
        }
        HomeContract.View view = getView();
        if (view != null) {
            view.showHomeInfo(info);
        }
    }

    /**
     * A null result means the roll failed and no die was spent.
     */
    public final void showRollResult(RollResult result) {
        if (result != null) {
            DicePrefs.INSTANCE.setDiceCount(result.getDiceCount());
        }
        HomeContract.View view = getView();
        if (view != null) {
            view.showRollResult(result);
        }
    }

    public final void showEventReward(String event, EventRewardInfo info) {
        HomeContract.View view = getView();
        if (view != null) {
            view.showEventReward(event, info);
        }
    }

    public final void showMessage(String message) {
        HomeContract.View view = getView();
        if (view != null) {
            view.showMessage(message);
        }
    }

    public final void showSignItem(CPDailySignItem item) {
        HomeContract.View view = getView();
        if (view != null) {
            view.showSignItem(item);
        }
    }

    /**
     * Hands on the first day of the period that is not checked in yet, or null when every day is.
     */
    public final void showTodaySign(CPDailySignDatas datas) {
        CPDailySignItem next = null;
        ArrayList<CPDailySignItem> period = datas != null ? datas.getCurrentPeriod() : null;
        if (period != null) {
            for (CPDailySignItem item : period) {
                if (item != null && !item.isSigned()) {
                    next = item;
                    break;
                }
            }
        }
        showSignItem(next);
    }
}
