package app.tracking;

import java.util.HashMap;

/**
 * Extra key/value pairs handed to the ad engine at start-up (see ExtrasSource).
 */
public final class Extras extends HashMap<String, Object> {

    public final Extras getExtras() {
        return this;
    }
}
