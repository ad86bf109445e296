/*
 * Opens web addresses for the app, either as a Custom Tab tinted with the app's primary color or
 * through UrlOpener's browser path, and attaches JavaScript bridge objects to WebViews.
 * Companion.register creates the single launcher lazily, stores it in the static instance field
 * and hands it to the app's service holder as a LauncherApi. The constructor runs configure, so
 * the tab builder is set before any launch. launch and openInWebView each replace tabsCallback
 * with fresh options for the given address before passing the work to UrlOpener.
 */
package app.tracking;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.dorvitec.business.webview.WKBaseJsInterface;

public final class CustomTabsLauncher implements LauncherApi {

   /**
    * Volatile so that the double-checked creation in Companion.register publishes a fully built
    * launcher to other threads.
    */
   private static volatile CustomTabsLauncher instance;
   public static final Companion Companion = new Companion((ConstructorMarker)null);
   public CustomTabsIntent.Builder tabsBuilder;
   private CustomTabsHelper.FallbackHandler webCallback;
   private UrlOpener.LaunchOptions tabsCallback;

   private CustomTabsLauncher() {
      configure();
   }

   public CustomTabsLauncher(ConstructorMarker marker) {
      this();
   }

   public static final void setInstance(CustomTabsLauncher launcher) {
      instance = launcher;
   }

   public static final CustomTabsLauncher getInstance() {
      return instance;
   }

   /**
    * Fails through Checks when the builder was never set; the constructor sets it through
    * configure, so this only trips if that step is skipped.
    */
   public CustomTabsIntent.Builder getTabsBuilder() {
      CustomTabsIntent.Builder builder = this.tabsBuilder;
      if (builder == null) {
         Checks.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
      }

      return builder;
   }

   public void setTabsBuilder(CustomTabsIntent.Builder builder) {
      Checks.checkParameterIsNotNull(builder, StringDecoder.decode(""));
      this.tabsBuilder = builder;
   }

   /**
    * Each call installs a brand-new builder, so any customization made to the earlier builder is
    * dropped.
    */
   public void configure() {
      this.setTabsBuilder(new CustomTabsIntent.Builder());
      this.getTabsBuilder().setShowTitle(true);
      this.getTabsBuilder().enableUrlBarHiding();
      this.getTabsBuilder().setToolbarColor(ContextCompat.getColor((Context)AppHost.Companion.getContext(), R.color.colorPrimary));
   }

   @Override
   public void launch(String url) {
      Checks.checkParameterIsNotNull(url, StringDecoder.decode(""));
      // The options are rebuilt on every call, so they always carry the latest address rather than
      // one from an earlier launch.
      this.tabsCallback = (UrlOpener.LaunchOptions)(new UrlLaunchOptions(url));

      // An UnsupportedOperationException from the opener is only printed, so the caller gets no
      // sign that nothing opened.
      try {
         UrlOpener.getInstance().open(
                 (Context)AppHost.Companion.getContext(), this.getTabsBuilder().build(), Uri.parse(url), this.webCallback, this.tabsCallback);
      } catch (UnsupportedOperationException e) {

         e.printStackTrace();
      }

   }

   @Override
   public void openInWebView(String url) {
      Checks.checkParameterIsNotNull(url, StringDecoder.decode(""));
      this.tabsCallback = (UrlOpener.LaunchOptions)(new UrlLaunchOptions(url));

      try {
         // Unlike launch, no tab intent and no fallback handler are passed; only the context, the
         // raw address string and the options.
         UrlOpener.getInstance().openInBrowser((Context)AppHost.Companion.getContext(), url, this.tabsCallback);
      } catch (UnsupportedOperationException e) {

         e.printStackTrace();
      }

   }

   @Override
   public void addJsBridge(WebView webView) {
      Checks.checkParameterIsNotNull(webView, StringDecoder.decode(""));
      webView.addJavascriptInterface(new WKBaseJsInterface((Context)AppHost.Companion.getContext()), StringDecoder.decode(""));
   }

   @Override
   public WebViewBridge attachJsInterface(WebView webView) {
      Checks.checkParameterIsNotNull(webView, StringDecoder.decode(""));
      // The bridge is returned so the caller can keep using the same object that page scripts
      // reach.
      WebViewBridge bridge = new WebViewBridge(webView);
      webView.addJavascriptInterface(bridge, StringDecoder.decode(""));
      return bridge;
   }


   public static final class Companion {

      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      public final void register() {
         AppHost.AppContextHolder holder = AppHost.AppContextHolder.Companion;
         // Double-checked locking: the first read skips the lock once a launcher exists, and the
         // second read inside the lock keeps two threads from both creating one. addService still
         // runs on every call, even when the launcher already existed.
         CustomTabsLauncher launcher = CustomTabsLauncher.getInstance();
         if (launcher == null) {
            synchronized (this) {
               launcher = CustomTabsLauncher.getInstance();
               if (launcher == null) {
                  launcher = new CustomTabsLauncher((ConstructorMarker)null);
                  CustomTabsLauncher.setInstance(launcher);
               }
            }
         }
         holder.addService((LauncherApi)launcher);
      }
   }
}
