/*
 * Holds the house game state and broadcasts every change to java.util.Observable observers. Level,
 * box count, next prize, max boxes and the hammer flag persist in CPStorage, while the prize list,
 * session value and countdown timer live in static fields. loadHouseList, resetHouse and rollBox
 * each start a network call on an io thread and deliver the result on the main thread to a paired
 * success or error observer, which updates this state and then calls notifyEvent. The timer's
 * finish handler adds a box and restarts the countdown while the box count stays below the
 * maximum.
 */
package app.tracking;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import io.reactivex.functions.Consumer;

public final class HouseManager extends Observable {
  /**
   * Null until the first successful loadHouseList; findPrize and getCurrentPrize both treat null
   * as no prizes.
   */
  private static List<HouseListItem> prizes;
  public static final HouseManager instance = new HouseManager();
  public static final HouseManager INSTANCE = instance;
  private static CountdownTimer3 countdownTimer = new CountdownTimer3();
  /**
   * Holds the seconds left from the last timer tick; it is seeded from the reset response and set
   * to 0 when the countdown finishes.
   */
  private static int sessionLevel;

  private HouseManager() {
  }

  public final List<HouseListItem> getPrizes() {
    return prizes;
  }

  public final void setPrizes(List<HouseListItem> value) {
    prizes = value;
  }

  public final void setHouseLevel(int value) {
    CPStorage.INSTANCE.getStore().set("cp_house_level", value);
  }

  public final int getHouseLevel() {
    return CPStorage.INSTANCE.getStore().get("cp_house_level", 0);
  }

  public final int getSessionLevel() {
    return sessionLevel;
  }

  public final void setSessionLevel(int value) {
    sessionLevel = value;
  }

  public final void setBoxCount(int value) {
    CPStorage.INSTANCE.getStore().set("cp_house_box_count", value);
  }

  /** The level of the house owned (0 = none): the presenter's name for it. */
  public final int getLeftBoxes() {
    return getHouseLevel();
  }

  public final int getBoxCount() {
    return CPStorage.INSTANCE.getStore().get("cp_house_box_count", 0);
  }

  public final void setNextPrize(long value) {
    CPStorage.INSTANCE.getStore().set("cp_house_next_prize", value);
  }

  public final long getNextPrize() {
    return CPStorage.INSTANCE.getStore().get("cp_house_next_prize", -1L);
  }

  public final void setMaxBoxAmount(int value) {
    CPStorage.INSTANCE.getStore().set("cp_house_max_box_amount", value);
  }

  public final int getMaxBoxAmount() {
    return CPStorage.INSTANCE.getStore().get("cp_house_max_box_amount", 0);
  }

  public final void setHammerAnim(boolean result) {
    CPStorage.INSTANCE.getStore().set("cp_hammer_anim", result);
  }

  public final boolean isHammerAnim() {
    return CPStorage.INSTANCE.getStore().get("cp_hammer_anim", true);
  }

  /**
   * Searches the list for the item whose level equals the stored level and returns its countdown;
   * level 0 or below, a null list or no match all give 0.
   */
  public final int getCurrentPrize() {
    if (getHouseLevel() <= 0) {
      return 0;
    } else {
      List<HouseListItem> list = prizes;
      if (list != null) {
        Iterator<HouseListItem> iterator = list.iterator();

        while (iterator.hasNext()) {
          HouseListItem item = iterator.next();
          if (item.getHouseLevel() == instance.getHouseLevel()) {
            return item.getCountDown();
          }
        }
      }

      return 0;
    }
  }

  public final void notifyEvent(Object event) {
    // Observable.notifyObservers does nothing unless the changed flag is set first, so these two
    // calls must stay in this order.
    this.setChanged();
    this.notifyObservers(event);
  }

