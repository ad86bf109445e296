/*
 * CornerImageView whose getView builds a new ImageView from the stored context on each call, so no
 * view is reused.
 */
package app.tracking;

import android.content.Context;
import android.widget.ImageView;

public final class ImageViewWrapper implements CornerImageView {

   /**
    * When built by AdViewFactory, this is Reporter's application context.
    */
   final Context context;

   ImageViewWrapper(Context context) {
      this.context = context;
   }

   @Override
   public ImageView getView() {
      return new ImageView(context);
   }

   @Override
   public void setCorners(float radius) {
   }

   @Override
   public void setCorners(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
   }

   @Override
   public void setImageBitmapChangeListener(ImageBitmapChangeListener listener) {
      Checks.checkParameterIsNotNull(listener, StringDecoder.decode(""));
   }
}
