/*
 * Declares the typed slots of the ad layer's settings store. It has fixed getters and setters for
 * strings, longs and ints, indexed variants that take a slot index, key-named long and string
 * entries, and removeAt and clear. A getter and its setter do not always have matching names;
 * setConsentStatus writes through putIntFlag but reads back through getIntMark. Check the
 * implementation before pairing a put with a get.
 */
package app.tracking;

/**
 * Key-value settings store of the ad layer (AdManager3.settings, loaders, counters and gates).
 * PreferenceStore is the SharedPreferences-backed implementation.
 */
public interface KeyValueStore2 {
    String getStringKey();
    void putStringSlotValue(String str);
    long getLongFlag();
    void putLong(long j);
    long getLongValue();
    void putLongSlotValue(long j);
    int getIntValue();
    void putInt(int i);
    void putIntSlot(int i);
    String getStringValue();
    void putStringFlagValue(String str);
    String getStringTotal();
    void putStringFlag(String str);
    long getLongMarkValue();
    void putLongFlagValue(long j);
    long getLongMark();
    void putLongFlag(long j);
    long getLong();
    void putLongValueNum(long j);
    int getIntMark();

    /** The user's ad consent: 1 granted, 0 refused (getIntMark is -1 while unknown). */
    default void setConsentStatus(int status) {
        // Writes through putIntFlag, while getConsentStatus reads getIntMark. An implementation
        // must back both with the same value, or a stored status will not read back.
        putIntFlag(status);
    }

    default int getConsentStatus() {
        return getIntMark();
    }
    void putIntFlag(int i);
    int getInt();
    void putStringAt(int i, String str);
    String getStringAtSlot(int i);
    void putStringSlotAt(int i, String str);
    String getStringValueSlot(int i);
    void putStringFlagAt(int i, String str);
    String getStringValueAt(int i);
    void putStringSlot(int i, String str);
    String getStringTotalSlot(int i);
    void putIntAt(int i, int i2);
    int getIntMarkAt(int i);
    void putLongAt(int i, long j);
    long getLongMarkAt(int i);
    void putLongSlotAt(int i, long j);
    long getLongAt(int i);
    void putIntSlotAt(int i, int i2);
    int getIntMarkValueAt(int i);
    void putIntFlagAt(int i, int i2);
    int getIntAt(int i);
    void putLongFlagAt(int i, long j);
    long getCountAt(int i);
    void putLongSlot(int i, long j);
    long getLongSlot(int i);
    void putLongValueSlot(int i, long j);
    long getLongDefaultAt(int i);
    void putLongValueAt(int i, long j);
    long getTimeAt(int i);
    void putLongTotalAt(int i, long j);
    long getLongTotalAt(int i);
    void putLongMarkAt(int i, long j);
    long getDurationAt(int i);
    void putStringValueSlot(int i, String str);
    String getStringTotalAt(int i);
    void removeAt(int i);
    void clear();
    String getStringSlot();
    void putStringValueNum(String str);
    String getString();
    void putString(String key);
    void putLongValue(long j);
    long getLongDefault();
    /**
     * Key-named entries: the caller chooses the key, unlike the fixed and indexed slots above.
     */
    void putLongByKey(String key, long value);
    long getLongByKeyName(String key);
    void putStringByKey(String key, String str);
    String getStringByName(String key);
    void putStringMark(String str);
    String getStringDefault();
    void putLongTotal(long j);
    long getLongTotal();
}
