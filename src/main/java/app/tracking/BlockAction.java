package app.tracking;

import java.util.Locale;

/** What happened to a delivered push task: shown successfully or blocked (with a reason). */
public enum BlockAction {
    SUCCESS,
    BLOCK;

    public String getContent() {
        return name().toLowerCase(Locale.US);
    }

    /** Detail of an outcome. */
    public interface Info {
        String getContent();
    }

    /** Why a task was blocked. */
    public enum Reason implements Info {
        ED_BLOCK_CATEGORY,
        ED_BLOCK_CONTENT,
        ED_BLOCK_EXPIRE,
        ED_BLOCK_TARGET;

        @Override
        public String getContent() {
            return name().toLowerCase(Locale.US);
        }
    }
}
