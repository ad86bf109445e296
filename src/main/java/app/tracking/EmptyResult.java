/*
 * ResolveResult whose key and value are both empty strings; the package-private constructor keeps
 * creation inside this package, and EmptyConfigProvider.resolve returns a new one per call.
 */
package app.tracking;

public final class EmptyResult implements ResolveResult {

    private final String key;
    private final String value;

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    EmptyResult() {
        this.key = "";
        this.value = "";
    }
}
