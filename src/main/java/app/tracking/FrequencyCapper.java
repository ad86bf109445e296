/*
 * Decides whether an ad unit, looked up by key, may be shown or requested by counting its recent
 * events of each EventType against limits in a per-key ConfigEntry. Events of the last day are
 * loaded per type from a content provider into time-ordered in-memory lists. recordEvent and
 * removeEvents change those lists under the instance lock, then mirror the change to the provider
 * on a worker Handler. Rules come from stored remote configuration, or from two built-in entries,
 * and setRules can replace them. The check methods fill a caller's details map with the limits and
 * counts they used.
 */
package app.tracking;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class FrequencyCapper {
   private final Context context;
   /**
    * Built by WorkerHandler.INSTANCE through LazyFactory.lazy; provider writes are posted to it so
    * the calling thread does not perform them.
    */
   private final LazyValue handler$delegate;
   private final KeyValueStore2 settings;
   /**
    * One list per EventType, built by RecordsLoader; every read and change of these lists below
    * happens inside synchronized (this).
    */
   private final LazyValue records$delegate;
   /**
    * Keyed by ad unit key; a key without an entry is never capped by either check method.
    */
   private final Map<String, ConfigEntry> rules;

   public FrequencyCapper(Context context, KeyValueStore2 settings) {
      Checks.checkNotNullParameter(context, StringDecoder.decode(""));
      Checks.checkNotNullParameter(settings, StringDecoder.decode(""));
      this.context = context;
      this.settings = settings;

      // Loads the events of the last day for every event type from the content provider.
      final class RecordsLoader extends LambdaBase implements ResultBlock {
         @Override
         public Object invoke() {
            return this.load();
         }

         /**
          * Puts a list for every EventType before querying, so a failed query for one type leaves
          * that type's list empty and the loop goes on to the other types.
          */
         public final HashMap<EventType, LinkedList<EventRecord>> load() {
            HashMap<EventType, LinkedList<EventRecord>> recordsByType = new HashMap<>();
            for (EventType eventType : EventType.values()) {
               LinkedList<EventRecord> records = new LinkedList<>();
               recordsByType.put(eventType, records);

               try {
                  String[] columns = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
                  // Only rows from the last day are read, the same window that trimExpired and the
                  // purge in recordEvent keep.
                  long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
                  String selection = StringDecoder.decode("") + cutoff;
                  String sortOrder = StringDecoder.decode("");
                  // Each EventType supplies its own provider URI, so every type is queried
                  // separately.
                  Cursor cursor = FrequencyCapper.this.getContext().getContentResolver()
                          .query(eventType.getUri$venice(FrequencyCapper.this.getContext()), columns, selection, null, sortOrder);
                  if (cursor != null) {
                     if (cursor.moveToFirst()) {
                        do {
                           // Columns are read by position, so the projection must stay in the
                           // order key, name, type, extra, time.
                           String key = cursor.getString(0);
                           String name = cursor.getString(1);
                           int type = cursor.getInt(2);
                           String extra = cursor.getString(3);
                           long time = cursor.getLong(4);
                           Checks.checkNotNullExpressionValue(key, StringDecoder.decode(""));
                           Checks.checkNotNullExpressionValue(name, StringDecoder.decode(""));
                           Checks.checkNotNullExpressionValue(extra, StringDecoder.decode(""));
                           records.add(new EventRecord(key, name, type, extra, time));
                        } while (cursor.moveToNext());
                     }

                     // A null cursor leaves this type's list empty.
                     cursor.close();
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            return recordsByType;
         }

         RecordsLoader() {
            super(0);
         }
      }

      this.records$delegate = LazyFactory.lazy((ResultBlock) new RecordsLoader());
      this.handler$delegate = LazyFactory.lazy((ResultBlock) WorkerHandler.INSTANCE);
      this.rules = new LinkedHashMap<>();
      // Stored configuration is used only when it is non-empty and RemoteConfigManager accepts it
      // as a success response. Both branches send an event through AdManager3.eventTracker when it
      // is set, each with different parameters.
      String storedConfig = this.settings.getStringDefault();
      if (storedConfig != null && !TextUtils.isEmpty((CharSequence) storedConfig) && RemoteConfigManager.INSTANCE.isSuccessResponse(storedConfig)) {
         Map params = new HashMap();
         params.put(StringDecoder.decode(""), storedConfig);
         EventSink4 tracker = AdManager3.eventTracker;
         if (tracker != null) {
            tracker.send(StringDecoder.decode(""), params);
         }

         this.rules.putAll(RemoteConfigManager.INSTANCE.parseConfigs(storedConfig));
      } else {
         Map params = new HashMap();
         params.put(StringDecoder.decode(""), StringDecoder.decode(""));
         EventSink4 tracker = AdManager3.eventTracker;
         if (tracker != null) {
            tracker.send(StringDecoder.decode(""), params);
         }

         // Built-in rules used when no stored configuration is available
         ConfigEntry defaultEntry = new ConfigEntry();
         defaultEntry.setTtl(1L);
         defaultEntry.setQuota(2);
         ConfigEntry.FrequencyCap cap = new ConfigEntry.FrequencyCap();
         cap.setDurationMs(1800L);
         cap.setCount(25);
         defaultEntry.getItems().add(cap);
         defaultEntry.setTimeoutMs(15L);
         defaultEntry.setPriority(40);
         defaultEntry.setInterval(20);
         this.rules.put(StringDecoder.decode(""), defaultEntry);
         // Sets only a priority, capping impressions at 60 a day; its other limits keep
         // ConfigEntry's defaults.
         ConfigEntry secondEntry = new ConfigEntry();
         secondEntry.setPriority(60);
         this.rules.put(StringDecoder.decode(""), secondEntry);
      }

      // A remote fetch starts only when AdManager3.config has a source. This constructor neither
      // waits for the fetch nor applies its result to rules.
      AdProviderInfo sdkConfig = AdManager3.config;
      if ((sdkConfig != null ? sdkConfig.getSource() : null) != null) {
         RemoteConfigManager.INSTANCE.fetch(this.context, this.settings);
      }
   }

   private final Handler getHandler() {
      return (Handler) this.handler$delegate.getValue();
   }

   private final HashMap<EventType, LinkedList<EventRecord>> getRecords() {
      return (HashMap<EventType, LinkedList<EventRecord>>) this.records$delegate.getValue();
   }

   // Keeps the list ordered by time.
   private final void insertSorted(LinkedList<EventRecord> records, EventRecord record) {
      if (records != null) {
         long time = record.getTime();
         if (!records.isEmpty()) {
            if (records.getLast().getTime() <= time) {
               records.add(record);
            } else if (records.getFirst().getTime() >= time) {
               records.addFirst(record);
            } else {
               for (int index = 0; index < records.size(); ++index) {
                  if (records.get(index).getTime() > time) {
                     records.add(index, record);
                     break;
                  }
               }
            }
         } else {
            records.add(record);
         }
      }

   }

   // Drops the leading records that are older than one day.
   private final void trimExpired(LinkedList<EventRecord> records) {
      // Counts records from the head until the first one inside the last day, then removes that
      // many from the head. With a cutoff of 100 and times [50, 80, 120], two are removed, leaving
      // [120]. Because it stops at the first recent record, it relies on ascending order.
      if (records != null) {
         long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
         Iterator<EventRecord> iterator = records.iterator();

         int expired;
         for (expired = 0; iterator.hasNext() && iterator.next().getTime() < cutoff; ++expired) {
         }

         if (expired > 0 && 1 <= expired) {
            while (true) {
               records.remove();
               if (expired == 1) {
                  break;
               }

               --expired;
            }
         }
      }

   }

   /**
    * Returns true when the key has no rule. Otherwise it checks, in order, FastClick count against
    * quota, Impression count against priority and Click count against interval, each over the last
    * day, and returns false at the first limit reached. The type, name and extra arguments are
    * unused here. details receives the rule's fields and each count computed, plus a string entry
    * on refusal.
    */
   public final boolean canShow(String key, int type, String name, String extra, HashMap<String, Object> details) {
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      Checks.checkNotNullParameter(details, StringDecoder.decode(""));
      ConfigEntry entry = this.rules.get(key);
      if (entry == null) {
         details.put(StringDecoder.decode(""), false);
         return true;
      } else {
         details.put(StringDecoder.decode(""), true);
         details.put(StringDecoder.decode(""), entry.getPriority());
         details.put(StringDecoder.decode(""), entry.getInterval());
         details.put(StringDecoder.decode(""), entry.getQuota());
         details.put(StringDecoder.decode(""), entry.getTtl());
         details.put(StringDecoder.decode(""), entry.getTimeoutMs());
         details.put(StringDecoder.decode(""), entry.getItems().toString());
         // A limit of zero or less skips its check, and count >= limit refuses: with quota 2, one
         // earlier FastClick passes and two refuse.
         if (entry.getTtl() > 0L && entry.getQuota() > 0) {
            int count = this.countEvents(EventType.FastClick, key, TimeUnit.DAYS.toMillis(1L));
            details.put(StringDecoder.decode(""), count);
            if (count >= entry.getQuota()) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         if (entry.getPriority() > 0) {
            int count = this.countEvents(EventType.Impression, key, TimeUnit.DAYS.toMillis(1L));
            details.put(StringDecoder.decode(""), count);
            if (count >= entry.getPriority()) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         if (entry.getInterval() > 0) {
            int count = this.countEvents(EventType.Click, key, TimeUnit.DAYS.toMillis(1L));
            details.put(StringDecoder.decode(""), count);
            if (count >= entry.getInterval()) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Runs the same checks as canShow, with two more between the FastClick and Impression checks:
    * per-item request caps and a minimum gap since the last matching request. Debug lines are
    * logged when AdManager3.debugLogging is set.
    */
   public final boolean canShowWithRequestLimit(String key, int type, String name, String extra, HashMap<String, Object> details) {
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      Checks.checkNotNullParameter(details, StringDecoder.decode(""));
      ConfigEntry entry = this.rules.get(key);
      if (entry == null) {
         details.put(StringDecoder.decode(""), false);
         return true;
      } else {
         details.put(StringDecoder.decode(""), true);
         details.put(StringDecoder.decode(""), entry.getPriority());
         details.put(StringDecoder.decode(""), entry.getInterval());
         details.put(StringDecoder.decode(""), entry.getQuota());
         details.put(StringDecoder.decode(""), entry.getTtl());
         details.put(StringDecoder.decode(""), entry.getTimeoutMs());
         details.put(StringDecoder.decode(""), entry.getItems().toString());
         if (AdManager3.debugLogging) {
            Logger.INSTANCE.warn(StringDecoder.decode("") + key + StringDecoder.decode(""));
         }

         if (entry.getTtl() > 0L && entry.getQuota() > 0) {
            int count = this.countEvents(EventType.FastClick, key, TimeUnit.DAYS.toMillis(1L));
            if (AdManager3.debugLogging) {
               Logger.INSTANCE.warn(key + StringDecoder.decode("") + count + StringDecoder.decode(""));
            }

            details.put(StringDecoder.decode(""), count);
            if (count >= entry.getQuota()) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         if (!entry.getItems().isEmpty()) {
            // Each FrequencyCap counts Request events for the key over getDurationMs() × 1000 ms,
            // so the value acts as seconds: 1800 gives a 1,800,000 ms window. Caps with a zero
            // duration or count are skipped, and the first cap reached refuses.
            for (ConfigEntry.FrequencyCap cap : entry.getItems()) {
               if (cap.getDurationMs() > 0L && cap.getCount() > 0) {
                  int count = this.countEvents(EventType.Request, key, cap.getDurationMs() * 1000L);
                  if (AdManager3.debugLogging) {
                     Logger.INSTANCE.warn(key + StringDecoder.decode("") + count + StringDecoder.decode("") + cap.getDurationMs() + "");
                  }

                  details.put(StringDecoder.decode(""), count);
                  if (count >= cap.getCount()) {
                     details.put(StringDecoder.decode(""), StringDecoder.decode(""));
                     return false;
                  }
               }
            }
         }

         if (entry.getTimeoutMs() > 0L) {
            // Unlike the counts, this matches on type, name and extra rather than key. It takes
            // the newest matching Request whatever its age.
            long lastTime = this.lastEventTime(EventType.Request, type, name, extra);
            long elapsed = System.currentTimeMillis() - lastTime;
            if (AdManager3.debugLogging) {
               Logger.INSTANCE.warn(key + " " + extra + StringDecoder.decode("") + elapsed + StringDecoder.decode(""));
            }

            details.put(StringDecoder.decode(""), elapsed);
            // A lastTime of 0 means no matching request and passes. Otherwise the gap must reach
            // timeoutMs × 1000 ms; with 15, a request 10,000 ms after the last one is refused.
            if (lastTime > 0L && elapsed < entry.getTimeoutMs() * 1000L) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         if (entry.getPriority() > 0) {
            int count = this.countEvents(EventType.Impression, key, TimeUnit.DAYS.toMillis(1L));
            if (AdManager3.debugLogging) {
               Logger.INSTANCE.warn(key + StringDecoder.decode("") + count + StringDecoder.decode(""));
            }

            details.put(StringDecoder.decode(""), count);
            if (count >= entry.getPriority()) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         if (entry.getInterval() > 0) {
            int count = this.countEvents(EventType.Click, key, TimeUnit.DAYS.toMillis(1L));
            if (AdManager3.debugLogging) {
               Logger.INSTANCE.warn(key + StringDecoder.decode("") + count + StringDecoder.decode(""));
            }

            details.put(StringDecoder.decode(""), count);
            if (count >= entry.getInterval()) {
               details.put(StringDecoder.decode(""), StringDecoder.decode(""));
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Walks from the newest record back and stops at the first record at or before now minus
    * window. It counts records with this key strictly inside the window and skips other keys
    * there. With records at now-2h for A, now-1h for B and now-10min for A, a one-day window gives
    * 2 for A. The early stop relies on the ascending order that insertSorted keeps.
    */
   public final int countEvents(EventType eventType, String key, long window) {
      Checks.checkNotNullParameter(eventType, StringDecoder.decode(""));
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      int count;
      synchronized (this) {
         count = 0;
         long cutoff = System.currentTimeMillis() - window;
         LinkedList<EventRecord> records = this.getRecords().get(eventType);
         if (records != null) {
            // Newest first; stop at the first record outside the window
            Iterator<EventRecord> iterator = records.descendingIterator();
            while (iterator.hasNext()) {
               EventRecord record = iterator.next();
               if (record.getTime() > cutoff && Checks.areEqual((Object) record.getKey(), (Object) key)) {
                  ++count;
               } else if (record.getTime() <= cutoff) {
                  break;
               }
            }
         }
      }

      return count;
   }

   /**
    * Works like countEvents, but a record matches on type, name and extra instead of key.
    */
   public final int countMatchingEvents(EventType eventType, int type, String name, String extra, long window) {
      Checks.checkNotNullParameter(eventType, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      int count;
      synchronized (this) {
         count = 0;
         long cutoff = System.currentTimeMillis() - window;
         LinkedList<EventRecord> records = this.getRecords().get(eventType);
         if (records != null) {
            Iterator<EventRecord> iterator = records.descendingIterator();
            while (iterator.hasNext()) {
               EventRecord record = iterator.next();
               if (record.getTime() > cutoff && record.getType() == type && Checks.areEqual((Object) record.getName(), (Object) name) && Checks.areEqual((Object) record.getExtra(), (Object) extra)) {
                  ++count;
               } else if (record.getTime() <= cutoff) {
                  break;
               }
            }
         }
      }

      return count;
   }

   public final Context getContext() {
      return this.context;
   }

   public final Map<String, ConfigEntry> getRules() {
      return this.rules;
   }

   /**
    * Returns the rule's ttl, or 0 when the key has no rule.
    */
   public final long getRuleDuration(String key) {
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      ConfigEntry entry = this.rules.get(key);
      return entry != null ? entry.getTtl() : 0L;
   }

   /**
    * Scans all records of the type, newest first and without a time window. Returns the time of
    * the first record matching type, name and extra, or 0 when none matches or the type has no
    * list.
    */
   public final long lastEventTime(EventType eventType, int type, String name, String extra) {
      Checks.checkNotNullParameter(eventType, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      synchronized (this) {
         LinkedList<EventRecord> records = this.getRecords().get(eventType);
         if (records != null) {
            Iterator<EventRecord> iterator = records.descendingIterator();
            while (iterator.hasNext()) {
               EventRecord record = iterator.next();
               if (record.getType() == type && Checks.areEqual((Object) record.getName(), (Object) name) && Checks.areEqual((Object) record.getExtra(), (Object) extra)) {
                  return record.getTime();
               }
            }
            return 0L;
         }

         return 0L;
      }
   }

   /**
    * The in-memory list changes before this method returns, so later checks see the event. The
    * provider insert and the purge of rows older than one day run afterwards on the worker thread,
    * outside the lock.
    */
   public final void recordEvent(final EventType eventType, String key, String name, int type, String extra) {
      Checks.checkNotNullParameter(eventType, StringDecoder.decode(""));
      Checks.checkNotNullParameter(key, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      final EventRecord record = new EventRecord(key, name, type, extra, System.currentTimeMillis());
      synchronized (this) {
         LinkedList<EventRecord> records = this.getRecords().get(eventType);
         // Expired records are dropped first so the list holds about one day of events.
         this.trimExpired(records);
         this.insertSorted(records, record);
      }

      this.getHandler().post(new Runnable() {
         @Override
         public final void run() {
            FrequencyCapper.this.getContext().getContentResolver().insert(eventType.getUri$venice(FrequencyCapper.this.getContext()), record.toContentValues());
            long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1L);
            // The purge cutoff is taken when the runnable runs, not when the event was recorded.
            String selection = StringDecoder.decode("") + cutoff;
            FrequencyCapper.this.getContext().getContentResolver().delete(eventType.getUri$venice(FrequencyCapper.this.getContext()), selection, null);
         }
      });
   }

   /**
    * Removes every record of the type whose type, name and extra all match, whatever its key or
    * age. It then deletes matching provider rows on the worker thread, passing selection arguments
    * in the order type, name, extra.
    */
   public final void removeEvents(final EventType eventType, final int type, final String name, final String extra) {
      Checks.checkNotNullParameter(eventType, StringDecoder.decode(""));
      Checks.checkNotNullParameter(name, StringDecoder.decode(""));
      Checks.checkNotNullParameter(extra, StringDecoder.decode(""));
      synchronized (this) {
         LinkedList<EventRecord> records = this.getRecords().get(eventType);
         if (records != null) {
            // Matches are collected first and removed afterwards, because removing from the list
            // inside its for-each loop would throw ConcurrentModificationException.
            ArrayList<EventRecord> matching = new ArrayList<>();
            for (EventRecord record : records) {
               if (record.getType() == type && Checks.areEqual((Object) record.getName(), (Object) name) && Checks.areEqual((Object) record.getExtra(), (Object) extra)) {
                  matching.add(record);
               }
            }

            records.removeAll(matching);
         }
      }

      this.getHandler().post(new Runnable() {
         @Override
         public final void run() {
            String selection = StringDecoder.decode("");
            String[] selectionArgs = new String[]{String.valueOf(type), name, extra};
            FrequencyCapper.this.getContext().getContentResolver().delete(eventType.getUri$venice(FrequencyCapper.this.getContext()), selection, selectionArgs);
         }
      });
   }

   /**
    * Replaces the contents in place under the lock. getRules returns this same map object, so
    * anyone holding it sees the new rules.
    */
   public final void setRules(Map<String, ConfigEntry> rules) {
      Checks.checkNotNullParameter(rules, StringDecoder.decode(""));
      synchronized (this) {
         this.rules.clear();
         this.rules.putAll(rules);
      }
   }
}
