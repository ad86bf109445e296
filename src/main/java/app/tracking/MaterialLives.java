/*
 * Holds a list of material lifetime records that Gson maps from the material_lives JSON key. Each
 * MaterialLife carries the ad space, placement, search id, request time and fill time under the
 * names given in its SerializedName annotations.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public final class MaterialLives {
   /**
    * Starts as an empty list, so the getter returns an empty list rather than null when the JSON
    * has no such key.
    */
   @SerializedName("material_lives")
   private List<MaterialLife> materialLives = (List<MaterialLives.MaterialLife>) (new ArrayList());

   public final List<MaterialLife> getMaterialLives() {
      return materialLives;
   }

   /**
    * Plain mutable record filled through its setters or by Gson; fields never set stay 0 or null.
    */
   public static final class MaterialLife {
      @SerializedName("space")
      private int space;
      @SerializedName("placement")
      private String placement;
      @SerializedName("request_time")
      private long requestTime;
      @SerializedName("fill_time")
      private long fillTime;
      @SerializedName("search_id")
      private String searchId;

      public final int getSpace() {
         return space;
      }

      public final void setSpace(int value) {
         space = value;
      }

      public final void setPlacement(String value) {
         placement = value;
      }

      public final String getPlacement() {
         return placement;
      }

      public final void setRequestTime(long timestamp) {
         requestTime = timestamp;
      }

      public final long getRequestTime() {
         return requestTime;
      }

      public final long getFillTime() {
         return fillTime;
      }

      public final void setFillTime(long timestamp) {
         fillTime = timestamp;
      }

      public final void setSearchId(String searchId) {
         this.searchId = searchId;
      }

      public final String getSearchId() {
         return searchId;
      }
   }
}
