/*
 * Holds the daily check-in state sent by the server: the streak count, today's flag and the items
 * of the current period, mapped by Gson from checkined_days, checkined_today and current_period. A
 * fourth flag, hasTodayShown, carries no JSON name. Parcelable is implemented by hand, so
 * writeToParcel and DailySignDatasCreator.createFromParcel must handle the same fields in the same
 * order. A presence marker before the list lets a null list survive the round trip.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.tracking.Checks;
import com.google.gson.annotations.SerializedName;

public final class CPDailySignDatas implements Parcelable {


    @SerializedName("checkined_days")
    private int signContinueDays;
    @SerializedName("checkined_today")
    private boolean isTodaySigned;
    @SerializedName("current_period")
    private ArrayList<CPDailySignItem> currentPeriod;

    private boolean hasTodayShown;

    public CPDailySignDatas(int signContinueDays, boolean isTodaySigned, ArrayList<CPDailySignItem> currentPeriod, boolean hasTodayShown) {
        this.signContinueDays = signContinueDays;
        this.isTodaySigned = isTodaySigned;
        this.currentPeriod = currentPeriod;
        this.hasTodayShown = hasTodayShown;
    }

    public final int getSignContinueDays() {
        return signContinueDays;
    }

    public final void setSignContinueDays(int signContinueDays) {
        this.signContinueDays = signContinueDays;
    }

    public final void setTodaySigned(boolean todaySigned) {
        isTodaySigned = todaySigned;
    }

    public final ArrayList<CPDailySignItem> getCurrentPeriod() {
        return currentPeriod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(signContinueDays);
        parcel.writeInt((isTodaySigned) ? 1 : 0);
        ArrayList<CPDailySignItem> arrayList = currentPeriod;
        // A non-null list writes marker 1, then its size, then each item; a null list writes
        // marker 0 alone. An empty list writes 1 then 0 and no items, so it comes back as an empty
        // list, not as null.
        if (arrayList != null) {
            parcel.writeInt(1);
            parcel.writeInt(arrayList.size());
            for (CPDailySignItem signItem : arrayList) {
                signItem.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt((hasTodayShown) ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new DailySignDatasCreator();

    public static final class DailySignDatasCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Checks.checkNotNullParameter(in, "in");
            int signContinueDays = in.readInt();
            boolean isTodaySigned = in.readInt() != 0;
            ArrayList<CPDailySignItem> arrayList = null;
            // Reads must follow the write order exactly, because a single misplaced read shifts
            // every later field.
            if (in.readInt() != 0) {
                int size = in.readInt();
                arrayList = new ArrayList<>(size);
                // Counts the size down to zero, so a size of 3 reads three items inline from the
                // same parcel.
                while (size != 0) {
                    arrayList.add((CPDailySignItem) CPDailySignItem.CREATOR.createFromParcel(in));
                    size--;
                }
            }
            boolean hasTodayShown = in.readInt() != 0;
            return new CPDailySignDatas(signContinueDays, isTodaySigned, arrayList, hasTodayShown);
        }

        @Override
        public final Object[] newArray(int i) {
            return new CPDailySignDatas[i];
        }
    }
}
