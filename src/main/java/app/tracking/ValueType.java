/*
 * Each constant carries one kind of preference value between ProviderPrefs and
 * PreferencesProvider. createContentValue packs a write as the type's ordinal plus the value, and
 * recordValueInPreferences$Settings unpacks it into a SharedPreferences edit. queryValue$Settings
 * answers a read with a MatrixCursor, which parseValueFromCursor$Settings turns back into a Java
 * value. String sets cross as JSON array text, and in cursors booleans cross as 1 or 0. CONTAINS
 * and ALL serve only reads; ALL gives one row per stored entry, with key, type name and value, and
 * readCell decodes each row by its own type.
 */
package app.tracking;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The kinds of value ProviderPrefs reads and writes through PreferencesProvider, and how each
 * travels: written as ContentValues (the type's ordinal and the value), read back as a one-column
 * cursor row (ALL: one row per entry with key, type name and value). A missing key gives an empty
 * cursor, so the reader falls back to its default.
 */
public enum ValueType {
    STRING,
    STRING_SET,
    INT,
    LONG,
    FLOAT,
    BOOLEAN,
    /**
     * CONTAINS and ALL cannot be written: recordValueInPreferences$Settings throws
     * IllegalArgumentException for them.
     */
    CONTAINS,
    ALL;

    private static final String KEY_TYPE = "type";
    private static final String KEY_VALUE = "value";

    private static final String[] VALUE_COLUMNS = {KEY_VALUE};
    private static final String[] ENTRY_COLUMNS = {"key", KEY_TYPE, KEY_VALUE};

    public final ContentValues createContentValue(Object value) {
        ContentValues values = new ContentValues();
        // The type travels as its ordinal, so inserting or reordering constants changes which type
        // a given number means.
        values.put(KEY_TYPE, ordinal());
        if (value == null) {
            values.putNull(KEY_VALUE);
        } else if (this == STRING_SET) {
            // Set elements become JSON array strings; for example, a set holding a and b is sent
            // as ["a","b"], in the set's iteration order.
            values.put(KEY_VALUE, toJson((Set<?>) value));
        } else if (this == INT) {
            values.put(KEY_VALUE, ((Number) value).intValue());
        } else if (this == LONG) {
            values.put(KEY_VALUE, ((Number) value).longValue());
        } else if (this == FLOAT) {
            values.put(KEY_VALUE, ((Number) value).floatValue());
        } else if (this == BOOLEAN) {
            // A value that is not a Boolean fails here with ClassCastException.
            values.put(KEY_VALUE, (Boolean) value);
        } else {
            values.put(KEY_VALUE, String.valueOf(value));
        }
        return values;
    }

    /**
     * Provider side of an update: stores the value under key and applies the edit. A null value
     * removes the key.
     */
    public final void recordValueInPreferences$Settings(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else {
            switch (this) {
                case STRING:
                    editor.putString(key, String.valueOf(value));
                    break;
                case STRING_SET:
                    // The value may arrive as a Set or as the JSON text written by
                    // createContentValue; either way, every element is stored as a string.
                    editor.putStringSet(key, value instanceof Set ? toStringSet((Set<?>) value) : fromJson(String.valueOf(value)));
                    break;
                case INT:
                    // toNumber accepts a Number or numeric text. For example, "12.7" parses to
                    // 12.7 and is stored as the int 12; text that is not numeric throws
                    // NumberFormatException.
                    editor.putInt(key, toNumber(value).intValue());
                    break;
                case LONG:
                    editor.putLong(key, toNumber(value).longValue());
                    break;
                case FLOAT:
                    editor.putFloat(key, toNumber(value).floatValue());
                    break;
                case BOOLEAN:
                    // toBoolean takes a Boolean as it is, treats any number as true unless it is
                    // zero, and parses text, where only "true", in any letter case, gives true.
                    editor.putBoolean(key, toBoolean(value));
                    break;
                default:
                    throw new IllegalArgumentException("cannot write values of type " + name());
            }
        }
        // The edit is applied for removals too; apply writes in the background and does not report
        // failure.
        editor.apply();
    }

    /**
     * Provider side of a query: the value stored under key as a cursor for parseValueFromCursor.
     */
    public final Cursor queryValue$Settings(SharedPreferences preferences, String key) {
        if (this == ALL) {
            MatrixCursor cursor = new MatrixCursor(ENTRY_COLUMNS);
            // Each entry's type is taken from its runtime class, so ALL needs no key and ignores
            // the one passed in.
            for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
                Object value = entry.getValue();
                ValueType type = typeOf(value);
                Object cell = value instanceof Set ? toJson((Set<?>) value) : value;
                if (value instanceof Boolean) {
                    cell = ((Boolean) value) ? 1 : 0;
                }
                cursor.addRow(new Object[]{entry.getKey(), type.name(), cell});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(VALUE_COLUMNS);
        if (this == CONTAINS) {
            // CONTAINS always returns exactly one row, 1 or 0, so its reader never sees an empty
            // cursor.
            cursor.addRow(new Object[]{preferences.contains(key) ? 1 : 0});
            return cursor;
        }
        // An absent key yields an empty cursor. A key stored as another type makes the getter
        // below throw ClassCastException.
        if (!preferences.contains(key)) {
            return cursor;
        }
        Object cell;
        switch (this) {
            case STRING:
                cell = preferences.getString(key, null);
                break;
            case STRING_SET:
                Set<String> set = preferences.getStringSet(key, null);
                cell = set != null ? toJson(set) : null;
                break;
            case INT:
                cell = preferences.getInt(key, 0);
                break;
            case LONG:
                cell = preferences.getLong(key, 0L);
                break;
            case FLOAT:
                cell = preferences.getFloat(key, 0f);
                break;
            default:
                // Only BOOLEAN reaches this default branch, because ALL and CONTAINS returned
                // earlier.
                cell = preferences.getBoolean(key, false) ? 1 : 0;
                break;
        }
        cursor.addRow(new Object[]{cell});
        return cursor;
    }

    /**
     * Client side of a query: the value in the cursor's current row (ALL: every row, as a map).
     */
    public final Object parseValueFromCursor$Settings(Cursor cursor) {
        // The caller must already have moved the cursor onto a row; column 0 holds the value.
        switch (this) {
            case STRING:
                return cursor.getString(0);
            case STRING_SET:
                return fromJson(cursor.getString(0));
            case INT:
                return cursor.getInt(0);
            case LONG:
                return cursor.getLong(0);
            case FLOAT:
                return cursor.getFloat(0);
            case BOOLEAN:
            case CONTAINS:
                return cursor.getInt(0) != 0;
            default:
                Map<String, Object> all = new HashMap<>();
                // The do-while reads the current row first, so the cursor must already sit on the
                // first row.
                do {
                    String key = cursor.getString(0);
                    // Column 1 holds the name that queryValue$Settings wrote with type.name(), and
                    // valueOf maps it back to the constant.
                    ValueType type = valueOf(cursor.getString(1));
                    all.put(key, cursor.isNull(2) ? null : type.readCell(cursor, 2));
                } while (cursor.moveToNext());
                return all;
        }
    }

    private Object readCell(Cursor cursor, int column) {
        switch (this) {
            case STRING_SET:
                return fromJson(cursor.getString(column));
            case INT:
                return cursor.getInt(column);
            case LONG:
                return cursor.getLong(column);
            case FLOAT:
                return cursor.getFloat(column);
            case BOOLEAN:
                return cursor.getInt(column) != 0;
            default:
                return cursor.getString(column);
        }
    }

    private static ValueType typeOf(Object value) {
        if (value instanceof Set) {
            return STRING_SET;
        } else if (value instanceof Integer) {
            return INT;
        } else if (value instanceof Long) {
            return LONG;
        } else if (value instanceof Float) {
            return FLOAT;
        } else if (value instanceof Boolean) {
            return BOOLEAN;
        }
        // Anything else stored, in practice a String, is read as STRING.
        return STRING;
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        // Text is parsed as a double, so both "3" and "3.0" are accepted before narrowing.
        return Double.valueOf(String.valueOf(value));
    }

    private static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    private static Set<String> toStringSet(Set<?> values) {
        Set<String> set = new HashSet<>();
        for (Object value : values) {
            set.add(String.valueOf(value));
        }
        return set;
    }

    private static String toJson(Set<?> values) {
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(String.valueOf(value));
        }
        return array.toString();
    }

    /**
     * Null gives an empty set. Text that is not a JSON array throws ClassCastException, the same
     * kind of error as a wrong-type preference read.
     */
    private static Set<String> fromJson(String json) {
        Set<String> set = new HashSet<>();
        if (json == null) {
            return set;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                set.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new ClassCastException("not a string set: " + json);
        }
        return set;
    }
}
