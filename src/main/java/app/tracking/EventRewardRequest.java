package app.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the request payload for an event reward.
 * <p>
 * Carries the event name along with the device's current time zone information.
 * </p>
 *
 * @property eventName The name of the event triggering the reward.
 * @property timeZone The current time zone info, by default taken from DateUtils2.
 */
public final class EventRewardRequest {

   @SerializedName("event_name")
   private final String eventName;

   @SerializedName("time_zone")
   private final String timeZone;

   public EventRewardRequest(String eventName, String timeZone) {
      Checks.checkNotNullParameter(eventName, "eventName");
      Checks.checkNotNullParameter(timeZone, "timeZone");
      this.eventName = eventName;
      this.timeZone = timeZone;
   }

   // Kotlin default-arguments constructor.
   public EventRewardRequest(String eventName, String timeZone, int defaultMask, ConstructorMarker marker) {
      this(eventName, (defaultMask & 2) != 0 ? DateFormats.gmtOffset() : timeZone);
   }

   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof EventRewardRequest) {
            EventRewardRequest another = (EventRewardRequest)other;
            if (Checks.areEqual(this.eventName, another.eventName) && Checks.areEqual(this.timeZone, another.timeZone)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      String value = this.eventName;
      int timeZoneHash = 0;
      int eventNameHash;
      if (value != null) {
         eventNameHash = value.hashCode();
      } else {
         eventNameHash = 0;
      }

      value = this.timeZone;
      if (value != null) {
         timeZoneHash = value.hashCode();
      }

      return eventNameHash * 31 + timeZoneHash;
   }

   public String toString() {
      return "EventRewardRequest(eventName=" + this.eventName + ", timeZone=" + this.timeZone + ")";
   }
}
