package app.tracking;

/** What ConfigProvider.resolve answers: the key asked for and its value. */
public interface ResolveResult {
    String getKey();

    String getValue();
}
