package app.tracking;

/** A user action on a push message (e.g. a click) and the status the action ended in. */
public class BlockMessage {
    public static final BlockMessage CLICK = new BlockMessage("click");

    private final String content;

    public BlockMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** Status of an action, e.g. which kind of target the click opened. */
    public static class Info {
        private final String content;

        public Info(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
