/*
 * Shows a floating panel of PageModule views and a small square touch handle as system overlay
 * windows. show() and hide() post their work to a Handler on the main looper, so window changes
 * run on the UI thread whatever thread calls them. show() creates the vertical panel if needed,
 * adds each item's view, attaches the panel at the top-end corner and then adds the handle at the
 * bottom-start corner. A tap on the handle goes to OverlayClickListener, and a long press toggles
 * the panel and notifies items. setItems must be called before show(), since show and both
 * listeners treat a null list as an error.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import java.util.List;

public final class OverlayPanel {
   private ViewGroup panel;
   private final WindowManager windowManager;
   private View touchView;
   private List<? extends PageModule<?>> items;
   private Handler handler;
   private final Context context;
   private final ServiceLauncher.Options config;

   /**
    * Picks the overlay window type by SDK level: 2038 is TYPE_APPLICATION_OVERLAY, required from
    * API 26; API 25 uses 2003 (TYPE_SYSTEM_ALERT) and older levels use 2005 (TYPE_TOAST).
    */
   private final int getWindowType() {
      return Build.VERSION.SDK_INT >= 26 ? 2038 : (Build.VERSION.SDK_INT >= 25 ? 2003 : 2005);
   }

   public final void setItems(List<? extends PageModule<?>> items) {
      Checks.checkParameter(items, StringDecoder.decode(""));
      this.items = items;
   }

   public final List<PageModule<?>> getItems() {
      return (List<PageModule<?>>)(List)this.items;
   }

   public final void show() {
      this.handler.post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            if (OverlayPanel.this.panel == null) {
               OverlayPanel.this.panel = OverlayPanel.this.createPanel();
            }

            List<? extends PageModule<?>> list = OverlayPanel.this.items;
            if (list == null) {
               Checks.throwNpe();
            }

            for (PageModule<?> item : list) {
               // A view that already has a parent is not added again, since ViewGroup.addView
               // throws for a child that is still attached elsewhere.
               View view = item.createView(OverlayPanel.this.panel);
               if ((view != null ? view.getParent() : null) == null) {
                  ViewGroup group = OverlayPanel.this.panel;
                  if (group != null) {
                     group.addView(view);
                  }
               }
            }

            // Panel width is config.getFlags() read as dp; for example 200 at density 2.0 gives
            // 400 px.
            int width = OverlayPanel.this.dpToPx(OverlayPanel.this.context, (float)OverlayPanel.this.config.getFlags());
            LayoutParams params = OverlayPanel.this.createPanelParams(width);
            OverlayPanel.this.windowManager.addView((View)OverlayPanel.this.panel, (android.view.ViewGroup.LayoutParams)params);

            // The handle is created and added as a new window on each show().
            OverlayPanel.this.setupTouchView();
         }
      }));
   }

   public final void hide() {
      this.handler.post((Runnable)(new Runnable() {
         @Override
         public final void run() {
            // Each window is removed only if present, so hide() before show() or a second hide()
            // does nothing; clearing panel makes the next show() build a new container.
            if (OverlayPanel.this.panel != null) {
               OverlayPanel.this.windowManager.removeView((View)OverlayPanel.this.panel);
               OverlayPanel.this.panel = (ViewGroup)null;
            }

            if (OverlayPanel.this.touchView != null) {
               OverlayPanel.this.windowManager.removeView(OverlayPanel.this.touchView);
               OverlayPanel.this.touchView = (View)null;
            }
         }
      }));
   }

   private final void setupTouchView() {
      // The handle is an 18 dp square colored with config.getMode(), registered as its own overlay
      // window with click and long-press listeners.
      this.touchView = new View(this.context);
      View touch = this.touchView;
      if (touch == null) {
         Checks.throwNpe();
      }

      touch.setBackgroundColor(this.config.getMode());
      int size = this.dpToPx(this.context, 18.0F);
      this.windowManager.addView(this.touchView, (android.view.ViewGroup.LayoutParams)this.createTouchParams(size, size));
      touch = this.touchView;
      if (touch == null) {
         Checks.throwNpe();
      }

      touch.setOnClickListener((View.OnClickListener)(new OverlayClickListener(this)));
      touch = this.touchView;
      if (touch == null) {
         Checks.throwNpe();
      }

      // a long press toggles the panel between shown and hidden
      touch.setOnLongClickListener((View.OnLongClickListener)(new View.OnLongClickListener() {
         @Override
         public final boolean onLongClick(View it) {
            if (OverlayPanel.this.panel != null) {
               ViewGroup group = OverlayPanel.this.panel;
               if (group == null) {
                  Checks.throwNpe();
               }

               // GONE switches to VISIBLE with onShow on each item; any other visibility,
               // INVISIBLE included, switches to GONE with onHide.
               if (group.getVisibility() == View.GONE) {
                  group = OverlayPanel.this.panel;
                  if (group == null) {
                     Checks.throwNpe();
                  }

                  group.setVisibility(View.VISIBLE);
                  List<PageModule<?>> list = OverlayPanel.this.getItems();
                  if (list == null) {
                     Checks.throwNpe();
                  }

                  for (PageModule<?> item : list) {
                     item.onShow();
                  }
               } else {
                  group = OverlayPanel.this.panel;
                  if (group == null) {
                     Checks.throwNpe();
                  }

                  group.setVisibility(View.GONE);
                  List<PageModule<?>> list = OverlayPanel.this.getItems();
                  if (list == null) {
                     Checks.throwNpe();
                  }

                  for (PageModule<?> item : list) {
                     item.onHide();
                  }
               }
            }

            return true;
         }
      }));
   }

   /**
    * Orientation 1 is LinearLayout.VERTICAL, so item views stack top to bottom; a mode value of 0
    * leaves the container without a background.
    */
   private final ViewGroup createPanel() {
      LinearLayout container = new LinearLayout(this.context);
      container.setOrientation(1);
      if (this.config.getMode() != 0) {
         container.setBackgroundColor(this.config.getMode());
      }

      return (ViewGroup)container;
   }

   /**
    * Height -2 is WRAP_CONTENT. Flags 24 combine FLAG_NOT_FOCUSABLE (8) and FLAG_NOT_TOUCH_MODAL
    * (16), so touches outside the panel reach the windows behind it. Format -3 is TRANSLUCENT, and
    * gravity 8388661 is TOP|END.
    */
   private final LayoutParams createPanelParams(int width) {
      LayoutParams params = new LayoutParams();
      params.width = width;
      params.height = -2;
      params.type = this.getWindowType();
      params.flags = 24;
      params.format = -3;
      params.gravity = 8388661;
      return params;
   }

   /**
    * Flag 8 is FLAG_NOT_FOCUSABLE alone, so the handle never takes key focus; gravity 8388691 is
    * BOTTOM|START, the corner opposite the panel.
    */
   private final LayoutParams createTouchParams(int width, int height) {
      LayoutParams params = new LayoutParams();
      params.width = width;
      params.height = height;
      params.type = this.getWindowType();
      params.format = -3;
      params.flags = 8;
      params.gravity = 8388691;
      return params;
   }

   /**
    * Rounds to the nearest pixel by adding 0.5 before truncating: 18 dp at density 2.75 is 49.5,
    * plus 0.5 gives 50 px.
    */
   public final int dpToPx(Context context, float dp) {
      Checks.checkParameter(context, StringDecoder.decode(""));
      Resources resources = context.getResources();
      Checks.checkValue(resources, StringDecoder.decode(""));
      return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
   }

   /**
    * Looks up the window manager among the context's system services, throws NullPointerError if
    * the lookup gives null, and binds the handler to the main looper.
    */
   public OverlayPanel(Context context, ServiceLauncher.Options config) {
      Checks.checkParameter(context, StringDecoder.decode(""));
      Checks.checkParameter(config, StringDecoder.decode(""));
      this.context = context;
      this.config = config;
      Object service = this.context.getSystemService(StringDecoder.decode(""));
      if (service == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      } else {
         this.windowManager = (WindowManager)service;
         this.handler = new Handler(Looper.getMainLooper());
      }
   }

   /**
    * Static accessors expose private fields and helpers to other classes of the package;
    * OverlayClickListener reads items through access$getItems$p.
    */
   public static final ViewGroup access$getPanel$p(OverlayPanel $this) {
      return $this.panel;
   }

   public static final LayoutParams access$createPanelParams(OverlayPanel $this, int width) {
      return $this.createPanelParams(width);
   }

   public static final void access$setTouchView$p(OverlayPanel $this, View view) {
      $this.touchView = view;
   }

   public static final void access$setPanel$p(OverlayPanel $this, ViewGroup group) {
      $this.panel = group;
   }

   public static final WindowManager access$getWindowManager$p(OverlayPanel $this) {
      return $this.windowManager;
   }

   public static final Context access$getContext$p(OverlayPanel $this) {
      return $this.context;
   }

   public static final List access$getItems$p(OverlayPanel $this) {
      return $this.items;
   }

   public static final ViewGroup access$createPanel(OverlayPanel $this) {
      return $this.createPanel();
   }

   public static final View access$getTouchView$p(OverlayPanel $this) {
      return $this.touchView;
   }

   public static final ServiceLauncher.Options access$getConfig$p(OverlayPanel $this) {
      return $this.config;
   }

   public static final void access$callSetupTouchView(OverlayPanel $this) {
      $this.setupTouchView();
   }
}
