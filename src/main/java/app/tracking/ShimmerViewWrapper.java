/*
 * NativeAdRenderer whose getView builds a new plain View from the stored context on each call; its
 * setters only check their arguments.
 */
package app.tracking;

import android.content.Context;
import android.view.View;

public final class ShimmerViewWrapper implements NativeAdRenderer {

   final Context context;

   ShimmerViewWrapper(Context context) {
      this.context = context;
   }

   @Override
   public View getView() {
      return new View(context);
   }

   @Override
   public boolean canRenderWith(AdMaterial material, String s) {
      Checks.checkParameterIsNotNull(material, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(s, StringDecoder.decode(""));
      return false;
   }

   @Override
   public void setRootViewCached(boolean cached) {
   }

   @Override
   public void setMaterialViewStyle(AdTheme style) {
      Checks.checkParameterIsNotNull(style, StringDecoder.decode(""));
   }

   @Override
   public void setShimmerParam(ShimmerParams params) {
      Checks.checkParameterIsNotNull(params, StringDecoder.decode(""));
   }
}
