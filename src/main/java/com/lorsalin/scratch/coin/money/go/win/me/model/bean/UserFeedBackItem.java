/*
 * Holds one feedback entry: two integer category codes and a feedback flag. Gson reads it through
 * the snake_case keys, and Android components pass it as a Parcelable. writeToParcel and
 * ParcelCreator must keep the same field order: two ints, then the flag encoded as an int. equals,
 * hashCode and toString all cover the same three fields, so items with equal values compare equal
 * and hash alike.
 */
package com.lorsalin.scratch.coin.money.go.win.me.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.Checks;
import com.google.gson.annotations.SerializedName;

public final class UserFeedBackItem implements Parcelable {

    @SerializedName("category_Item")
    private int categoryItem;

    @SerializedName("category_explain")
    private int categoryExplain;

    public final int getCategoryItem() {
        return this.categoryItem;
    }

    public final int getCategoryExplain() {
        return this.categoryExplain;
    }

    public UserFeedBackItem(int categoryItem, int categoryExplain, boolean isFeedBack) {
        this.categoryItem = categoryItem;
        this.categoryExplain = categoryExplain;
        this.isFeedBack = isFeedBack;
    }

    public final void setFeedBack(boolean isFeedBack) {
        this.isFeedBack = isFeedBack;
    }

    /**
     * This is the only field with a setter. After construction the two category codes change only
     * if Gson fills them by reflection.
     */
    @SerializedName("is_feedback")
    private boolean isFeedBack;

    public final boolean isFeedBack() {
        return this.isFeedBack;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        Checks.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.categoryItem);
        parcel.writeInt(this.categoryExplain);
        // The flag is stored as 1 or 0, and createFromParcel turns it back into a boolean by
        // comparing it with 0.
        parcel.writeInt(this.isFeedBack ? 1 : 0);
    }

    public static final class ParcelCreator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Checks.checkParameterIsNotNull(in, "in");
            int categoryItem = in.readInt();
            int categoryExplain = in.readInt();
            // Reads must follow the write order exactly. Any nonzero int counts as true.
            boolean isFeedBack = 0 != in.readInt();

            return new com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem(categoryItem, categoryExplain, isFeedBack);
        }

        @Override
        public final Object[] newArray(int size) {
            return new com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem[size];
        }

    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild items from a
     * Parcel.
     */
    public static final android.os.Parcelable.Creator CREATOR = new ParcelCreator();
    @Override
    public boolean equals(java.lang.Object o) {
        // The same reference is equal at once. Otherwise the other object must be this type and
        // match on every field.
        if (this != o) {
            if (o instanceof com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem) {
                com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem userFeedBackItem = (com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem) o;
                if (this.categoryItem == userFeedBackItem.categoryItem) {
                    if (this.categoryExplain == userFeedBackItem.categoryExplain) {
                        if (this.isFeedBack == userFeedBackItem.isFeedBack) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean feedBack = this.isFeedBack;
        // Folds the fields with multiplier 31. For example, (2, 5, true) gives (2*31+5)*31+1 =
        // 67*31+1 = 2078.
        return ((this.categoryItem * 31 + this.categoryExplain) * 31 + (feedBack ? 1 : (feedBack ? 1 : 0)));
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UserFeedBackItem(categoryItem=").append(this.categoryItem).append(", categoryExplain=").append(this.categoryExplain).append(", isFeedBack=").append(this.isFeedBack).append(")");
        return sb.toString();
    }

}
