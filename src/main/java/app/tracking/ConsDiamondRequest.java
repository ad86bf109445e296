/*
 * Gson request body for consuming diamonds, pairing an amount with a reason and a time zone
 * string, compared by value over all three fields.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;

public final class ConsDiamondRequest {
   @SerializedName("diamond")
   private final int diamond;

   @SerializedName("reason")
   private final String reason;

   @SerializedName("time_zone")
   private final String timeZone;

   public ConsDiamondRequest(int diamond, String reason, String timeZone) {
      // Both strings are rejected when null. diamond is an int that is not range-checked, so zero
      // or a negative amount passes.
      Checks.checkNotNullParameter(reason, "reason");
      Checks.checkNotNullParameter(timeZone, "timeZone");
      this.diamond = diamond;
      this.reason = reason;
      this.timeZone = timeZone;
   }

   // Kotlin default-arguments constructor.
   public ConsDiamondRequest(int diamond, String reason, String timeZone, int defaultMask, ConstructorMarker marker) {
      // Only mask bit 4 has a default, the GMT offset from DateFormats. Any other bits leave
      // diamond and reason as passed.
      this(diamond, reason, (defaultMask & 4) != 0 ? DateFormats.gmtOffset() : timeZone);
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ConsDiamondRequest) {
            ConsDiamondRequest another = (ConsDiamondRequest)other;
            if (this.diamond == another.diamond && Checks.areEqual(this.reason, another.reason) && Checks.areEqual(this.timeZone, another.timeZone)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      int diamondHash = this.diamond;
      String value = this.reason;
      // Zero seed, reused as the zone hash when timeZone is null.
      int emptyHash = 0;
      int valueHash;
      if (value != null) {
         valueHash = value.hashCode();
      } else {
         valueHash = 0;
      }

      // Example: a diamond of 1 gives (31 + reasonHash) * 31, and the zone hash is then added.
      // Null strings count as 0, and overflow wraps.
      int result = (diamondHash * 31 + valueHash) * 31;
      value = this.timeZone;
      valueHash = emptyHash;
      if (value != null) {
         valueHash = value.hashCode();
      }

      return result + valueHash;
   }

   public String toString() {
      return "ConsDiamondRequest(diamond=" + this.diamond + ", reason=" + this.reason + ", timeZone=" + this.timeZone + ")";
   }
}
