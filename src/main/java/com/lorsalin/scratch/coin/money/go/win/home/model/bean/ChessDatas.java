/*
 * Holds one board round: a round number and its list of ChessItem cells, mapped by Gson from the
 * keys "round" and "chess_item_datas", and it can be written to and rebuilt from a Parcel.
 * writeToParcel and ChessDatasCreator must keep the same order: the round number, a 1/0 flag for
 * whether the list exists, then the list size and each item's own parcel data.
 */
package com.lorsalin.scratch.coin.money.go.win.home.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.tracking.ConstructorMarker;
import app.tracking.Checks;
import com.google.gson.annotations.SerializedName;

public final class ChessDatas implements Parcelable {
    @SerializedName(value = "round")
    private int roundNum;
    @SerializedName(value = "chess_item_datas")
    private ArrayList<ChessItem> chessItemDatas;
    public static final Creator CREATOR = new ChessDatasCreator();

    public final int getRoundNum() {
        return this.roundNum;
    }

    public final ArrayList<ChessItem> getChessItemDatas() {
        return this.chessItemDatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Checks.checkParameterNotNull(parcel, "parcel");
        parcel.writeInt(roundNum);
        Collection items;
        // A null list is written as flag 0 alone, so it comes back as null rather than as an empty
        // list.
        if ((items = (Collection)chessItemDatas) != null) {
            parcel.writeInt(1);
            parcel.writeInt(items.size());
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                ChessItem item = (ChessItem)iterator.next();
                item.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public ChessDatas(int roundNum, ArrayList<ChessItem> chessItemDatas) {
        this.roundNum = roundNum;
        this.chessItemDatas = chessItemDatas;
    }

    // Falls back to default values for the arguments flagged in the mask.
    public ChessDatas(int roundNum, ArrayList chessItemDatas, int mask, ConstructorMarker marker) {
        // Bit 1 resets roundNum to 0 and bit 2 drops the list; mask 3 from the no-argument
        // constructor does both.
        this((mask & 1) != 0 ? 0 : roundNum, (mask & 2) != 0 ? (ArrayList)null : chessItemDatas);
    }

    public ChessDatas() {
        this(0, (ArrayList)null, 3, (ConstructorMarker)null);
    }
    
    public static final class ChessDatasCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Checks.checkParameterNotNull(in, "in");
            int roundNum = in.readInt();
            ArrayList<ChessItem> items;
            // Reads the presence flag that was written before the size.
            if (in.readInt() != 0) {
                int size = in.readInt();
                ArrayList<ChessItem> list = new ArrayList<>(size);

                // Each element is read with ChessItem's creator, which consumes exactly what
                // ChessItem.writeToParcel wrote for it.
                for(int index = 0; index != size; ++index) {
                    list.add((ChessItem)ChessItem.CREATOR.createFromParcel(in));
                }

                items = list;
            } else {
                items = null;
            }

            return new ChessDatas(roundNum, items);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ChessDatas[size];
        }
    }
}
