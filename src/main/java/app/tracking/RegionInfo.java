package app.tracking;

/**
 * What a RegionProvider hands out for one Region: its server code and its tag.
 */
public final class RegionInfo {
    private final String code;
    private final String tag;

    public RegionInfo(String code, String tag) {
        this.code = code;
        this.tag = tag;
    }

    public final String getCode() {
        return code;
    }

    public final String getTag() {
        return tag;
    }
}
