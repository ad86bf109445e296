/*
 * Callback contract that supplies status info and runs a given action string.
 */
package app.tracking;

public interface ActionCallback {
    BlockMessage.Info getActStatusInfo();

    void run(String action);
}
