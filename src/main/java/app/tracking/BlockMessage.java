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
        /** Answer of a click handler that reported the click itself: nothing more is sent. */
        public static final Info PLACEHOLDER = new Info("placeholder");

        private final String content;

        public Info(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
