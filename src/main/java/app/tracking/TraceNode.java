/*
 * Plain record for one step in a trace. It holds a name, a title, a timestamp, an event state and
 * a node kind, plus preview and next links to neighbouring nodes. setParent and getParent read and
 * write the preview link, and setting a link on one node does not change the other node.
 * setEventKind is a second setter for state, which has no getter.
 */
package app.tracking;

public class TraceNode {

    private String name;

    private String title;

    private long timestamp;

    private AdEventType state;

    private NodeKind kind;

    private TraceNode preview;

    private TraceNode next;

    public final String getName() {
        return name;
    }

    public final void setName(final String className) {
        this.name = className;
    }

    public final void setTitle(final String fragmentTag) {
        this.title = fragmentTag;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTimestamp(final long timeStamp) {
        this.timestamp = timeStamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setState(final AdEventType state) {
        this.state = state;
    }

    public final void setEventKind(final AdEventType kind) {
        setState(kind);
    }

    public final void setKind(final NodeKind kind) {
        this.kind = kind;
    }

    public final NodeKind getKind() {
        return kind;
    }

    public final void setParent(final TraceNode preview) {
        this.preview = preview;
    }

    public final TraceNode getParent() {
        return preview;
    }

    public final void setNext(final TraceNode next) {
        this.next = next;
    }

    public final TraceNode getNext() {
        return next;
    }
}
