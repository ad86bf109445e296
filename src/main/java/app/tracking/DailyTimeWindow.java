/*
 * Parses a daily time window spec into a start and end hour and minute, then checks instants
 * against that window in the JVM default time zone. The spec is split by regex separators into two
 * halves, and each half into an hour and a minute. All parsing happens once in the constructor,
 * and the query methods only read the four final fields. todayStartMillis and todayEndMillis turn
 * the window into epoch milliseconds for the current day. contains and isBeforeStart place a given
 * instant within its local day.
 */
package app.tracking;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import kotlin.text.Regex;

public final class DailyTimeWindow implements Comparable {
   /**
    * Kept only so toString can return the spec exactly as given.
    */
   private final String rawSpec;
   private final int startHour;
   private final int startMinute;
   private final int endHour;
   private final int endMinute;

   @Override
   public int compareTo(Object other) {
      // Orders windows by start minute of the day. The result is negative when this window starts
      // earlier, and a non-window argument fails the cast.
      return this.minutesGapTo((DailyTimeWindow)other);
   }

   public DailyTimeWindow(String spec) throws IllegalArgumentException {
      super();
      Checks.checkNotNullParameter(spec, StringDecoder.decode(""));
      this.rawSpec = spec;
      CharSequence specText = (CharSequence)this.rawSpec;
      String rangeSeparator = StringDecoder.decode("");
      // The split may yield empty trailing pieces, and the loop below removes them. For example,
      // pieces a, b, "", "" become a, b. If every piece is empty, the result is an empty list,
      // which then fails the length check.
      List rangeParts = (List)(new Regex(rangeSeparator)).split(specText, 0);
      // Drop trailing empty parts
      List trimmedRange;
      if (!rangeParts.isEmpty()) {
         ListIterator rangeIterator = rangeParts.listIterator(rangeParts.size());

         while(true) {
            if (!rangeIterator.hasPrevious()) {
               trimmedRange = ListUtils.emptyList();
               break;
            }

            String part = (String)rangeIterator.previous();
            if (!(part.length() == 0)) {
               // After previous() returns the last non-empty piece, nextIndex() is that piece's
               // index, so adding one gives the number of pieces to keep.
               trimmedRange = ListUtils.take((Iterable)rangeParts, rangeIterator.nextIndex() + 1);
               break;
            }
         }
      } else {
         trimmedRange = ListUtils.emptyList();
      }

      Collection rangeCollection = (Collection)trimmedRange;
      if (rangeCollection == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }
      Object[] rangeArray = rangeCollection.toArray(new String[0]);
      if (rangeArray == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }
      String[] range = (String[])rangeArray;
      // The spec must split into exactly a start half and an end half, or the constructor throws
      // IllegalArgumentException.
      if (range.length != 2) {
         throw new IllegalArgumentException(StringDecoder.decode(""));
      }

      CharSequence startText = (CharSequence)range[0];
      String startSeparator = StringDecoder.decode("");
      List startParts = (List)(new Regex(startSeparator)).split(startText, 0);
      // Drop trailing empty parts
      List trimmedStart;
      if (!startParts.isEmpty()) {
         ListIterator startIterator = startParts.listIterator(startParts.size());

         while(true) {
            if (!startIterator.hasPrevious()) {
               trimmedStart = ListUtils.emptyList();
               break;
            }

            String part = (String)startIterator.previous();
            if (!(part.length() == 0)) {
               trimmedStart = ListUtils.take((Iterable)startParts, startIterator.nextIndex() + 1);
               break;
            }
         }
      } else {
         trimmedStart = ListUtils.emptyList();
      }

      Collection startCollection = (Collection)trimmedStart;
      if (startCollection == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }
      Object[] startArray = startCollection.toArray(new String[0]);
      if (startArray == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }
      String[] start = (String[])startArray;

      CharSequence endText = (CharSequence)range[1];
      String endSeparator = StringDecoder.decode("");
      List endParts = (List)(new Regex(endSeparator)).split(endText, 0);
      // Drop trailing empty parts
      List trimmedEnd;
      if (!endParts.isEmpty()) {
         ListIterator endIterator = endParts.listIterator(endParts.size());

         while(true) {
            if (!endIterator.hasPrevious()) {
               trimmedEnd = ListUtils.emptyList();
               break;
            }

            String part = (String)endIterator.previous();
            if (!(part.length() == 0)) {
               trimmedEnd = ListUtils.take((Iterable)endParts, endIterator.nextIndex() + 1);
               break;
            }
         }
      } else {
         trimmedEnd = ListUtils.emptyList();
      }

      Collection endCollection = (Collection)trimmedEnd;
      if (endCollection == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }
      Object[] endArray = endCollection.toArray(new String[0]);
      if (endArray == null) {
         throw new NullPointerError(StringDecoder.decode(""));
      }
      String[] end = (String[])endArray;
      // Each half must hold exactly an hour piece and a minute piece.
      if (start.length != 2 || end.length != 2) {
         throw new IllegalArgumentException(StringDecoder.decode(""));
      }

      try {
         // Integer.valueOf throws NumberFormatException on non-numeric text. The catch passes it
         // on unchanged through rethrow.
         Integer value = Integer.valueOf(start[0]);
         Checks.checkNotNullExpressionValue(value, StringDecoder.decode(""));
         this.startHour = value;
         value = Integer.valueOf(start[1]);
         Checks.checkNotNullExpressionValue(value, StringDecoder.decode(""));
         this.startMinute = value;
         value = Integer.valueOf(end[0]);
         Checks.checkNotNullExpressionValue(value, StringDecoder.decode(""));
         this.endHour = value;
         value = Integer.valueOf(end[1]);
         Checks.checkNotNullExpressionValue(value, StringDecoder.decode(""));
         this.endMinute = value;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public final long todayStartMillis() {
      long now = Clock.currentTime();
      TimeZone tz = TimeZone.getDefault();
      Checks.checkNotNullExpressionValue(tz, StringDecoder.decode(""));
      long localNow = now + tz.getOffset(now);
      // Adding the offset moves now to local wall-clock time. Subtracting the remainder of a day
      // gives local midnight, and the start time is added to that. For example, at offset +2h and
      // 23:00 UTC, local time is 01:00 on the next day. A 09:00 start then gives local 09:00 that
      // day.
      long localStart = localNow - localNow % TimeUnit.DAYS.toMillis(1L) + this.startHour * TimeUnit.HOURS.toMillis(1L)
            + this.startMinute * TimeUnit.MINUTES.toMillis(1L);
      TimeZone currentTz = TimeZone.getDefault();
      Checks.checkNotNullExpressionValue(currentTz, StringDecoder.decode(""));
      // Subtracting the offset converts local time back to epoch millis, so the 09:00 example
      // returns 07:00 UTC. The offset used is the one at now, not at the target time.
      return localStart - currentTz.getOffset(now);
   }

   public final long todayEndMillis() {
      long now = Clock.currentTime();
      TimeZone tz = TimeZone.getDefault();
      Checks.checkNotNullExpressionValue(tz, StringDecoder.decode(""));
      long localNow = now + tz.getOffset(now);
      // Same local-midnight steps as todayStartMillis, using the end hour and minute.
      long localEnd = localNow - localNow % TimeUnit.DAYS.toMillis(1L) + this.endHour * TimeUnit.HOURS.toMillis(1L)
            + this.endMinute * TimeUnit.MINUTES.toMillis(1L);
      TimeZone currentTz = TimeZone.getDefault();
      Checks.checkNotNullExpressionValue(currentTz, StringDecoder.decode(""));
      return localEnd - currentTz.getOffset(now);
   }

   public final boolean contains(long millis) {
      TimeZone tz = TimeZone.getDefault();
      Checks.checkNotNullExpressionValue(tz, StringDecoder.decode(""));
      // The instant is shifted to local wall-clock time before the hour and minute are taken by
      // division and modulo.
      millis += (long)tz.getOffset(millis);
      long hours = millis / TimeUnit.HOURS.toMillis(1L) % (long)24;
      long minutes = millis / TimeUnit.MINUTES.toMillis(1L) % (long)60;
      int minuteOfDay = (int)(hours * 60 + minutes);
      // The window is half-open: start is inside, end is outside. For a 09:00 to 17:00 window,
      // 10:15 gives minute 615, which lies in [540, 1020), so the result is true. Exactly 17:00
      // gives false.
      return minuteOfDay >= this.startHour * 60 + this.startMinute && minuteOfDay < this.endHour * 60 + this.endMinute;
   }

   public final boolean isBeforeStart(long millis) {
      TimeZone tz = TimeZone.getDefault();
      Checks.checkNotNullExpressionValue(tz, StringDecoder.decode(""));
      millis += (long)tz.getOffset(millis);
      long hours = millis / TimeUnit.HOURS.toMillis(1L) % (long)24;
      long minutes = millis / TimeUnit.MINUTES.toMillis(1L) % (long)60;
      int startHour = this.startHour;
      // True only when the local time is strictly earlier than the start. With a 09:00 start,
      // 08:59 gives true and exactly 09:00 gives false.
      return (int)hours < startHour || (int)hours == startHour && (int)minutes < this.startMinute;
   }

   public int minutesGapTo(DailyTimeWindow next) {
      Checks.checkNotNullParameter(next, StringDecoder.decode(""));
      // Returns the difference of start minutes of the day. For example, 09:30 minus 08:00 is 570
      // − 480 = 90.
      return this.startHour * 60 + this.startMinute - (next.startHour * 60 + next.startMinute);
   }

   @Override
   public String toString() {
      return this.rawSpec;
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
