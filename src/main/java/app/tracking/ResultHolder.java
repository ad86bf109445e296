/*
 * Holds a result: a code that starts at -1, an ok flag that starts false, an optional names array,
 * and a set of AdType2 listeners that starts empty.
 */
package app.tracking;

import java.util.HashSet;

public final class ResultHolder {
    private int code;
    private HashSet<AdType2> listeners;
    private String[] names;
    private boolean ok;

    public ResultHolder() {
        this.code = -1;
        this.listeners = new HashSet<>();
    }

    public final boolean isOk() {
        return this.ok;
    }

    public final String[] getNames() {
        return this.names;
    }

    public final int getCode() {
        return this.code;
    }

    public final HashSet<AdType2> getListeners() {
        return this.listeners;
    }
}
