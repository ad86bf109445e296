/*
 * Runs install-tracking work on one background HandlerThread. start() creates the thread's
 * Handler, queues a purge of expired records, then registers a broadcast receiver whose events
 * become removal messages. sendEvent wraps a hash and a source with the current time into a record
 * and queues it as an add message. MessageCallback runs on that thread and sends each message code
 * to the shared InstallTracker, so all tracker calls happen in queue order on a single thread.
 * Both sendEvent and receiver events drop their work while the handler is null, so start() must
 * come first.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

class BackgroundEventHandler {
    private HandlerThread thread;
    private Handler handler;
    private MessageCallback callback;

    private Context context;
    private EventReceiver receiver;

    BackgroundEventHandler(Context context, long expirationWindow) {
        this.context = context;
        this.receiver = new EventReceiver() {
            @Override
            protected void onEvent(Context context, String packageName) {
                // Events are dropped while no handler exists; the package name travels as the
                // message object of a MESSAGE_EVENT_REMOVED message.
                if (handler != null) {
                    Message msg = handler.obtainMessage(MessageCallback.MESSAGE_EVENT_REMOVED, packageName);
                    msg.sendToTarget();
                }
            }
        };

        String name = StringDecoder.decode("");
        this.thread = new HandlerThread(name);
        this.callback = new MessageCallback(new InstallTracker(context, expirationWindow));
    }

    public void start() {
        thread.start();
        // The handler is bound to the new thread's looper, so thread.start() must run first;
        // getLooper() waits until that looper is ready.
        handler = new Handler(thread.getLooper(), callback);

        // The purge is queued before the receiver is registered, so it runs ahead of any removal
        // message that receiver produces.
        Message msg = handler.obtainMessage(MessageCallback.MESSAGE_EVENT_PURGE);
        msg.sendToTarget();

        EventReceiver.register(context, receiver);
    }

    public void sendEvent(String referrerHash, String source) {
        // Calls made before start() are silently dropped.
        if (handler != null) {
            InstallRecord record = new InstallRecord(referrerHash, source, System.currentTimeMillis());
            Message msg = handler.obtainMessage(MessageCallback.MESSAGE_EVENT_ADD, record);
            msg.sendToTarget();
        }
    }

    static class MessageCallback implements Handler.Callback {
        public static final int MESSAGE_EVENT_PURGE = 1;
        public static final int MESSAGE_EVENT_ADD = 2;
        public static final int MESSAGE_EVENT_REMOVED = 3;

        private InstallTracker sender;

        MessageCallback(InstallTracker sender) {
            this.sender = sender;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (msg.what == MESSAGE_EVENT_PURGE) {
                    if (sender != null) {
                        sender.purgeExpired();
                    }
                    return true;
                }

                if (msg.what == MESSAGE_EVENT_ADD) {
                    if (msg.obj instanceof InstallRecord) {
                        InstallRecord content = (InstallRecord) msg.obj;

                        if (sender != null) {
                            sender.addRecord(content);
                        }
                    }
                    return true;
                }

                if (msg.what == MESSAGE_EVENT_REMOVED) {
                    if (msg.obj instanceof String) {
                        String packageName = (String) msg.obj;
                        if (sender != null) {
                            sender.onPackageRemoved(packageName);
                        }
                    }
                    return true;
                }

                return false;
            } catch (Throwable e) {
                // failures while handling a message are ignored
            }

            return false;
        }
    }
}
