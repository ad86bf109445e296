/*
 * Keeps a persisted list of open usage records and turns them into logged events when they end.
 * The public methods only pack their arguments into Messages for a RecordHandler on a private
 * HandlerThread, so all changes run one at a time there. For each record message the handler loads
 * the list from KeyValueStore2 as JSON, edits it and writes it back. addRecord opens a record, and
 * finishRecord or cancelRecord closes it at the current time. flushRecords closes every open
 * record at a stored time, then starts a repeating task that stores the current time.
 */
package app.tracking;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UsageRecorder {
    private final KeyValueStore2 store;
    private final EventSink4 logger;
    /**
     * Every change to the stored records goes through this handler's queue.
     */
    private final RecordHandler recorder;
    /**
     * Bundle keys used when packing the message fields.
     */
    private static final String idKey;
    private static final String nameKey;
    private static final String valueKey;
    private static final String startKey;
    private static final String endKey;
    public static final RecorderDefaults DEFAULTS = new RecorderDefaults(null);

    public static final class RecorderDefaults {
        private RecorderDefaults() {
        }

        public RecorderDefaults(ConstructorMarker marker) {
            this();
        }
    }

    /**
     * Each recorder starts its own HandlerThread, and the handler is bound to that thread's
     * looper.
     */
    public UsageRecorder(KeyValueStore2 store, EventSink4 logger) {
        Checks.checkParameterIsNotNull(store,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(logger,
                StringDecoder.decode(""));
        this.store = store;
        this.logger = logger;
        HandlerThread statsThread = new HandlerThread(StringDecoder.decode(""));
        statsThread.start();
        this.recorder = new RecordHandler(statsThread.getLooper(), this.store, this.logger);
    }

    /**
     * Sends message 1. Validation happens on the handler thread: the record is kept only when
     * space is above zero and both times are above zero; otherwise it is dropped without notice.
     */
    public final void addRecord(int space, String searchId, String segment,
                          long requestTime, long fillTime) {
        Checks.checkParameterIsNotNull(searchId,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(segment,
                StringDecoder.decode(""));
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt(idKey, space);
        bundle.putString(nameKey, searchId);
        bundle.putString(valueKey, segment);
        bundle.putLong(startKey, requestTime);
        bundle.putLong(endKey, fillTime);
        message.setData(bundle);
        this.recorder.sendMessage(message);
    }

    /**
     * Sends message 2, which closes and reports the first record matching space, search id and
     * segment.
     */
    public final void finishRecord(int space, String searchId, String segment) {
        Checks.checkParameterIsNotNull(searchId,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(segment,
                StringDecoder.decode(""));
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt(idKey, space);
        bundle.putString(nameKey, searchId);
        bundle.putString(valueKey, segment);
        message.setData(bundle);
        this.recorder.sendMessage(message);
    }

    /**
     * Sends message 3. Matching is the same as finishRecord, but the event carries a different
     * state string.
     */
    public final void cancelRecord(int space, String searchId, String segment) {
        Checks.checkParameterIsNotNull(searchId,
                StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(segment,
                StringDecoder.decode(""));
        Message message = new Message();
        message.what = 3;
        Bundle bundle = new Bundle();
        bundle.putInt(idKey, space);
        bundle.putString(nameKey, searchId);
        bundle.putString(valueKey, segment);
        message.setData(bundle);
        this.recorder.sendMessage(message);
    }

    /**
     * Both messages go to one queue, so message 4 is handled first: open records are flushed
     * before the heartbeat task stores its first time. Each call starts one more heartbeat chain.
     */
    public final void flushRecords() {
        this.recorder.sendEmptyMessage(4);
        this.recorder.sendEmptyMessage(5);
    }

    public static final class RecordHandler extends Handler {
        private final KeyValueStore2 store;
        private final EventSink4 logger;

        public RecordHandler(Looper looper, KeyValueStore2 store, EventSink4 logger) {
            super(looper);
            Checks.checkParameterIsNotNull(store,
                    StringDecoder.decode(""));
            Checks.checkParameterIsNotNull(logger,
                    StringDecoder.decode(""));
            this.store = store;
            this.logger = logger;
        }

        @Override
        public void handleMessage(Message message) {
            Checks.checkParameterIsNotNull(message,
                    StringDecoder.decode(""));
            MaterialLives.MaterialLife record;
            if (message.what == 5) {
                long currentTime = Clock.currentTime();
                this.store.putLongValue(currentTime);
                // The char literal widens to 60000, so the heartbeat stores the time and reposts
                // itself every 60 seconds. It never touches the record list.
                this.sendEmptyMessageDelayed(5, (long) '\uea60');
            } else {
                // Messages 2 and 3 carry no times, and message 4 carries no bundle fields at all.
                // Missing ints and longs read as 0 and missing strings as null, so the checks
                // below reject them.
                Bundle data = message.getData();
                int space = data.getInt(StringDecoder.decode(""));
                String searchId = data.getString(StringDecoder.decode(""));
                String segment = data.getString(StringDecoder.decode(""));
                long requestTime = data.getLong(StringDecoder.decode(""));
                long fillTime = data.getLong(StringDecoder.decode(""));
                // The whole list is reloaded for every message. A missing value, or one that fails
                // to parse, starts an empty list, which then replaces the stored value when it is
                // saved.
                String persisted = this.store.getStringSlot();
                MaterialLives lives = (MaterialLives) null;

                if (persisted != null) {
                    try {
                        lives = (new JsonCodec()).fromJson(persisted, MaterialLives.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                if (lives == null) {
                    lives = new MaterialLives();
                }

                switch (message.what) {
                    case 1:
                        // The search id is stored as the record's placement and the segment as its
                        // search id; findRecord matches on that same mapping.
                        if (space > 0 && searchId != null && segment != null && requestTime > 0L && fillTime > 0L) {
                            record = new MaterialLives.MaterialLife();
                            record.setSpace(space);
                            record.setPlacement(searchId);
                            record.setSearchId(segment);
                            record.setRequestTime(requestTime);
                            record.setFillTime(fillTime);
                            lives.getMaterialLives().add(record);
                        }
                        break;
                    case 2:
                        if (space > 0 && searchId != null && segment != null) {
                            // Only the first match is closed; a duplicate with the same three keys
                            // stays for a later call.
                            MaterialLives.MaterialLife finished = this.findRecord(lives, space, searchId, segment);
                            if (finished != null) {
                                this.sendRecord(finished, StringDecoder.decode(""), Clock.currentTime());
                                // The record is removed even when sendRecord skips the event
                                // because one of its fields is invalid.
                                lives.getMaterialLives().remove(finished);
                            }
                        }
                        break;
                    case 3:
                        if (space > 0 && searchId != null && segment != null) {
                            MaterialLives.MaterialLife cancelled = this.findRecord(lives, space, searchId, segment);
                            if (cancelled != null) {
                                this.sendRecord(cancelled, StringDecoder.decode(""), Clock.currentTime());
                                lives.getMaterialLives().remove(cancelled);
                            }
                        }
                        break;
                    case 4:
                        // Every open record is reported with the stored time as its end time; when
                        // that time is 0 or less, nothing is reported. The list is cleared either
                        // way.
                        long lastTime = this.store.getLongDefault();
                        if (lastTime > 0L) {
                            Iterator iterator = lives.getMaterialLives().iterator();

                            while (iterator.hasNext()) {
                                MaterialLives.MaterialLife pending = (MaterialLives.MaterialLife) iterator.next();
                                this.sendRecord(pending, StringDecoder.decode(""), lastTime);
                            }
                        }

                        lives.getMaterialLives().clear();
                }

                // Saved back after every record message, even when nothing changed. A
                // serialization failure is printed and leaves the previous stored value in place.
                try {
                    String buffer = (new JsonCodec()).toJson(lives);
                    KeyValueStore2 targetStore = this.store;
                    Checks.checkExpressionValueIsNotNull(buffer,
                            StringDecoder.decode(""));
                    targetStore.putStringValueNum(buffer);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }

        /**
         * Linear scan returning the first record whose space, placement and search id match, or
         * null when the list has none.
         */
        private final MaterialLives.MaterialLife findRecord(MaterialLives lives, int space, String searchId,
                                              String segment) {
            Iterator iterator = lives.getMaterialLives().iterator();

            MaterialLives.MaterialLife record;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                record = (MaterialLives.MaterialLife) iterator.next();
            } while (space != record.getSpace() || !searchId.equals(record.getPlacement()) ||
                    !segment.equals(record.getSearchId()));

            return record;
        }

        /**
         * Logs an event only when space, request time, fill time and end time are all above zero
         * and placement is set. The event carries those values plus the state; the record's search
         * id is not included.
         */
        private final void sendRecord(MaterialLives.MaterialLife record, String state, long endTime) {
            int space = record.getSpace();
            String placement = record.getPlacement();
            long requestTime = record.getRequestTime();
            long fillTime = record.getFillTime();
            if (space > 0 && placement != null && requestTime > 0L && fillTime > 0L && endTime > 0L) {
                HashMap params = new HashMap();
                params.put(StringDecoder.decode(""), space);
                params.put(StringDecoder.decode(""), placement);
                params.put(StringDecoder.decode(""), requestTime);
                params.put(StringDecoder.decode(""), fillTime);
                params.put(StringDecoder.decode(""), endTime);
                params.put(StringDecoder.decode(""), state);
                this.logger.sendEvent(StringDecoder.decode(""),
                        (Map<String, ? extends Object>) params);
            }

        }
    }

    static {
        // Keys are set once at class load, before any message can be packed.
        idKey = StringDecoder.decode("");
        nameKey = StringDecoder.decode("");
        valueKey = StringDecoder.decode("");
        startKey = StringDecoder.decode("");
        endKey = StringDecoder.decode("");
    }
}
