/*
 * Sends named analytics events as a JSON POST to a host chosen by ServerConfig2. reportEvent
 * checks its arguments and hands off to sendEvent, which builds a field map of device country,
 * locale tag and, when available, the mobile country code from the SIM operator, then lays the
 * caller's params over it. The single tracker is created lazily by Companion.register and handed
 * to the app's service holder.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker2 implements EventPoster {

   private static volatile EventTracker2 instance;
   public static final Companion Companion;

   private EventTracker2() {
   }

   public EventTracker2(ConstructorMarker marker) {
      this();
   }

   public static final EventTracker2 getInstance() {
      return instance;
   }

   public static final void setInstance(EventTracker2 tracker) {
      instance = tracker;
   }

   @Override
   public void reportEvent(String eventName, Map<String, ? extends Object> params, ResultCallback2<?> callback) {
      Checks.checkParameterIsNotNull(eventName, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(params, StringDecoder.decode(""));
      Checks.checkParameterIsNotNull(callback, StringDecoder.decode(""));
      // reportEvent always asks for the default path and passes no target, so the app's default
      // target is used.
      this.sendEvent(eventName, params, callback, true, (String)null);
   }

   private final void sendEvent(String eventName, Map<String, ? extends Object> params, ResultCallback2<?> callback, boolean useDefaultPath, String target) {
      String host = ServerConfig2.INSTANCE.getHost2();
      AppHost.Companion.logEvent(StringDecoder.decode(""));
      // Device fields go in first so that caller params with the same key overwrite them.
      Map fields = (Map)(new HashMap());

      // Any exception while reading device info is only printed; the event still goes out with
      // whatever fields were added before the failure.
      try {
         fields.put(StringDecoder.decode(""), DeviceInfo2.instance.getCountryCode((Context)AppHost.Companion.getContext()));
         fields.put(StringDecoder.decode(""), DeviceInfo2.instance.getLocaleTag((Context)AppHost.Companion.getContext()));
         String simOperator = DeviceInfo2.instance.getSimOperator((Context)AppHost.Companion.getContext());
         // Operator strings shorter than five characters are skipped, so "3102" adds no field
         // while "310260" adds "310".
         if (!TextUtils.isEmpty((CharSequence)simOperator) && simOperator.length() >= 5) {
            if (simOperator == null) {
               throw new NullPointerError(StringDecoder.decode(""));
            }

            // the first three digits of the operator code
            String mobileCountryCode = simOperator.substring(0, 3);
            Checks.checkExpressionValueIsNotNull(mobileCountryCode, StringDecoder.decode(""));
            fields.put(StringDecoder.decode(""), mobileCountryCode);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      if (params != null) {
         fields.putAll(params);
      }

      String url = useDefaultPath ? StringDecoder.decode("") + host + StringDecoder.decode("") + eventName : StringDecoder.decode("") + host + StringDecoder.decode("") + eventName;
      // A null or empty target falls back to the app's default target.
      if (TextUtils.isEmpty((CharSequence)target)) {
         target = AppHost.Companion.getDefaultTarget();
      }

      AppHost.Companion.logEvent(StringDecoder.decode("") + fields);
      // Posts the merged fields as JSON to the built address, with the result delivered to the
      // caller's callback.
      HttpHelper.postJson$default(HttpHelper.INSTANCE, url, (Map)fields, target, callback, false, 16, (Object)null);
   }

   static {
      Companion = new Companion((ConstructorMarker)null);
   }


   public static final class Companion {

      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      public final void register() {
         AppHost.AppContextHolder holder = AppHost.AppContextHolder.Companion;
         // Same double-checked creation as the other services; addService runs on every register
         // call.
         EventTracker2 tracker = EventTracker2.getInstance();
         if (tracker == null) {
            synchronized (this) {
               tracker = EventTracker2.getInstance();
               if (tracker == null) {
                  tracker = new EventTracker2((ConstructorMarker)null);
                  EventTracker2.setInstance(tracker);
               }
            }
         }
         holder.addService(tracker);
      }
   }

}
