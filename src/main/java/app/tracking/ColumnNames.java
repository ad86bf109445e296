/*
 * Holds table, view, trigger, index and column-name strings, all produced by StringDecoder, and
 * turns four fixed column arrays into statement strings. Each build method follows one pattern: a
 * decoded prefix, one name constant, a decoded opener, its array's entries joined by a decoded
 * separator, then a decoded closer. The arrays are private and never change, so the output depends
 * only on these decoded constants. Every call builds a fresh string, and no mutable state is
 * shared between calls.
 */
package app.tracking;

public final class ColumnNames {
    public static final String timeColumn = StringDecoder.decode("");
    public static final String idColumn = StringDecoder.decode("");
    public static final String nameColumn = StringDecoder.decode("");
    /**
     * Sole instance; the private constructor stops other instances from being made, and the build
     * methods read only static fields.
     */
    public static final ColumnNames INSTANCE = new ColumnNames();
    public static final String typeColumn = StringDecoder.decode("");
    public static final String valueColumn = StringDecoder.decode("");
    /**
     * Each of the four column arrays holds exactly four decoded entries, so each built statement
     * joins four names.
     */
    private static final String[] dropColumns = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private static final String[] updateColumns = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String tableName = StringDecoder.decode("");
    public static final String viewName = StringDecoder.decode("");
    private static final String[] indexColumns = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    private static final String[] createColumns = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
    public static final String triggerName = StringDecoder.decode("");
    public static final String pathColumn = StringDecoder.decode("");
    public static final String sizeColumn = StringDecoder.decode("");
    public static final String indexName = StringDecoder.decode("");

    private ColumnNames() {
    }

    /**
     * Wraps viewName and updateColumns. The other three build methods differ only in which name
     * constant and which array they use.
     */
    public final String buildUpdateStatement() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(viewName);
        stringBuilder.append(StringDecoder.decode(""));
        int length = updateColumns.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(updateColumns[i]);
            // The separator goes only between entries. With four columns, indexes 0, 1 and 2 each
            // get one and index 3 does not, giving three separators and no trailing one.
            if (i < updateColumns.length - 1) {
                stringBuilder.append(StringDecoder.decode(""));
            }
        }
        stringBuilder.append(StringDecoder.decode(""));
        String statement = stringBuilder.toString();
        return statement;
    }

    /**
     * Pairs triggerName with dropColumns.
     */
    public final String buildDropStatement() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(triggerName);
        stringBuilder.append(StringDecoder.decode(""));
        int length = dropColumns.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(dropColumns[i]);
            if (i < dropColumns.length - 1) {
                stringBuilder.append(StringDecoder.decode(""));
            }
        }
        stringBuilder.append(StringDecoder.decode(""));
        String statement = stringBuilder.toString();
        return statement;
    }

    /**
     * Pairs indexName with indexColumns.
     */
    public final String buildIndexStatement() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(indexName);
        stringBuilder.append(StringDecoder.decode(""));
        int length = indexColumns.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(indexColumns[i]);
            if (i < indexColumns.length - 1) {
                stringBuilder.append(StringDecoder.decode(""));
            }
        }
        stringBuilder.append(StringDecoder.decode(""));
        String statement = stringBuilder.toString();
        return statement;
    }

    /**
     * Pairs tableName with createColumns. An empty array would yield only the prefix, name, opener
     * and closer, with no columns or separators.
     */
    public final String buildCreateStatement() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(tableName);
        stringBuilder.append(StringDecoder.decode(""));
        int length = createColumns.length;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(createColumns[i]);
            if (i < createColumns.length - 1) {
                stringBuilder.append(StringDecoder.decode(""));
            }
        }
        stringBuilder.append(StringDecoder.decode(""));
        String statement = stringBuilder.toString();
        return statement;
    }
}
