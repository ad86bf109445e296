/*
 * Holds one single-thread ExecutorService for the whole process, created in the static
 * initializer. Tasks given to it run one at a time in submission order. The nested Companion
 * accessor returns that same instance.
 */
package app.tracking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrackingExecutor {
   public static final TrackingExecutor.Companion companion;
   private static final long DAY_MILLIS = 86400000L;
   private static final long SECOND_MILLIS = 1000L;
   private static final ExecutorService executor;

   public static final ExecutorService getExecutor() {
      return executor;
   }

   static {
      TrackingExecutor.Companion instance = new TrackingExecutor.Companion((ConstructorMarker)null);
      companion = instance;
      // A single worker thread runs tasks one after another, so tasks never overlap.
      executor = Executors.newSingleThreadExecutor();
   }

   public static final class Companion {
      public final ExecutorService getExecutor() {
         return TrackingExecutor.getExecutor();
      }

      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }
   }
}
