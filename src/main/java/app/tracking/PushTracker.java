/*
 * Records push and notification activity as trace nodes pushed onto PageManager2. onRecord builds
 * an AdEventRecord carrying the caller's category, name, session id and value. onEvent and
 * onResult build EventState nodes typed PUSH_CLICK and NOTIFICATION_CLICK.
 */
package app.tracking;

import app.tracking.AdEventType.EventCategory;
import app.tracking.AdEventType.EventType;

//顶层类型为class的final类
public final class PushTracker implements EventListener {
    @Override
    public void onRecord(EventCategory eventCategory, String str, String str2, String str3, String str4) {
        Checks.checkParameterIsNotNull(eventCategory, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        AdEventRecord adEventRecord = new AdEventRecord();
        // When the caller gives no title, one is generated by the IdGenerator overload that takes
        // a decoded argument.
        if (str3 == null) {
            str3 = IdGenerator.generateId(StringDecoder.decode(""));
        }
        adEventRecord.setTitle(str3);
        adEventRecord.setName(str);
        adEventRecord.setType(eventCategory);
        // Overwrites the config session id set by the AdEventRecord constructor, even when str2 is
        // null.
        adEventRecord.setSessionId(str2);
        adEventRecord.setValue(str4);
        PageManager2.Companion.pushPage(adEventRecord);
    }

    @Override
    public void onEvent(String str) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        EventState eventState = new EventState();
        eventState.setTitle(IdGenerator.generateId());
        eventState.setName(str);
        eventState.setEventType(EventType.PUSH_CLICK);
        PageManager2.Companion.pushPage(eventState);
    }

    @Override
    public void onResult(String str, String str2, boolean z) {
        EventState eventState = new EventState();
        eventState.setTitle(IdGenerator.generateId());
        eventState.setName(str);
        eventState.setCategory(str2);
        eventState.setEventType(EventType.NOTIFICATION_CLICK);
        PageManager2.Companion.pushPage(eventState);
    }
}
