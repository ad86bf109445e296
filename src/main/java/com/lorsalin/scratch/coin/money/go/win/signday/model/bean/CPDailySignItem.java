/*
 * Represents one day of a check-in period and serves two roles: a Gson-mapped server item, and a
 * row of the cp_daily_sign table through the litesuits ORM, keyed by dateName. The reward, signed
 * flag, date name and prize type come from JSON; hasDoubleEnergy and hasAutoShow live only in the
 * table and the parcel. equals, hashCode and toString cover all six fields. The Parcelable pair
 * writes and reads them in one fixed order.
 */
package com.lorsalin.scratch.coin.money.go.win.signday.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.tracking.Checks;
import com.google.gson.annotations.SerializedName;

@Table("cp_daily_sign")
public final class CPDailySignItem implements Parcelable {

    @Column("prize_value")
    @SerializedName("prize_value")
    private int rewardCoins;
    @Column("checkined")
    @SerializedName("checkined")
    private boolean isSigned;
    /**
     * The primary key is assigned by the app rather than generated, so two items with the same
     * dateName share one key in the table.
     */
    @Column("date_name")
    @PrimaryKey(AssignType.BY_MYSELF)
    @SerializedName("date_name")
    private String dateName;
    @Column("prize_type")
    @SerializedName("prize_type")
    private String prizeType;
    @Column("has_double_energy")
    private boolean hasDoubleEnergy;
    @Column("has_auto_show")
    private boolean hasAutoShow;

    /**
     * prizeType is the only argument passed to the null check; dateName is not checked.
     */
    public CPDailySignItem(int rewardCoins, boolean isSigned, String dateName, String prizeType, boolean hasDoubleEnergy, boolean hasAutoShow) {
        Checks.checkNotNullParameter(prizeType, "prizeType");
        this.rewardCoins = rewardCoins;
        this.isSigned = isSigned;
        this.dateName = dateName;
        this.prizeType = prizeType;
        this.hasDoubleEnergy = hasDoubleEnergy;
        this.hasAutoShow = hasAutoShow;
    }

    public final int getRewardCoins() {
        return rewardCoins;
    }

    public final void setSigned(boolean signed) {
        isSigned = signed;
    }

    public final boolean isSigned() {
        return isSigned;
    }

    public final String getDateName() {
        return dateName;
    }

    public final String getPrizeType() {
        return prizeType;
    }

    public final void setHasDoubleEnergy(boolean hasDoubleEnergy) {
        this.hasDoubleEnergy = hasDoubleEnergy;
    }

    public final boolean isHasDoubleEnergy() {
        return hasDoubleEnergy;
    }

    public final boolean isHasAutoShow() {
        return hasAutoShow;
    }

    public final void setHasAutoShow(boolean hasAutoShow) {
        this.hasAutoShow = hasAutoShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Items are equal only when all six fields match; the two strings are compared through
        // Checks.areEqual, the rest with ==.
        if ((obj instanceof CPDailySignItem)) {
            CPDailySignItem item = (CPDailySignItem) obj;
            if (this.rewardCoins == item.rewardCoins && this.isSigned == item.isSigned
                    && Checks.areEqual(this.dateName, item.dateName)
                    && Checks.areEqual(this.prizeType, item.prizeType)
                    && this.hasDoubleEnergy == item.hasDoubleEnergy && this.hasAutoShow == item.hasAutoShow) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting booleans as 1 or 0
        // and null strings as 0. For example, rewardCoins 5, signed, both strings null and both
        // flags false gives 155, then 4836, 149916, 4647396 and 144069276, plus 0.
        int result = this.rewardCoins * 31;
        result = (result + (this.isSigned ? 1 : 0)) * 31;
        String str = this.dateName;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.prizeType;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        result = (result + (this.hasDoubleEnergy ? 1 : 0)) * 31;
        return result + (this.hasAutoShow ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CPDailySignItem(rewardCoins=" + this.rewardCoins + ", isSigned=" + this.isSigned + ", dateName=" + this.dateName + ", prizeType=" + this.prizeType + ", hasDoubleEnergy=" + this.hasDoubleEnergy + ", hasAutoShow=" + this.hasAutoShow + ")";
    }

    /**
     * Writes, in order: rewardCoins, isSigned, dateName, prizeType, hasDoubleEnergy and
     * hasAutoShow, with booleans as 1 or 0. CPDailySignDatas writes these values inline in its own
     * parcel, so changing this order breaks both classes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Checks.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.rewardCoins);
        parcel.writeInt((isSigned) ? 1 : 0);
        parcel.writeString(this.dateName);
        parcel.writeString(this.prizeType);
        parcel.writeInt((hasDoubleEnergy) ? 1 : 0);
        parcel.writeInt((hasAutoShow) ? 1 : 0);
    }

    public static final Parcelable.Creator CREATOR = new DailySignItemCreator();

    public static final class DailySignItemCreator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel in) {
            Checks.checkNotNullParameter(in, "in");
            CPDailySignItem item;
            // Java evaluates arguments left to right, so the six reads happen in the same order as
            // the writes in writeToParcel.
            item = new CPDailySignItem(in.readInt(), in.readInt() != 0, in.readString(), in.readString(), in.readInt() != 0, in.readInt() != 0);
            return item;
        }

        @Override
        public final Object[] newArray(int i) {
            return new CPDailySignItem[i];
        }
    }
}
