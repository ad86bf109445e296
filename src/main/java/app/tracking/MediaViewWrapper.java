/*
 * NativeAdView whose getView builds a new plain View from the stored context on each call; the
 * setEmbeddedMaterial method only checks its argument.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

public final class MediaViewWrapper implements NativeAdView {

   /**
    * When built by AdViewFactory, this is Reporter's application context.
    */
   final Context context;

   MediaViewWrapper(Context context) {
      this.context = context;
   }

   @Override
   public View getView() {
      return new View(context);
   }

   @Override
   public void setFitType(int type) {
   }

   @Override
   public void setCorners(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
   }

   @Override
   public void setEmbeddedMaterial(AdMaterial material) {
      Checks.checkParameterIsNotNull(material, StringDecoder.decode("AAA="));
   }

   @Override
   public void setMediaStyle(int style) {
   }
}
