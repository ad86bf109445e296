/*
 * Logs each string with AppLog2.logTagged, passing the stored message as the first argument.
 */
package app.tracking;

public class MessageSender {
    public String message;

    public MessageSender(String str) {
        this.message = str;
    }

    public void send(String str) {
        AppLog2.logTagged(this.message, str);
    }
}
