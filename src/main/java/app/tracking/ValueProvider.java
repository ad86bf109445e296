/*
 * A provider whose getters return the two constructor strings, each with the same suffix appended.
 * A null input yields the text "null" before the suffix, following Java string concatenation.
 */
package app.tracking;

public final class ValueProvider implements AppContext2.Provider {
    final String first;
    final String second;

    ValueProvider(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    @Override
    public String getFirst() {
        return this.first + StringDecoder.ccc("TgVW");
    }

    @Override
    public String getSecond() {
        return this.second + StringDecoder.ccc("TgVW");
    }
}