  public final void loadHouseList() {
    // The holder is created before subscribe so that the callbacks can dispose the subscription
    // once it is assigned below.
    Ref.ObjectRef disposable = new Ref.ObjectRef();
    disposable.element = null;
    disposable.element = HouseRepository.INSTANCE.getHouseList().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) (new HouseLoadObserver(disposable)), (Consumer) (new HouseLoadErrorObserver(disposable)));
  }

  public final void resetHouse() {
    Ref.ObjectRef disposable = new Ref.ObjectRef();
    disposable.element = null;
    disposable.element = HouseRepository.INSTANCE.getMyHouseInfo(new HouseRequest(0, null, 3, null)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) (new HouseResetObserver(disposable)), (Consumer) (new HouseResetErrorObserver(disposable)));

  }

  public final void rollBox(int boxNum) {
    Ref.ObjectRef disposable = new Ref.ObjectRef();
    disposable.element = null;
    disposable.element = HouseRepository.INSTANCE.upgradeHouse(new HouseRequest(boxNum, null, 2, null)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.get()).subscribe((Consumer) (new HouseRollObserver(disposable)), (Consumer) (new HouseRollErrorObserver(disposable)));

  }

  /**
   * There is no bound check, so repeated decreases can drive the stored count below zero.
   */
  public final void adjustBoxCount(boolean increase) {
    if (increase) {
      instance.setBoxCount(instance.getBoxCount() + 1);
    } else {
      instance.setBoxCount(instance.getBoxCount() - 1);
    }

  }

  /**
   * Looks up the level above the given one; at level 3 with three items, findPrize(4) is null, so
   * this returns -1.
   */
  private final long nextPrizeAmount(int houseLevel) {
    HouseListItem nextItem = this.findPrize(houseLevel + 1);
    return nextItem != null ? nextItem.getHousePrize() : -1L;
  }

  /**
   * Subtracts the given level's prize from the displayed balance; an unknown level subtracts 0 and
   * leaves the balance unchanged.
   */
  private final void deductPrize(int houseLevel) {
    PrizeDisplay display = PrizeDisplay.instance;
    long balance = PrizeDisplay.instance.getBalance();
    HouseListItem item = this.findPrize(houseLevel);
    display.setBalance(balance - (item != null ? item.getHousePrize() : 0L));
  }

  // Levels start at 1, so level n is stored at index n - 1.
  private final HouseListItem findPrize(int houseLevel) {
    List<HouseListItem> list = prizes;
    if (list == null) {
      return null;
    } else if (list.size() >= houseLevel && houseLevel > 0) {
      return list.get(houseLevel - 1);
    } else {
      return null;
    }
  }

  /**
   * These static helpers give the observer classes access to private members; the manager argument
   * of getTimer is ignored.
   */
  public static final long nextPrizeAmountOf(HouseManager manager, int houseLevel) {
    return manager.nextPrizeAmount(houseLevel);
  }

  public static final CountdownTimer3 getTimer(HouseManager manager) {
    return countdownTimer;
  }

  public static final HouseListItem findPrizeOf(HouseManager manager, int houseLevel) {
    return manager.findPrize(houseLevel);
  }

  public static final void deductPrizeOf(HouseManager manager, int houseLevel) {
    manager.deductPrize(houseLevel);
  }

  static {
    countdownTimer.setListener((CountdownTimer3.TimerListener) new CountdownTimer3.TimerListener() {
      @Override
      public void onTick(String timeLeftStr, long seconds) {
        HouseManager.instance.setSessionLevel((int) seconds);
        HouseManager.instance.notifyEvent(new CountdownState(false, timeLeftStr, HouseManager.instance.getSessionLevel()));
      }

      @Override
      public void onFinish() {
        HouseManager.instance.setSessionLevel(0);
        HouseManager.instance.adjustBoxCount(true);
        NotificationHelper2.instance.showHouseTreasureNotice((Context) AppHost.instance.getContext());
        // This looks up the item for the current level, not the next one; if none is found, the
        // timer is not restarted.
        HouseListItem nextItem = HouseManager.findPrizeOf(HouseManager.instance, HouseManager.instance.getHouseLevel());
        HouseManager.instance.notifyEvent(new CountdownState(true, "", 0));
        if (nextItem != null && HouseManager.instance.getBoxCount() < HouseManager.instance.getMaxBoxAmount()) {
          HouseManager.getTimer(HouseManager.instance).startCountdown(nextItem.getCountDown());
        }

      }
    });
  }
}
