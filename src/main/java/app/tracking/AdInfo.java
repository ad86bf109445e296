/*
 * Flattens an AdSettings2 and its placement into public fields that a renderer reads directly, and
 * wraps impression reporting behind two calls. The constructor copies values once from the
 * settings. startTracking and stopTracking forward to an ImpressionTracker2 built from the same
 * settings, so both do nothing when the settings or placement were null.
 */
package app.tracking;

import java.util.List;

public class AdInfo {
   public AdSettings2 adData;
   /**
    * Created only when both adData and its placement are non-null; otherwise it stays null.
    */
   private ImpressionTracker2 impressionTracker;
   public String clickUrl;
   public AdRegion landscapeRect;
   public AdRegion portraitRect;
   public double ratio;
   public String category;
   public String displayUrl;
   public String impressionUrl;
   private String sessionId;
   public List<String> videoUrls;
   public List<String> tags;
   public List<String> imageUrls;

   public AdCreative meta;

   /**
    * With a null adData or null placement, every field except adData keeps its default of null or
    * 0.0. Each region is built only when its source ConfigItem is present; otherwise portraitRect
    * or landscapeRect stays null.
    */
   public AdInfo(AdSettings2 adData) {
      this.adData = adData;
      AdSettings2 local = this.adData;
      if (local != null) {
         AdData placement = local.placement;
         if (placement != null) {
            this.clickUrl = placement.button;
            this.impressionUrl = placement.description;
            this.displayUrl = placement.token;
            if (this.adData.placement.landingPage != null) {
               this.portraitRect = new AdRegion();
               AdRegion portrait = this.portraitRect;
               ConfigItem landingPage = this.adData.placement.landingPage;
               // ConfigItem fields map as retryCount to width, priority to height and label to
               // url; the landscape block below uses the same mapping.
               portrait.width = landingPage.retryCount;
               portrait.height = landingPage.priority;
               portrait.url = landingPage.label;
            }
            if (this.adData.placement.closeTarget != null) {
               this.landscapeRect = new AdRegion();
               AdRegion landscape = this.landscapeRect;
               ConfigItem closeTarget = this.adData.placement.closeTarget;
               landscape.width = closeTarget.retryCount;
               landscape.height = closeTarget.priority;
               landscape.url = closeTarget.label;
            }
            this.ratio = placement.duration;
            // The lists are taken crosswise: imageUrls from placement.videoUrls, videoUrls from
            // clickUrls and tags from impressionUrls. The list objects are shared with the
            // placement, not copied.
            this.imageUrls = placement.videoUrls;
            this.videoUrls = placement.clickUrls;
            this.tags = placement.impressionUrls;
            this.category = placement.sourceName;
            this.meta = placement.creative;
            // sessionId comes from the settings' title, not from the placement.
            this.sessionId = local.title;
            this.impressionTracker = new ImpressionTracker2(local);
         }
      }
   }

   /**
    * Reports the show URLs through the tracker; it does nothing when the tracker was never
    * created.
    */
   public void startTracking() {
      if (this.impressionTracker != null) {
         this.impressionTracker.reportShowUrls();
      }
   }

   /**
    * Calls the tracker's handleClick; it does nothing when the tracker was never created.
    */
   public void stopTracking() {
      if (this.impressionTracker != null) {
         this.impressionTracker.handleClick();
      }
   }

   /**
    * Includes clickUrl, impressionUrl, both regions, ratio, videoUrls, tags and category;
    * displayUrl, imageUrls, meta and sessionId are left out.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(StringDecoder.decode("")).append(this.clickUrl).append('\'');
      sb.append(StringDecoder.decode("")).append(this.impressionUrl).append('\'');
      sb.append(StringDecoder.decode("")).append(this.portraitRect).append(StringDecoder.decode(""));
      sb.append(this.landscapeRect).append(StringDecoder.decode(""));
      sb.append(this.ratio).append(StringDecoder.decode(""));
      sb.append(this.videoUrls).append(StringDecoder.decode(""));
      sb.append(this.tags).append(StringDecoder.decode(""));
      sb.append(this.category).append('\'');
      sb.append('}');
      return sb.toString();
   }

   /**
    * Holds a region's size as width and height plus a url, filled from a ConfigItem.
    */
   public static class AdRegion {
      public int height;
      public int width;
      public String url;

      public String toString() {
         StringBuffer sb = new StringBuffer();
         sb.append(StringDecoder.decode("")).append(this.url).append('\'');
         sb.append(StringDecoder.decode("")).append(this.width);
         sb.append(StringDecoder.decode("")).append(this.height);
         sb.append('}');
         return sb.toString();
      }
   }
}
