/*
 * Keeps a per-day counter for each integer id, cached in memory and saved as a JSON string in the
 * settings store slot with the same id. getCounter loads a counter from the store on first use and
 * resets it to zero whenever its stored date is not today, so getCount reports only today's value.
 * increment does the same date check, adds one and writes the JSON back. When AdManager3.settings
 * is null, nothing is loaded or saved and counts live only in the cache.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DailyCounter {
  /**
   * One counter per id, created on first access and then changed in place.
   */
  private final HashMap<Integer, DayCounter> countersById = new HashMap<>();

  public final void increment(int id) {
    DayCounter counter = getCounter(id);
    Calendar now = Calendar.getInstance();
    // Repeats getCounter's date check, which can only fire if the date changes between the two
    // calls.
    if (counter.getYear() != now.get(Calendar.YEAR)
        || counter.getMonth() != now.get(Calendar.MONTH)
        || counter.getDay() != now.get(Calendar.DAY_OF_MONTH)) {
      counter.resetToday();
    }
    // A counter loaded as 3 for today becomes 4; one just reset becomes 1.
    counter.setCount(counter.getCount() + 1);
    String json = counter.toJson();
    if (json != null) {
      KeyValueStore2 settings = AdManager3.settings;
      if (settings != null) {
        // Written to the same slot that getCounter reads with getStringTotalAt. If toJson returned
        // null or no store is set, the new count stays only in memory.
        settings.putStringValueSlot(id, json);
      }
    }
  }

  public final int getCount(int id) {
    return getCounter(id).getCount();
  }

  private final DayCounter getCounter(int id){
      DayCounter counter = this.countersById.get(Integer.valueOf(id));
      if (counter == null) {
          counter = new DayCounter();
          KeyValueStore2 settings = AdManager3.settings;
          // A missing store, an empty string or unreadable JSON all make loadFromJson return
          // false, so the counter starts at today with count 0.
          if (!counter.loadFromJson(settings != null ? settings.getStringTotalAt(id) : null)) {
              counter.resetToday();
          }
          this.countersById.put(Integer.valueOf(id), counter);
      }
      Calendar now = Calendar.getInstance();
      // Calendar field numbers 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, the same check as in
      // increment.
      if (counter.getYear() != now.get(1) || counter.getMonth() != now.get(2) || counter.getDay() != now.get(5)) {
          counter.resetToday();
      }
      return counter;
  }


  /**
   * The date (Calendar year, zero-based month, day of month) tells which day count belongs to.
   */
  final class DayCounter {
    private int day;
    private int month;
    private int year;
    private int count;

    public final int getYear() {
      return this.year;
    }

    public final int getMonth() {
      return this.month;
    }

    public final int getDay() {
      return this.day;
    }

    public final void setCount(int count) {
      this.count = count;
    }

    public final int getCount() {
      return this.count;
    }

    public final void resetToday() {
      Calendar now = Calendar.getInstance();
      this.year = now.get(Calendar.YEAR);
      this.month = now.get(Calendar.MONTH);
      this.day = now.get(Calendar.DAY_OF_MONTH);
      this.count = 0;
    }

    /**
     * Returns true only when all four ints are read. If a later key fails, the fields already read
     * keep their new values, and the caller's resetToday then overwrites them all.
     */
    public final boolean loadFromJson(String json) {
    if (TextUtils.isEmpty(json)) {
        return false;
       }
      try {
        JSONObject obj = new JSONObject(json);
        this.year = obj.getInt(StringDecoder.decode(""));
        this.month = obj.getInt(StringDecoder.decode(""));
        this.day = obj.getInt(StringDecoder.decode(""));
        this.count = obj.getInt(StringDecoder.decode(""));
      return true;
      } catch (JSONException | NullPointerException e) {
        return false;
      }
    }

    /**
     * Returns null if a put throws, which increment treats as nothing to save.
     */
    public final String toJson() {
      JSONObject obj = new JSONObject();
      try {
        obj.put(StringDecoder.decode(""), this.year);
        obj.put(StringDecoder.decode(""), this.month);
        obj.put(StringDecoder.decode(""), this.day);
        obj.put(StringDecoder.decode(""), this.count);
        return obj.toString();
      } catch (JSONException e) {
        return null;
      }
    }
  }
}
