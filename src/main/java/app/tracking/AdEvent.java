/*
 * Immutable record of an ad-related event. The constructor requires a category, a source and a
 * session id. toMap flattens the record into eleven string entries for reporting, and equals,
 * hashCode and toString cover every stored field. The event category may be null and is written to
 * the map as a null value. The page-name entry is not a stored field: toMap reads it from the
 * AnalyticsManager singleton on each call, so two calls on the same event can return different
 * maps.
 */
package app.tracking;

import app.tracking.AdEventType.EventCategory;

import java.util.Map;
import kotlin.Pair;

//顶层类型为数据类
public final class AdEvent {
    private final String name;
    private final AdEventType category;
    /**
     * Nullable, because the constructor does not check it; toMap and hashCode both test it for
     * null before use.
     */
    private final EventCategory type;
    private final NodeKind source;
    private final String title;
    private final String url;
    private final long startTime;
    private final long endTime;
    private final String sessionId;
    private final String referrer;
    private final String extra;

    /**
     * Only category, source and sessionId (the ninth argument) are checked here; name, type,
     * title, url, referrer and extra may be null.
     */
    public AdEvent(String str, AdEventType adEventType, EventCategory eventCategory, NodeKind nodeKind, String str2, String str3, long j, long j2, String str4, String str5, String str6) {
        Checks.checkParameterIsNotNull(adEventType, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(nodeKind, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(str4, StringDecoder.decode(""));
        this.name = str;
        this.category = adEventType;
        this.type = eventCategory;
        this.source = nodeKind;
        this.title = str2;
        this.url = str3;
        this.startTime = j;
        this.endTime = j2;
        this.sessionId = str4;
        this.referrer = str5;
        this.extra = str6;
    }

    /**
     * Default-argument bridge: bit value 2 in mask i replaces the passed category with
     * AdEventType.AD, so mask 2 with a null category still passes the primary constructor's check;
     * no other bit is read.
     */
    public /* synthetic */ AdEvent(String str, AdEventType adEventType, EventCategory eventCategory, NodeKind nodeKind, String str2, String str3, long j, long j2, String str4, String str5, String str6, int i, ConstructorMarker defaultConstructorMarker) {
        this(str, (i & 2) != 0 ? AdEventType.AD : adEventType, eventCategory, nodeKind, str2, str3, j, j2, str4, str5, str6);
    }

    public final Map<String, String> toMap() {
        // Eleven pairs are filled in a fixed slot order and then handed to CollectionUtils.toMap;
        // the two longs become decimal text, e.g. startTime 1500 is stored as "1500".
        Pair[] pairArr = new Pair[11];
        pairArr[0] = KeyValues.of(StringDecoder.decode(""), this.name);
        pairArr[1] = KeyValues.of(StringDecoder.decode(""), this.category.name());
        String decode = StringDecoder.decode("");
        EventCategory eventCategory = this.type;
        pairArr[2] = KeyValues.of(decode, eventCategory != null ? eventCategory.getType() : null);
        pairArr[3] = KeyValues.of(StringDecoder.decode(""), this.source.name());
        String decode2 = StringDecoder.decode("");
        // Slot 4 takes the current page name at call time; the title field is never written to the
        // map.
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Checks.checkExpressionValueIsNotNull(analyticsManager, StringDecoder.decode(""));
        pairArr[4] = KeyValues.of(decode2, analyticsManager.getCurrentPageName());
        pairArr[5] = KeyValues.of(StringDecoder.decode(""), this.url);
        pairArr[6] = KeyValues.of(StringDecoder.decode(""), String.valueOf(this.startTime));
        // sessionId sits in slot 7 and endTime in slot 8, the reverse of AnalyticsEvent4.toMap.
        pairArr[7] = KeyValues.of(StringDecoder.decode(""), this.sessionId);
        pairArr[8] = KeyValues.of(StringDecoder.decode(""), String.valueOf(this.endTime));
        pairArr[9] = KeyValues.of(StringDecoder.decode(""), this.referrer);
        pairArr[10] = KeyValues.of(StringDecoder.decode(""), this.extra);
        return CollectionUtils.toMap(pairArr);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof AdEvent) {
                AdEvent adEvent = (AdEvent) obj;
                // Reference fields are compared pair by pair through Checks.checkNotNull, and the
                // && chain stops at the first pair that fails.
                if (Checks.checkNotNull((Object) this.name, (Object) adEvent.name) && Checks.checkNotNull(this.category, adEvent.category) && Checks.checkNotNull(this.type, adEvent.type) && Checks.checkNotNull(this.source, adEvent.source) && Checks.checkNotNull((Object) this.title, (Object) adEvent.title) && Checks.checkNotNull((Object) this.url, (Object) adEvent.url)) {
                    // z starts true and becomes false only when the start times match, so the
                    // remaining comparisons run only for equal startTime.
                    if (this.startTime == adEvent.startTime) {
                        z = false;
                    }
                    if (!z) {
                        if (this.endTime == adEvent.endTime && Checks.checkNotNull((Object) this.sessionId, (Object) adEvent.sessionId) && Checks.checkNotNull((Object) this.referrer, (Object) adEvent.referrer) && Checks.checkNotNull((Object) this.extra, (Object) adEvent.extra)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields that equals compares using the 31 multiplier, with null references
        // contributing 0, so equal events hash alike.
        String str = this.name;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        AdEventType adEventType = this.category;
        int hashCode2 = ((hashCode + (adEventType != null ? adEventType.hashCode() : 0)) * 31) + 0;
        EventCategory eventCategory = this.type;
        int hashCode3 = ((hashCode2 + (eventCategory != null ? eventCategory.hashCode() : 0)) * 31) + 0;
        NodeKind nodeKind = this.source;
        int hashCode4 = ((hashCode3 + (nodeKind != null ? nodeKind.hashCode() : 0)) * 31) + 0;
        String str2 = this.title;
        int hashCode5 = ((hashCode4 + (str2 != null ? str2.hashCode() : 0)) * 31) + 0;
        String str3 = this.url;
        int hashCode6 = ((hashCode5 + (str3 != null ? str3.hashCode() : 0)) * 31) + 0;
        long j = this.startTime;
        long j2 = this.endTime;
        // Each long is folded to an int by XOR of its high and low 32-bit words; e.g. 4294967297
        // has both words equal to 1 and contributes 0.
        int i2 = (((hashCode6 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31;
        String str4 = this.sessionId;
        int hashCode7 = (i2 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.referrer;
        int hashCode8 = (hashCode7 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.extra;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode8 + i;
    }

    @Override
    public String toString() {
        // Joins decoded separator labels with every field in declaration order, including title,
        // which toMap leaves out.
        return StringDecoder.decode("") + this.name + StringDecoder.decode("") + this.category + StringDecoder.decode("") + this.type + StringDecoder.decode("") + this.source + StringDecoder.decode("") + this.title + StringDecoder.decode("") + this.url + StringDecoder.decode("") + this.startTime + StringDecoder.decode("") + this.endTime + StringDecoder.decode("") + this.sessionId + StringDecoder.decode("") + this.referrer + StringDecoder.decode("") + this.extra + StringDecoder.decode("");
    }
}
