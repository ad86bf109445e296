/*
 * Turns screen-tracking callbacks into trace nodes. Session start and restart, page show and hide,
 * and custom events each build a node titled with a generated id and push it onto PageManager2.
 * Session pause and end skip the node tree and go straight to EventLogger as maps. Start and
 * restart nodes are then labelled with the name of their nearest ancestor that is not an
 * AdEventRecord.
 */
package app.tracking;

import app.tracking.AdEventType.EventType;

//顶层类型为class的final类
public final class EventTracker implements ScreenTracker {
    @Override
    public void startSession(String str) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        PageResult pageResult = new PageResult();
        pageResult.setTitle(IdGenerator.generateId());
        pageResult.setStatus(EventType.SESSION_START);
        PageManager2.Companion.pushPage(pageResult);
        // The label is looked up only after pushPage, by walking the new node's getParent() chain;
        // with no qualifying ancestor it stays null.
        pageResult.setLabel(findSessionId(pageResult));
    }

    @Override
    public void restartSession(String str) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        PageResult pageResult = new PageResult();
        pageResult.setTitle(IdGenerator.generateId());
        pageResult.setStatus(EventType.SESSION_RESTART);
        PageManager2.Companion.pushPage(pageResult);
        pageResult.setLabel(findSessionId(pageResult));
    }

    @Override
    public void pauseSession(String str) {
        // Builds an AnalyticsEvent from the event type and the given string and logs its map at
        // once, so nothing is pushed onto the page stack.
        EventLogger.logEvent(StringDecoder.decode(""), AnalyticsEvent.Companion.create(EventType.SESSION_PAUSE, str).toMap());
    }

    @Override
    public void endSession(String str) {
        EventLogger.logEvent(StringDecoder.decode(""), AnalyticsEvent.Companion.create(EventType.SESSION_END, str).toMap());
    }

    @Override
    public void showPage(String str, String str2, String str3, String str4) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        AnalyticsEvent3 analyticsEvent3 = new AnalyticsEvent3();
        analyticsEvent3.setType(EventType.PAGE_SHOW);
        analyticsEvent3.setTitle(IdGenerator.generateId());
        analyticsEvent3.setName(str);
        // Arguments map as second to label, third to action and fourth to category; hidePage uses
        // the same mapping.
        analyticsEvent3.setLabel(str2);
        analyticsEvent3.setAction(str3);
        analyticsEvent3.setCategory(str4);
        PageManager2.Companion.pushPage(analyticsEvent3);
    }

    @Override
    public void hidePage(String str, String str2, String str3, String str4) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        AnalyticsEvent3 analyticsEvent3 = new AnalyticsEvent3();
        analyticsEvent3.setType(EventType.PAGE_HIDE);
        analyticsEvent3.setTitle(IdGenerator.generateId());
        analyticsEvent3.setName(str);
        analyticsEvent3.setAction(str3);
        analyticsEvent3.setLabel(str2);
        analyticsEvent3.setCategory(str4);
        PageManager2.Companion.pushPage(analyticsEvent3);
    }

    @Override
    public void sendEvent(String str, String str2, String str3) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        Checks.checkParameterIsNotNull(str2, StringDecoder.decode(""));
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.setName(str);
        clickEvent.setTitle(IdGenerator.generateId());
        // The element id may be null; only the name and the page name are checked.
        clickEvent.setElementId(str3);
        clickEvent.setPageName(str2);
        PageManager2.Companion.pushPage(clickEvent);
    }


    //向上查找第一个不是广告记录的父节点
    private final String findSessionId(TraceNode traceNode) {
        // Example: for a chain of node, then an AdEventRecord, then a PageResult named "home", the
        // ad record is skipped and "home" is returned. If the chain holds only ad records or the
        // node has no parent, the result is null.
        TraceNode parent = traceNode.getParent();
        String str = null;
        while (true) {
            if (parent != null) {
                if (!isAdEvent(parent)) {
                    str = parent.getName();
                    break;
                }
                parent = parent.getParent();
            } else {
                break;
            }
        }
        return str;
    }

    private final boolean isAdEvent(TraceNode traceNode) {
        return traceNode != null && (traceNode instanceof AdEventRecord);
    }
}
