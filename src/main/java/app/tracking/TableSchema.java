/*
 * Exposes one shared instance whose createStatement returns the table's create statement, resolved
 * once through StringDecoder when the class loads.
 */
package app.tracking;

/** The impression records table of RecordStore. */
public final class TableSchema {
    public static final TableSchema INSTANCE = new TableSchema();

    private static final String CREATE_STATEMENT = StringDecoder.decode("");

    private TableSchema() {
    }

    public final String createStatement() {
        return CREATE_STATEMENT;
    }
}
