package app.tracking;

/** Entry points of the push status reporting: connects the token sources and reports task events and user actions. */
public final class PushFacade {
    private static final String TAG = "PushFacade";

    private PushFacade() {
    }

    /** Starts the vendor token sources; every token they hand over is bound on the push server. */
    public static void connect() {
        PushDispatcher.start(new TokenListener() {
            @Override
            public void onTokenChanged(PushPlatform platform, String token) {
                BlockReporter.sendMessage(platform, token, null, DeliveryMode.TIMELY);
            }
        });
    }

    /** Reports what happened to a delivered task (shown / blocked for a reason). */
    public static void sendEvent(BlockAction action, BlockAction.Info info, EventWrapper task) {
        if (action == null || task == null) {
            return;
        }
        report(PushStage.EVENT, action.getContent(), info != null ? info.getContent() : null, task);
    }

    /** Reports a user action on a shown task (e.g. a click) and its outcome. */
    public static void sendAction(BlockMessage action, BlockMessage.Info info, EventWrapper task) {
        if (action == null || task == null) {
            return;
        }
        report(PushStage.ACTION, action.getContent(), info != null ? info.getContent() : null, task);
    }

    private static void report(PushStage stage, String status, String statusInfo, EventWrapper wrapper) {
        PushTask task = wrapper instanceof PushTask ? (PushTask) wrapper : new PushTask(wrapper);
        if (!task.isValid()) {
            LogDispatcher.warn(TAG, stage + " " + status + " without push id");
            return;
        }
        PushTokenCache.getInstance().add(new PushStatusReport(stage, status, statusInfo, task));
    }
}
