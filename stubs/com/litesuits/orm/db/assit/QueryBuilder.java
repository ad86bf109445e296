// Stand-in for com.litesuits.orm.db.assit.QueryBuilder (LiteOrm): a SELECT over one entity table
// with AND-joined "column = ?" conditions.
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> whereArgs = new ArrayList<>();

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append("=?");
        whereArgs.add(value);
        return this;
    }

    /** The WHERE clause without the keyword, or null when no condition was added. */
    public String getWhereClause() {
        return where.length() > 0 ? where.toString() : null;
    }

    public String[] getWhereArgs() {
        if (whereArgs.isEmpty()) {
            return null;
        }
        String[] args = new String[whereArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = whereArgs.get(i);
            if (value instanceof Boolean) {
                args[i] = ((Boolean) value) ? "1" : "0";
            } else {
                args[i] = String.valueOf(value);
            }
        }
        return args;
    }
}
