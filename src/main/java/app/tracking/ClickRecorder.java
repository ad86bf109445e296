/*
 * Turns view and dialog clicks into tracking events for the shared Tracker. trackClick builds a
 * default target label for a view from its class and view path, and entries of a name table can
 * override that label. It drops a repeat of the same event within 50 ms and passes target and path
 * to ScreenTracker. trackDialogClick does the same for dialog buttons, keyed by class and button
 * index. Both methods read and write the same last-event fields. One shared instance is created
 * lazily through the Companion.
 */
package app.tracking;

import android.content.DialogInterface;
import android.view.View;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class ClickRecorder {
   public static final Companion Companion = new Companion(null);
   /**
    * Volatile, so an instance written inside the Companion's lock is seen fully built by threads
    * that read it without the lock.
    */
   private static volatile ClickRecorder instance;
   private final Tracker config = Tracker.Companion.getInstance();
   /**
    * Maps path names to replacement targets. Each key is tested against the view path, first by
    * case-insensitive equality and then, after cleanName, as a case-insensitive regex.
    */
   private Map<String, String> ignoredNames = MapUtils.mapOf(KeyValues.to(StringDecoder.decode(""), StringDecoder.decode("")));
   /**
    * lastKey, lastTarget and lastEventTime describe the last event sent by either click method,
    * and they drive the 50 ms duplicate check.
    */
   private String lastKey = "";
   private long lastEventTime;
   private String lastTarget = "";

   public static final ClickRecorder getInstance() {
      return instance;
   }

   public static final void setInstance(ClickRecorder recorder) {
      instance = recorder;
   }

   public final void trackClick(View view) {
      Checks.checkNotNullParameter(view, StringDecoder.decode(""));
      if (!AnalyticsManager.isInitialized()) {
         return;
      } else {
         String viewPath = ViewPaths.getViewPath(view);
         AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + viewPath);
         Checks.checkNotNullValue(viewPath, StringDecoder.decode(""));
         StringBuilder builder = new StringBuilder().append(this.getClassName(view.getClass()));
         String suffix;
         // The default target is the class label plus everything from the first '#' in the path,
         // '#' included. For label L and path x/y#save this gives L#save; a path without '#' gives
         // just L.
         if (StringUtils.containsDefault((CharSequence) viewPath, '#', false, 2, (Object) null)) {
            int hashIndex = StringUtils.indexOfDefault((CharSequence) viewPath, '#', 0, false, 6, (Object) null);
            if (viewPath == null) {
               throw new NullPointerError(StringDecoder.decode(""));
            }
            suffix = viewPath.substring(hashIndex);
            Checks.checkNotNullValue(suffix, StringDecoder.decode(""));
         } else {
            suffix = "";
         }

         String defaultTarget = builder.append(suffix).toString();
         Iterator<Map.Entry<String, String>> iterator = this.ignoredNames.entrySet().iterator();

         String target;
         // Takes the value of the first entry whose key matches the path, and falls back to the
         // default once the entries run out. target is assigned before each test, so on a match it
         // already holds that entry's trimmed value.
         while (true) {
            if (!iterator.hasNext()) {
               target = defaultTarget;
               break;
            }

            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (key == null) {
               throw new NullPointerError(StringDecoder.decode(""));
            }

            String name = StringUtils.trim((CharSequence) key).toString();
            String value = entry.getValue();
            if (value == null) {
               throw new NullPointerError(StringDecoder.decode(""));
            }

            target = StringUtils.trim((CharSequence) value).toString();
            if (StringUtils.equals(name, viewPath, true)) {
               break;
            }

            String pattern = this.cleanName(name);
            if (new Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn((CharSequence) viewPath)) {
               break;
            }
         }

         // The absolute difference below keeps the 50 ms window working even if the wall clock
         // moves backwards between clicks.
         long now = System.currentTimeMillis();
         // skip the same event fired again within 50 ms
         if (Checks.areEqual(viewPath, this.lastKey) && Checks.areEqual(target, this.lastTarget) && Math.abs(now - this.lastEventTime) < 50L) {
            return;
         }

         // These fields are updated only for events that are sent, so a burst is compared with its
         // first tap. Taps at 0, 40 and 80 ms: the 40 ms tap is dropped, and the 80 ms tap is 80
         // ms after the 0 ms tap and is sent.
         this.lastKey = viewPath;
         this.lastTarget = target;
         this.lastEventTime = now;
         AppLog.error(StringDecoder.decode(""), StringDecoder.decode("") + target);
         ScreenTracker.Companion.track(this.config, target, viewPath, null, 4, null);
      }
   }

   public final void trackDialogClick(DialogInterface dialog, int which) {
      Checks.checkNotNullParameter(dialog, StringDecoder.decode(""));

      if (!AnalyticsManager.isInitialized()) {
         return;
      }

      String className = getClassName(dialog.getClass());
      // The key is the class label, a decoded separator and the button index, for example the
      // label with -1 for a positive button. The target is the label alone.
      String key = getClassName(dialog.getClass()) + StringDecoder.decode("") + which;
      long now = System.currentTimeMillis();

      // These fields are shared with trackClick, so a view click between two dialog clicks resets
      // the duplicate check.
      if (Checks.areEqual(key, lastKey)
              && Checks.areEqual(className, lastTarget)
              && Math.abs(now - lastEventTime) < 50L) {
         return;
      }

      lastKey = key;
      lastTarget = className;
      lastEventTime = now;
      ScreenTracker.Companion.track(config, className, key, null, 4, null);
   }

   /**
    * Returns the Label annotation's label when there is one. Otherwise it splits the canonical
    * name with the decoded pattern and drops trailing empty pieces. It returns the last piece if
    * more than one piece remains, else the whole canonical name.
    */
   public final String getClassName(Class<?> type) {
      Checks.checkNotNullParameter(type, StringDecoder.decode(""));
      if (type.isAnnotationPresent(Label.class)) {
         return type.getAnnotation(Label.class).label();
      } else {
         String canonicalName = type.getCanonicalName();
         Checks.checkNotNullValue(canonicalName, StringDecoder.decode(""));
         List<String> parts = (new Regex(StringDecoder.decode(""))).split((CharSequence) canonicalName, 0);
         Object trimmedParts;
         if (!parts.isEmpty()) {
            // Walks backwards to the last non-empty piece. After previous(), nextIndex()+1 is the
            // count of pieces to keep, so a, b, '' keeps a, b.
            ListIterator<String> iterator = parts.listIterator(parts.size());

            while (true) {
               if (!iterator.hasPrevious()) {
                  trimmedParts = ListUtils.emptyList();
                  break;
               }

               String part = (String) iterator.previous();
               if (!(((CharSequence) part).length() == 0)) {
                  trimmedParts = ListUtils.take((Iterable) parts, iterator.nextIndex() + 1);
                  break;
               }
            }
         } else {
            trimmedParts = ListUtils.emptyList();
         }

         Collection collection = (Collection) trimmedParts;
         if (collection == null) {
            throw new NullPointerError(StringDecoder.decode(""));
         } else {
            Object[] array = collection.toArray(new String[0]);
            if (array == null) {
               throw new NullPointerError(StringDecoder.decode(""));
            } else {
               String[] names = (String[]) array;
               String simpleName;
               if (names.length > 1) {
                  simpleName = names[names.length - 1];
               } else {
                  simpleName = type.getCanonicalName();
               }

               Checks.checkNotNullValue(simpleName, StringDecoder.decode(""));
               return simpleName;
            }
         }
      }
   }

   /**
    * Applies four case-sensitive replacements in turn. trackClick compiles the result as a regex
    * pattern.
    */
   public final String cleanName(String name) {
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      return StringUtils.replaceDefault(StringUtils.replaceDefault(StringUtils.replaceDefault(StringUtils.replaceDefault(name, StringDecoder.decode(""), StringDecoder.decode(""), false, 4, (Object) null), StringDecoder.decode(""),
              StringDecoder.decode(""), false, 4, (Object) null), StringDecoder.decode(""), StringDecoder.decode(""), false, 4, (Object) null), StringDecoder.decode(""),
              StringDecoder.decode(""), false, 4, (Object) null);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      /**
       * Double-checked locking: the second read inside the lock stops two threads that both saw
       * null from each creating an instance.
       */
      public final ClickRecorder getInstance() {
         ClickRecorder recorder = ClickRecorder.getInstance();
         if (recorder == null) {
            synchronized (this) {
               recorder = ClickRecorder.getInstance();
               if (recorder == null) {
                  recorder = new ClickRecorder();
                  ClickRecorder.setInstance(recorder);
               }
            }
         }

         return recorder;
      }
   }
}
