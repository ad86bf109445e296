/*
 * Holds one CPDailySignDatas and derives sign-in facts from its current period by matching each
 * item's date name against DateFormats.formatDayCompact(). setDatas must come first, with fresh
 * data or what loadLocalDatas returns, since loadLocalDatas does not set the field.
 * countSignedItems and computeTodayIndex store results in fields, while getTodayReward,
 * isTodaySigned and getNextReward recompute each call and give 0 or false without data.
 */
package app.tracking;

import android.text.TextUtils;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class DailySignState {
	public static final DailySignStateCompanion Companion = new DailySignStateCompanion(null);
	private CPDailySignDatas datas;
	private boolean hasMissedDay;
	private int selectedIndex;
	private int signedCount;
	private int todayIndex;

	public final CPDailySignDatas getDatas() {
		return this.datas;
	}

	public final void setDatas(CPDailySignDatas cPDailySignDatas) {
		this.datas = cPDailySignDatas;
	}

	public final int getTodayIndex() {
		return this.todayIndex;
	}

	public final void setSelectedIndex(int i) {
		this.selectedIndex = i;
	}

	public final boolean getHasMissedDay() {
		return this.hasMissedDay;
	}

	public final void countSignedItems() {
		ArrayList<CPDailySignItem> currentPeriod;
		// Reset first so repeated calls recount instead of adding up; a missing period leaves 0.
		this.signedCount = 0;
		CPDailySignDatas cPDailySignDatas = this.datas;
		if (cPDailySignDatas != null && (currentPeriod = cPDailySignDatas.getCurrentPeriod()) != null) {
			Iterator<CPDailySignItem> it = currentPeriod.iterator();
			while (it.hasNext()) {
				if (it.next().isSigned()) {
					this.signedCount++;
				}
			}
		}
	}

	public final void computeTodayIndex() {
		// The result is a 1-based position: today as the first item gives 1, no matching item
		// leaves the full period size (7 for seven items), and missing data leaves 0.
		this.todayIndex = 0;
		CPDailySignDatas cPDailySignDatas = this.datas;
		if (cPDailySignDatas != null && cPDailySignDatas.getCurrentPeriod() != null) {
			ArrayList<CPDailySignItem> currentPeriod = cPDailySignDatas.getCurrentPeriod();
			if (currentPeriod == null) {
				Checks.throwNpe();
			}
			for (CPDailySignItem cPDailySignItem : currentPeriod) {
				this.todayIndex++;
				if (TextUtils.equals(cPDailySignItem.getDateName(), DateFormats.formatDayCompact())) {
					return;
				}
				// The seventh day already lies before today
				if (this.todayIndex == 7) {
					// Only reached when none of the first seven items is today. compareTo is a
					// plain string comparison, so it orders days correctly only when both strings
					// share the same fixed-width layout.
					String strFormatDay = DateFormats.formatDayCompact();
					String dateName = cPDailySignItem.getDateName();
					if (dateName == null) {
						Checks.throwNpe();
					}
					if (strFormatDay.compareTo(dateName) > 0) {
						this.hasMissedDay = true;
					}
				}
			}
		}
	}

	/**
	 * Returns the reward coins of the first item dated today, or 0 when none is.
	 */
	public final int getTodayReward() {
		CPDailySignDatas cPDailySignDatas = this.datas;
		if (cPDailySignDatas != null && cPDailySignDatas.getCurrentPeriod() != null) {
			ArrayList<CPDailySignItem> currentPeriod = cPDailySignDatas.getCurrentPeriod();
			if (currentPeriod == null) {
				Checks.throwNpe();
			}
			for (CPDailySignItem cPDailySignItem : currentPeriod) {
				if (TextUtils.equals(cPDailySignItem.getDateName(), DateFormats.formatDayCompact())) {
					return cPDailySignItem.getRewardCoins();
				}
			}
			return 0;
		}
		return 0;
	}

	/**
	 * Reports the signed flag of the first item dated today; false when no item matches.
	 */
	public final boolean isTodaySigned() {
		CPDailySignDatas cPDailySignDatas = this.datas;
		if (cPDailySignDatas != null && cPDailySignDatas.getCurrentPeriod() != null) {
			ArrayList<CPDailySignItem> currentPeriod = cPDailySignDatas.getCurrentPeriod();
			if (currentPeriod == null) {
				Checks.throwNpe();
			}
			for (CPDailySignItem cPDailySignItem : currentPeriod) {
				if (TextUtils.equals(cPDailySignItem.getDateName(), DateFormats.formatDayCompact())) {
					return cPDailySignItem.isSigned();
				}
			}
			return false;
		}
		return false;
	}

	public final int getNextReward() {
		CPDailySignDatas cPDailySignDatas = this.datas;
		if (cPDailySignDatas != null && cPDailySignDatas.getCurrentPeriod() != null) {
			ArrayList<CPDailySignItem> currentPeriod = cPDailySignDatas.getCurrentPeriod();
			if (currentPeriod == null) {
				Checks.throwNpe();
			}
			// Starting at -1 and stepping before each check leaves i at today's index on a match,
			// or at size minus one when nothing matches.
			int i = -1;
			Iterator<CPDailySignItem> it = currentPeriod.iterator();
			while (true) {
				if (!it.hasNext()) {
					break;
				}
				i++;
				if (TextUtils.equals(it.next().getDateName(), DateFormats.formatDayCompact())) {
					break;
				}
			}
			// Moves to the following day. With seven items, today at index 2 gives item 3's
			// reward; today at index 6, or no match, gives 7, which fails the size check and falls
			// back below.
			i++;
			if (i >= 0) {
				ArrayList<CPDailySignItem> currentPeriod2 = cPDailySignDatas.getCurrentPeriod();
				if (i < (currentPeriod2 != null ? currentPeriod2.size() : 0)) {
					ArrayList<CPDailySignItem> currentPeriod3 = cPDailySignDatas.getCurrentPeriod();
					if (currentPeriod3 != null) {
						CPDailySignItem cPDailySignItem = currentPeriod3.get(i);
						if (cPDailySignItem != null) {
							return cPDailySignItem.getRewardCoins();
						}
						return 0;
					}
					return 0;
				}
			}
			// Past the end of the period: fall back to the first day
			ArrayList<CPDailySignItem> currentPeriod4 = cPDailySignDatas.getCurrentPeriod();
			// An empty period ends here with 0: i became 0, failed the size check, and there is no
			// first item.
			if ((currentPeriod4 != null ? currentPeriod4.size() : 0) > 0) {
				ArrayList<CPDailySignItem> currentPeriod5 = cPDailySignDatas.getCurrentPeriod();
				if (currentPeriod5 != null) {
					CPDailySignItem cPDailySignItem2 = currentPeriod5.get(0);
					if (cPDailySignItem2 != null) {
						return cPDailySignItem2.getRewardCoins();
					}
					return 0;
				}
				return 0;
			}
			return 0;
		}
		return 0;
	}

	public final CPDailySignDatas loadLocalDatas() {
		// Reads the namespace and key that DailySignPresenter.saveLocalDatas writes, giving the
		// last successfully loaded data.
		return BaseStorage.companion.getInstance("daily_sign_local_datas_key").getParcelable("daily_sign_local_datas", CPDailySignDatas.class);
	}

	public static final class DailySignStateCompanion {
		private DailySignStateCompanion() {
		}

		public DailySignStateCompanion(ConstructorMarker constructorMarker) {
			this();
		}
	}
}
