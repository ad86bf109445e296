// Stand-in for com.litesuits.orm.LiteOrm (LiteOrm ORM, not served by a registry here). Stores for
// real over SQLite: an entity class is mapped by reflection on its fields (@Table, @Column,
// @PrimaryKey); the table is created on first use. Field types: int/long/short/byte/boolean/char,
// float/double and String; other fields are not stored.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<>();
    private final Map<Class<?>, EntityTable> tables = new HashMap<>();

    protected LiteOrm(SQLiteDatabase database) {
        this.database = database;
    }

    /** Opens (or creates) the database file of that name in the app's database directory. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new LiteOrm(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public SQLiteDatabase getWritableDatabase() {
        return database;
    }

    /** Inserts the entity; returns the new row id. A clashing primary key throws. */
    public long insert(Object entity) {
        EntityTable table = tableOf(entity.getClass());
        ContentValues values = table.toValues(entity, table.key != null && table.keyType == AssignType.AUTO_INCREMENT);
        long rowId = database.insertOrThrow(table.name, null, values);
        if (table.key != null && table.keyType == AssignType.AUTO_INCREMENT && rowId != -1) {
            table.setField(table.key, entity, rowId);
        }
        return rowId;
    }

    /** Updates the row with the entity's primary key; returns the number of rows changed. */
    public int update(Object entity) {
        EntityTable table = tableOf(entity.getClass());
        if (table.key == null) {
            throw new IllegalArgumentException("no @PrimaryKey in " + entity.getClass().getName());
        }
        Object keyValue = table.getField(table.key, entity);
        ContentValues values = table.toValues(entity, true);
        return database.update(table.name, values, table.columnOf(table.key) + "=?",
                new String[]{String.valueOf(keyValue)});
    }

    public <T> ArrayList<T> query(Class<T> type) {
        return query(new QueryBuilder<T>(type));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        EntityTable table = tableOf(builder.getQueryClass());
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = database.query(table.name, null, builder.getWhereClause(), builder.getWhereArgs(),
                null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(builder.getQueryClass().cast(table.fromCursor(cursor)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void close() {
        database.close();
    }

    private synchronized EntityTable tableOf(Class<?> type) {
        EntityTable table = tables.get(type);
        if (table == null) {
            table = new EntityTable(type);
            tables.put(type, table);
        }
        if (createdTables.add(table.name)) {
            // The table is made only when it is missing. A field added to an entity whose table
            // already exists therefore gets no column here: an insert naming it throws, and a
            // query leaves the field unset. LiteOrm itself adds such new columns to the table.
            database.execSQL(table.createStatement());
        }
        return table;
    }

    private static final class EntityTable {
        final Class<?> type;
        final String name;
        final List<Field> fields = new ArrayList<>();
        Field key;
        AssignType keyType;

        EntityTable(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            this.name = table != null ? table.value() : type.getName().replace('.', '_');
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    PrimaryKey pk = field.getAnnotation(PrimaryKey.class);
                    if (pk != null && key == null) {
                        key = field;
                        keyType = pk.value();
                    }
                }
            }
        }

        String columnOf(Field field) {
            Column column = field.getAnnotation(Column.class);
            return column != null ? column.value() : field.getName();
        }

        String createStatement() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(columnOf(field)).append(' ').append(sqlType(field.getType()));
                if (field == key) {
                    sb.append(keyType == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            return sb.append(")").toString();
        }

        ContentValues toValues(Object entity, boolean skipKey) {
            ContentValues values = new ContentValues();
            for (Field field : fields) {
                if (skipKey && field == key) {
                    continue;
                }
                String column = columnOf(field);
                Object value = getField(field, entity);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Character) {
                    values.put(column, value.toString());
                } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
                    values.put(column, ((Number) value).intValue());
                } else if (value instanceof Long) {
                    values.put(column, (Long) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, value.toString());
                }
            }
            return values;
        }

        Object fromCursor(Cursor cursor) {
            Object entity = newInstance(type);
            for (Field field : fields) {
                int index = cursor.getColumnIndex(columnOf(field));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = field.getType();
                Object value;
                if (t == boolean.class || t == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (t == int.class || t == Integer.class) {
                    value = cursor.getInt(index);
                } else if (t == long.class || t == Long.class) {
                    value = cursor.getLong(index);
                } else if (t == short.class || t == Short.class) {
                    value = cursor.getShort(index);
                } else if (t == byte.class || t == Byte.class) {
                    value = (byte) cursor.getInt(index);
                } else if (t == float.class || t == Float.class) {
                    value = cursor.getFloat(index);
                } else if (t == double.class || t == Double.class) {
                    value = cursor.getDouble(index);
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(index);
                    value = s.isEmpty() ? '\0' : s.charAt(0);
                } else {
                    value = cursor.getString(index);
                }
                setField(field, entity, value);
            }
            return entity;
        }

        Object getField(Field field, Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setField(Field field, Object entity, Object value) {
            try {
                Class<?> t = field.getType();
                if ((t == int.class || t == Integer.class) && value instanceof Long) {
                    value = ((Long) value).intValue();
                }
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** No-arg constructor if there is one, else the shortest one fed with default values. */
        static Object newInstance(Class<?> type) {
            Constructor<?> best = null;
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                    best = c;
                }
            }
            if (best == null) {
                throw new IllegalStateException("no constructor in " + type.getName());
            }
            Class<?>[] params = best.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = defaultValue(params[i]);
            }
            try {
                best.setAccessible(true);
                return best.newInstance(args);
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + type.getName(), e);
            }
        }

        static Object defaultValue(Class<?> t) {
            if (t == boolean.class) return false;
            if (t == int.class) return 0;
            if (t == long.class) return 0L;
            if (t == short.class) return (short) 0;
            if (t == byte.class) return (byte) 0;
            if (t == float.class) return 0f;
            if (t == double.class) return 0d;
            if (t == char.class) return '\0';
            if (t == String.class) return "";
            return null;
        }

        static String sqlType(Class<?> t) {
            if (t == boolean.class || t == Boolean.class || t == int.class || t == Integer.class
                    || t == long.class || t == Long.class || t == short.class || t == Short.class
                    || t == byte.class || t == Byte.class) {
                return "INTEGER";
            }
            if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
                return "REAL";
            }
            if (t == String.class || t == char.class || t == Character.class) {
                return "TEXT";
            }
            return null;
        }
    }
}
