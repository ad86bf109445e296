/*
 * An AdFactory whose queries return fixed empty answers while its registration methods write into
 * the shared Reporter singleton. Counter, flag, timer and once calls each append a new AdRecord to
 * Reporter's actions, with a kind code from 1 to 4. List calls append ListRecords to its events,
 * and metric, handler and label calls put entries into Reporter collections keyed by the int id.
 * setFlag and isFlagSet search the actions for a record with a matching id, so they only see
 * records added earlier.
 */
package app.tracking;

import java.util.Collection;
import java.util.List;

public final class StateStore implements AdFactory {
    @Override
    public boolean isReady() {
        // Reports not ready, whatever has been registered.
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void recordEvent(int slotId, int eventType, String data, String details) {
        // Each record method only null-checks its strings and then ignores the call.
        Checks.checkNotNull(data, StringDecoder.decode(""));
    }

    @Override
    public void recordAction(int slotId, int actionType, String data, String details) {
        Checks.checkNotNull(data, StringDecoder.decode(""));
    }

    @Override
    public void recordTag(int slotId, String data) {
        Checks.checkNotNull(data, StringDecoder.decode(""));
    }

    @Override
    public void recordPair(int slotId, int eventType, String data, String details) {
        Checks.checkNotNull(data, StringDecoder.decode(""));
        Checks.checkNotNull(details, StringDecoder.decode(""));
    }

    @Override
    public void recordDetail(int slotId, int eventType, String data, String details) {
        Checks.checkNotNull(data, StringDecoder.decode(""));
        Checks.checkNotNull(details, StringDecoder.decode(""));
    }

    @Override
    public void recordMessage(int slotId, String message) {
        Checks.checkNotNull(message, StringDecoder.decode(""));
    }

    @Override
    public void recordEntry(long id, AdLifecycle entry) {
        Checks.checkNotNull(entry, StringDecoder.decode(""));
    }

    @Override
    public AdShowable getAdapter(int slotId) {
        // Every lookup by slot gives null or false, whatever was registered, so callers must
        // handle a missing result.
        return null;
    }

    @Override
    public AdCallback getView(int slotId) {
        return null;
    }

    @Override
    public boolean isVisible(int slotId) {
        return false;
    }

    @Override
    public boolean hasItem(int slotId) {
        return false;
    }

    @Override
    public List<AdMaterial> getItems(int slotId) {
        return null;
    }

    @Override
    public void onDismiss(int slotId) {
    }

    @Override
    public void clearStage(int slotId) {
    }

    @Override
    public AdLifecycle findById(long id) {
        return null;
    }

    @Override
    public void addCounter(int key, int amount) {
        // Kind 1 marks a counter. The amount is stored as given, and repeated calls for one key
        // add separate records instead of summing.
        AdRecord record = new AdRecord();
        record.setRecordId(key);
        record.setCount(amount);
        record.setKind(1);
        Reporter reporter = Reporter.instance;
        reporter.getActions().add(record);
    }

    @Override
    public void addCounterWithData(int key, int amount, BannerSize data) {
        AdRecord record = new AdRecord();
        record.setRecordId(key);
        record.setCount(amount);
        record.setData(data);
        record.setKind(1);
        Reporter reporter = Reporter.instance;
        reporter.getActions().add(record);
    }

    @Override
    public void addFlag(int key) {
        // Kind 2 marks a flag. Count stays 0 and enabled stays false until setFlag finds the
        // record.
        AdRecord record = new AdRecord();
        record.setRecordId(key);
        record.setKind(2);
        Reporter reporter = Reporter.instance;
        reporter.getActions().add(record);
    }

    @Override
    public void addFlagWithData(int key, BannerSize data) {
        AdRecord record = new AdRecord();
        record.setRecordId(key);
        record.setData(data);
        record.setKind(2);
        Reporter reporter = Reporter.instance;
        reporter.getActions().add(record);
    }

    @Override
    public void addTimer(int key) {
        // Kind 3 here and kind 4 in addOnce carry only the id, leaving count at 0 and data null.
        AdRecord record = new AdRecord();
        record.setRecordId(key);
        record.setKind(3);
        Reporter reporter = Reporter.instance;
        reporter.getActions().add(record);
    }

    @Override
    public void addOnce(int key) {
        AdRecord record = new AdRecord();
        record.setRecordId(key);
        record.setKind(4);
        Reporter reporter = Reporter.instance;
        reporter.getActions().add(record);
    }

    @Override
    public void setFlag(int key, boolean enabled) {
        Reporter reporter = Reporter.instance;
        Collection collection = reporter.getActions();
        // Scans in the collection's iteration order and changes only the first record with the
        // key. So with records [id 7 kind 1, id 7 kind 2], setFlag(7, true) enables just the
        // first. With no match nothing changes.
        for (Object obj : collection) {
            AdRecord it = (AdRecord) obj;
            if (it.getRecordId() == key) {
                it.setEnabled(enabled);
                return;
            }
        }
    }

    @Override
    public boolean toggle(int key, boolean enabled) {
        // Always false, and unlike isFlagSet it ignores the actions list.
        return false;
    }

    @Override
    public boolean isFlagSet(int key) {
        Reporter reporter = Reporter.instance;
        Collection collection = reporter.getActions();
        for (Object obj : collection) {
            AdRecord it = (AdRecord) obj;
            if (it.getRecordId() == key) {
                return it.isEnabled();
            }
        }
        // A key with no record reads as not set.
        return false;
    }

    @Override
    public void putValue(int key, AdStateCallback callback) {
        // A null callback leaves any earlier metric for the key in place, but the time entry is
        // still written, here as 0.
        if (callback != null) {
            Reporter reporter = Reporter.instance;
            reporter.getMetrics().put(key, callback);
        }
        Reporter reporter2 = Reporter.instance;
        reporter2.getMetricTimes().put(key, 0L);
    }

    @Override
    public void putValueWithTtl(int key, AdStateCallback callback, long ttl) {
        if (callback != null) {
            Reporter reporter = Reporter.instance;
            reporter.getMetrics().put(key, callback);
        }
        Reporter reporter2 = Reporter.instance;
        // Same as putValue except that ttl is stored instead of 0. For example, putValueWithTtl(5,
        // null, 3000) keeps key 5's old callback and sets its time to 3000.
        reporter2.getMetricTimes().put(key, ttl);
    }

    @Override
    public void remove(int key) {
        Reporter reporter = Reporter.instance;
        // Nothing is taken out of the actions, events or metric collections, and the id is only
        // passed to Reporter.addDisabledId.
        reporter.addDisabledId(key);
    }

    @Override
    public void addNamedList(int index, String name, List<? extends Category> list, boolean defaultVal) {
        // A name is required here, while addList leaves the name null.
        Checks.checkNotNull(name, StringDecoder.decode(""));
        Checks.checkNotNull(list, StringDecoder.decode(""));
        ListRecord record = new ListRecord();
        record.setIndex(index);
        record.setName(name);
        record.setItems(list);
        record.setFlag(defaultVal);
        Reporter reporter = Reporter.instance;
        reporter.getEvents().add(record);
    }

    @Override
    public void addList(int index, List<? extends Category> list, boolean defaultVal) {
        Checks.checkNotNull(list, StringDecoder.decode(""));
        ListRecord record = new ListRecord();
        record.setIndex(index);
        record.setItems(list);
        record.setFlag(defaultVal);
        Reporter reporter = Reporter.instance;
        reporter.getEvents().add(record);
    }

    @Override
    public void putHandler(int key, ResultCallback4 callback) {
        Checks.checkNotNull(callback, StringDecoder.decode(""));
        Reporter reporter = Reporter.instance;
        reporter.getAttributes().put(key, callback);
    }

    @Override
    public void putLabel(int key, String value) {
        Checks.checkNotNull(value, StringDecoder.decode(""));
        Reporter reporter = Reporter.instance;
        reporter.getStringAttributes().put(key, value);
    }

    @Override
    public LabelEntry newEntry(int key) {
        // Returns a new EmptyEntry whatever the key, so its label is always null.
        return new EmptyEntry();
    }
}
