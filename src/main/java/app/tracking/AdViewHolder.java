/*
 * Base for ads shown as a view: subclasses attach, resume, pause and expose the view, while this
 * class keeps one optional listener and forwards load and message notifications to it. A
 * main-looper Handler is created on the first getHandler call, under synchronized lazy
 * initialization, and reused after that.
 */
package app.tracking;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdViewHolder extends BaseAd {
   // Property metadata for the lazily created handler
   static final PropertyRef[] delegates = new PropertyRef[]{(PropertyRef)Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(AdViewHolder.class), StringDecoder.decode(""), StringDecoder.decode("")))};
   private ActionListener listener;
   /**
    * Nothing is built until getHandler first runs; MainHandlerProvider supplies a Handler bound to
    * the main looper.
    */
   private final LazyValue handler = LazyFactory.lazy(LazyMode.SYNCHRONIZED, MainHandlerProvider.INSTANCE);

   public abstract boolean attach(ViewGroup container);

   public final void setListener(ActionListener listener) {
      this.listener = listener;
   }

   /**
    * Does nothing while no listener has been set; the field is read once into a local before the
    * null check.
    */
   public final void notifyLoaded() {
      ActionListener listener = this.listener;
      if (listener != null) {
         listener.onLoaded();
      }

   }

   /**
    * Same pattern as notifyLoaded: with no listener the message is dropped.
    */
   public final void notifyMessage(String message) {
      ActionListener listener = this.listener;
      if (listener != null) {
         listener.onMessage(message);
      }

   }

   public abstract void resume();

   public abstract View getView();

   public abstract void pause2();

   protected final Handler getHandler() {
      LazyValue lazyHandler = this.handler;
      PropertyRef property = delegates[0];
      return (Handler)lazyHandler.getValue();
   }
}
