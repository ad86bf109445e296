package app.tracking;

import java.util.ArrayList;
import java.util.List;

public final class MaterialLives {
   @JsonKey(name = "material_lives")
   private List<MaterialLife> materialLives = (List<MaterialLives.MaterialLife>) (new ArrayList());

   public final List<MaterialLife> getMaterialLives() {
      return materialLives;
   }

   public static final class MaterialLife {
      @JsonKey(name = "space")
      private int space;
      @JsonKey(name = "placement")
      private String placement;
      @JsonKey(name = "request_time")
      private long requestTime;
      @JsonKey(name = "fill_time")
      private long fillTime;
      @JsonKey(name = "search_id")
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
