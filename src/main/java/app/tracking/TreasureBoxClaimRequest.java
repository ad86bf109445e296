/*
 * Gson request body for claiming a treasure box that sends the time zone and two flags, with value
 * equality over all three fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class TreasureBoxClaimRequest {
   @SerializedName("time_zone")
   private final String timeZone;

   @SerializedName("with_dice")
   private final boolean withDice;

   @SerializedName("from_house")
   private final boolean fromHouse;

   public TreasureBoxClaimRequest(String timeZone, boolean withDice, boolean fromHouse) {
      // timeZone must be non-null. Both flags are primitives, so there is nothing more to check.
      Checks.checkNotNullParameter(timeZone, "timeZone");
      this.timeZone = timeZone;
      this.withDice = withDice;
      this.fromHouse = fromHouse;
   }

   // Kotlin default-arguments constructor.
   public TreasureBoxClaimRequest(String timeZone, boolean withDice, boolean fromHouse, int defaultMask, ConstructorMarker marker) {
      // Mask bits choose the defaults: bit 1 takes the GMT offset from DateFormats, bit 2 forces
      // withDice to true, and bit 4 forces fromHouse to false, whatever values were passed.
      this((defaultMask & 1) != 0 ? DateFormats.gmtOffset() : timeZone,
              (defaultMask & 2) != 0 ? true : withDice,
              (defaultMask & 4) != 0 ? false : fromHouse);
   }

   public TreasureBoxClaimRequest() {
      // Mask 7 sets all three bits, so this builds the GMT offset zone with withDice true and
      // fromHouse false. The mask discards the null and false arguments.
      this((String)null, false, false, 7, (ConstructorMarker)null);
   }

   public String toString() {
      return "TreasureBoxClaimRequest(timeZone=" + this.timeZone + ", withDice=" + this.withDice + ", fromHouse=" + this.fromHouse + ")";
   }

   public int hashCode() {
      String timeZoneValue = this.timeZone;
      int result = (timeZoneValue != null ? timeZoneValue.hashCode() : 0) * 31;
      // Each boolean hashes as 1 or 0. Example: withDice true and fromHouse false give (zoneHash *
      // 31 + 1) * 31 + 0.
      int withDiceHash = this.withDice ? 1 : 0;
      result = (result + withDiceHash) * 31;
      int fromHouseHash = this.fromHouse ? 1 : 0;
      return result + fromHouseHash;
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TreasureBoxClaimRequest) {
            TreasureBoxClaimRequest another = (TreasureBoxClaimRequest)other;
            if (Checks.areEqual(this.timeZone, another.timeZone) && this.withDice == another.withDice && this.fromHouse == another.fromHouse) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
