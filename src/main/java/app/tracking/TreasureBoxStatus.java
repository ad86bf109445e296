package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the status of a treasure box.
 * <p>
 * This class holds the countdown value associated with the treasure box.
 * </p>
 *
 * @property countdown The countdown value.
 */
public final class TreasureBoxStatus {

   @SerializedName("countdown")
   private int countdown;

   public final int getCountdown() {
      return this.countdown;
   }

   public boolean equals(Object other) {
      if (this != other) {
         return other instanceof TreasureBoxStatus
                 && this.countdown == ((TreasureBoxStatus) other).countdown;
      }
      return true;
   }

   public int hashCode() {
      return this.countdown;
   }

   public String toString() {
      return "TreasureBoxStatus(countdown=" + this.countdown + ")";
   }
}
