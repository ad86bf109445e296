/*
 * Static logger that forwards to android.util.Log only when a message's level passes the shared
 * threshold set through setLevel.
 */
package app.tracking;

import android.util.Log;

public final class Logger8 {
   /**
    * Threshold: verbose needs level ≤ 0, debug ≤ 1, warn ≤ 3 and error ≤ 4. setLevel(2) keeps warn
    * and error and drops verbose and debug; above 4 nothing is logged.
    */
   private static int level;
   private static final String tag = StringDecoder.decode("");
   public static final Logger8 INSTANCE = new Logger8();

   private Logger8() {
   }

   public final void setLevel(int level) {
      Logger8.level = level;
   }

   public static final void logVerbose(String tag, String message) {
      Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
      if (level <= 0) {
         Log.v(tag, message);
      }

   }

   /**
    * Sends the message under the default tag through logDebug, so the debug threshold decides
    * whether it appears.
    */
   public static final void logVerbose(String message) {
      logDebug(tag, message);
   }

   public static final void logDebug(String tag, String message) {
      Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
      if (level <= 1) {
         Log.d(tag, message);
      }

   }

   public static final void logDebug6(String tag, String message) {
      logDebug(tag, message);
   }

   public static final void logWarn(String tag, String message) {
      Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
      if (level <= 3) {
         Log.w(tag, message);
      }

   }

   public static final void logError(String message) {
      logError(tag, message);
   }

   /** Error handlers call it under this name: logs the message at error level. */
   public static final void log(String message) {
      logError(message);
   }

   public static final void logError(String tag, String message) {
      Checks.checkNotNullParameter(tag, StringDecoder.decode(""));
      if (level <= 4) {
         Log.e(tag, message);
      }

   }
}
