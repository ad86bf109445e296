/*
 * Describes one board cell: its id, whether it is selected, an event type, start and end markers,
 * a rectangle and the id of the next cell. Gson maps it from the keys in its annotations. equals
 * and hashCode use all seven fields, and writeToParcel and ChessItemCreator move the same seven
 * fields through a Parcel in one fixed order.
 */
package com.lorsalin.scratch.coin.money.go.win.home.model.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.tracking.Checks;
import com.google.gson.annotations.SerializedName;

public final class ChessItem implements Parcelable {
    @SerializedName(
            value = "id"
    )
    private int id;
    @SerializedName(
            value = "is_current_select"
    )
    private boolean isCurrentSelect;
    @SerializedName(
            value = "event_type"
    )
    private String eventType;
    @SerializedName(
            value = "start"
    )
    private boolean isStart;
    @SerializedName(
            value = "end"
    )
    private boolean isEnd;
    @SerializedName(
            value = "drst"
    )
    private Rect dest;
    @SerializedName(
            value = "next_item"
    )
    private int nextItem;
    public static final Creator CREATOR = new ChessItemCreator();

    public final int getId() {
        return this.id;
    }

    public final void setCurrentSelect(boolean isCurrentSelect) {
        this.isCurrentSelect = isCurrentSelect;
    }

    public final boolean isCurrentSelect() {
        return this.isCurrentSelect;
    }

    public final void setEventType(String eventType) {
        // Runs the same non-null check that the constructor applies to eventType.
        Checks.checkParameterNotNull(eventType, "<set-?>");
        this.eventType = eventType;
    }

    public final String getEventType() {
        return this.eventType;
    }

    public final boolean isStart() {
        return this.isStart;
    }

    public final void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public final void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public final boolean isEnd() {
        return this.isEnd;
    }

    public final Rect getDest() {
        return this.dest;
    }

    public final void setNextItem(int nextItem) {
        this.nextItem = nextItem;
    }

    public final int getNextItem() {
        return this.nextItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChessItem) {
                ChessItem other;
                // eventType and dest are compared through Checks.areEqual and the other fields
                // with ==; all seven must match.
                if (this.id == (other = (ChessItem)o).id && this.isCurrentSelect == other.isCurrentSelect && Checks.areEqual(this.eventType, other.eventType) && this.isStart == other.isStart && this.isEnd == other.isEnd && Checks.areEqual(this.dest, other.dest) && this.nextItem == other.nextItem) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, counting booleans as 1 or 0
        // and a null eventType or dest as 0. id ends up multiplied by 31 six times, and int
        // overflow simply wraps.
        int result = this.id * 31;
        int selected = this.isCurrentSelect ? 1 : 0;
        int withSelected = (result + selected) * 31;
        String eventType = this.eventType;
        int withEventType = (withSelected + (eventType != null ? eventType.hashCode() : 0)) * 31;
        int start = this.isStart ? 1 : 0;
        result = (withEventType + start) * 31;
        int end = this.isEnd ? 1 : 0;
        int withEnd = (result + end) * 31;
        Rect dest = this.dest;
        result = (withEnd + (dest != null ? dest.hashCode() : 0)) * 31;
        return result + this.nextItem;
    }

    @Override
    public String toString() {
        return "ChessItem(id=" + this.id + ", isCurrentSelect=" + this.isCurrentSelect + ", eventType=" + this.eventType + ", isStart=" + this.isStart + ", isEnd=" + this.isEnd + ", dest=" + this.dest + ", nextItem=" + this.nextItem + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Checks.checkParameterNotNull(parcel, "parcel");
        // The read order in ChessItemCreator must match this write order exactly, because a Parcel
        // stores no field names.
        parcel.writeInt(this.id);
        parcel.writeInt(this.isCurrentSelect ? 1 : 0);
        parcel.writeString(this.eventType);
        parcel.writeInt(this.isStart ? 1 : 0);
        parcel.writeInt(this.isEnd ? 1 : 0);
        // The rectangle is written without a presence flag, relying on dest being non-null as the
        // constructor requires.
        this.dest.writeToParcel(parcel, 0);
        parcel.writeInt(this.nextItem);
    }

    public static final class ChessItemCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Checks.checkParameterNotNull(in, "in");
            int id = in.readInt();
            // Booleans travel as ints, and any nonzero value is read as true.
            boolean isCurrentSelect = in.readInt() != 0;
            String eventType = in.readString();
            boolean isStart = in.readInt() != 0;
            boolean isEnd = in.readInt() != 0;
            // Rect's own creator reads back what Rect.writeToParcel wrote.
            Rect dest = (Rect)Rect.CREATOR.createFromParcel(in);
            int nextItem = in.readInt();
            return new ChessItem(id, isCurrentSelect, eventType, isStart, isEnd, dest, nextItem);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ChessItem[size];
        }
    }

    public ChessItem(int id, boolean isCurrentSelect, String eventType, boolean isStart, boolean isEnd, Rect dest, int nextItem) {
        // eventType and dest go through the non-null check; the other fields are primitives.
        Checks.checkParameterNotNull(eventType, "eventType");
        Checks.checkParameterNotNull(dest, "dest");
        this.id = id;
        this.isCurrentSelect = isCurrentSelect;
        this.eventType = eventType;
        this.isStart = isStart;
        this.isEnd = isEnd;
        this.dest = dest;
        this.nextItem = nextItem;
    }
}
