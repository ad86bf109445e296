package app.tracking;

import java.util.Locale;

/** Local delivery log items: a push task passed the checks or was blocked (Content = why). */
public enum Item2 {
    PASS,
    BLOCK;

    public enum Content {
        BLOCK_EXPIRE,
        BLOCK_PARSE_FAIL,
        BLOCK_SUPPORT_FAIL;

        public String getValue() {
            return name().toLowerCase(Locale.US);
        }
    }
}
