/*
 * Holds one process-wide overlay controller and the builder that configures it. A Builder collects
 * PageModule items, dropping any whose key is already present, along with color, width, margin and
 * auto-hide settings. build() turns these into a ServiceLauncher that carries a
 * ServiceLauncher.Options. applyBuilder must run before show(): it stores that launcher, and
 * show() starts it, doing nothing if no builder was applied. The shared instance comes from
 * Companion.getInstance(), which reads a holder class whose static initializer creates the
 * FloatWindow.
 */
package app.tracking;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FloatWindow {
   /**
    * Launcher from the last applied builder; null until applyBuilder gets a non-null builder, and
    * null again after it gets null.
    */
   private ServiceLauncher overlay;
   public static final FloatWindow.Companion Companion = new FloatWindow.Companion((ConstructorMarker)null);

   public final void applyBuilder(FloatWindow.Builder builder) {
      this.overlay = builder != null ? builder.build() : null;
   }

   public final void show() {
      ServiceLauncher launcher = this.overlay;
      if (launcher != null) {
         launcher.start();
      }

   }

   public static final class Builder {
      private List<PageModule<?>> items;
      private int backgroundColor;
      private int width;
      private int margin;
      private boolean autoHidden;
      private Context context;

      /**
       * Returns this builder so calls can chain. An item is skipped when StringUtils.equals,
       * called with true as its third argument, matches its key to one already in the list, so the
       * first item added for a key is kept.
       */
      public final FloatWindow.Builder addItem(PageModule<?> item) {
         Checks.checkParameter(item, StringDecoder.decode(""));
         FloatWindow.Builder builder = this;
         List<PageModule<?>> list = builder.items;
         PageModule<?> existing = null;
         if (list != null) {
            for (PageModule<?> module : list) {
               if (StringUtils.equals(module.getKey(), item.getKey(), true)) {
                  existing = module;
                  break;
               }
            }
         }

         // modules with an already known key are not added twice
         if (existing == null) {
            List<PageModule<?>> target = builder.items;
            if (target != null) {
               target.add(item);
            }
         }

         return builder;
      }

      public final ServiceLauncher build() {
         int color = this.backgroundColor;
         int panelWidth = this.width;
         int panelMargin = this.margin;
         boolean hidden = this.autoHidden;
         ServiceLauncher.Options config = new ServiceLauncher.Options(color, panelWidth, panelMargin, hidden);
         List<PageModule<?>> list = this.items;
         if (list == null) {
            Checks.throwNpe();
         }

         return new ServiceLauncher(this.context, ListUtils.toList((Collection)list), config);
      }

      /**
       * Defaults: width 200, margin 10, auto-hide on, background from a parsed color string, and
       * an empty item list that addItem appends to.
       */
      public Builder(Context context) {
         Checks.checkParameter(context, StringDecoder.decode(""));
         this.context = context;
         this.backgroundColor = Color.parseColor(StringDecoder.decode(""));
         this.width = 200;
         this.margin = 10;
         this.autoHidden = true;
         this.items = (List)(new ArrayList());
      }
   }

   public static final class Companion {
      public final FloatWindow getInstance() {
         return FloatWindow.Holder.INSTANCE.getFloatWindow();
      }

      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }

   /**
    * The JVM runs this static initializer on first use of Holder, so the single FloatWindow is
    * created on the first getInstance() call.
    */
   static final class Holder {
      public static final FloatWindow.Holder INSTANCE;
      private static final FloatWindow floatWindow;

      public final FloatWindow getFloatWindow() {
         return floatWindow;
      }

      private Holder() {
      }

      static {
         INSTANCE = new FloatWindow.Holder();
         floatWindow = new FloatWindow();
      }
   }
}
