/*
 * One shared AdSession, named with a decoded default at class load; PushSessionState may rename
 * it.
 */
package app.tracking;

public final class PushSubscriber extends AdSession {
    public static final PushSubscriber instance = new PushSubscriber();

    private PushSubscriber() {
    }

    static {
        (PushSubscriber.instance).setName(StringDecoder.decode(""));
    }
}
