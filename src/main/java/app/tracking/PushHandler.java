/*
 * Turns push events into parsed messages and drives reporting and app callbacks for them.
 * parseEvent decodes an event's Base64 payload into its SchemaType's class by reflection,
 * accepting only types registered through addAllowedTypes. handle reports delivery of one event,
 * then reports a click itself or passes the message to the app's click handler on the main thread.
 * processPendingEvents walks PushClient's stored events and, once an event's send callback passes,
 * hands its message to the app's interceptor on a three-thread pool, waiting up to six minutes for
 * the batch.
 */
package app.tracking;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.nip.opa.response.PushEvent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 推送事件处理器
 */
public class PushHandler {

    private static final String TAG = "";

    /**
     * Starts empty, so parseEvent rejects every event until addAllowedTypes is called.
     */
    private static CopyOnWriteArrayList<SchemaType> allowedTypes = new CopyOnWriteArrayList<>();
    /**
     * Read and written under the class lock, it rejects batch runs starting within 3 seconds of
     * the last one.
     */
    private static volatile long lastRunTime = 0;

    /**
     * 是否正在处理未发送的事件
     */
    private static volatile boolean running = false;

    /**
     * 线程池，任务队列最多 20 个
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(
            3,
            3,
            20L,
            TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(20),
            new NamedThreadFactory(StringDecoder.decode("")),
            new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Bound to the main looper, so handle runs the app's click handler on the UI thread whatever
     * thread called it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());


    public static void addAllowedTypes(SchemaType[] allowed) {
        if (allowed == null) return;
        allowedTypes.addAll(Arrays.asList(allowed));
    }

    public static void handle(final PushEvent event) {
        //解析事件不报错
        Object message = parseEvent(event, false);
        // Delivery is reported on both channels before the message check, so an event that fails
        // to parse is still marked as passed.
        final EventWrapper wrapper = new EventWrapper(event);
        //标记传送成功
        EventReporter.report(Item2.PASS, null, wrapper);
        PushFacade.sendEvent(BlockAction.SUCCESS, null, wrapper);

        //获取用户自定义回调
        PushService.ClickHandler actionCallback = PushManager2.getInstance().getActionCallback();

        if (message == null || actionCallback == null) {
            //无自定义回调或者解析数据错误，直接上报点击
            PushFacade.sendAction(BlockMessage.CLICK, null, wrapper);
            return;
        }

        //主线程执行自定义回调、处理自定义结果
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //用户自定义处理结果
                BlockMessage.Info result = actionCallback.handle(wrapper, message);
                // A result equal to PLACEHOLDER suppresses the click report; any other value, null
                // included, is sent with it.
                if (!BlockMessage.Info.PLACEHOLDER.equals(result)) {
                    PushFacade.sendAction(BlockMessage.CLICK, result, wrapper);
                }
            }
        });

    }

    /**
     * 遍历处理所有未发送事件
     */
    public static void processPendingEvents() {

        //检查本地消息开关是否打开
        boolean isOn = NotiConfigSync.isSwitchOn();
        if (!isOn) {
            return;
        }

        //是否在运行重发
        if (running) {
            return;
        }
        // The flag blocks overlapping batches; each early return below clears it so later calls
        // can run.
        running = true;

        //在短时间类，检测是否是多次调用本接口
        synchronized (PushHandler.class) {
            long current = System.currentTimeMillis();
            // Math.abs also catches a clock set back: last run 10,000 and now 8,500 differ by
            // 1,500, inside the 3,000 window, so the call returns.
            if (Math.abs(current - lastRunTime) <= 3000) {
                running = false;
                return;
            }
            lastRunTime = current;
        }

        final PushService.MessageInterceptor eventCallback = PushManager2.getInstance().getEventCallback();

        List<PushEvent> events = PushClient.getInstance().getEvents();
        if (events == null || events.size() == 0) {
            running = false;
            return;
        }

        //只在遍历完成后才继续下一次发事件
        final CountDownLatch latch = new CountDownLatch(events.size());
        for (final PushEvent event : events) {

            // 解析数据
            final Object message = parseEvent(event, false);
            final EventWrapper wrapper = new EventWrapper(event);

            // Parsing runs with reporting off, so an event whose payload fails here is skipped
            // without a block report.
            if (message == null) {
                latch.countDown();
                continue;
            }

            // 分支开关是否开启？
            if (!BranchSwitchCache.isBranchEnabled(event.getBranch())) {
                //分支未开启，上报屏蔽
                PushClient.getInstance().sendWithCallback(event.getEventId(), event.getTaskId(), new Listener() {

                    @Override
                    public void onPass() {
                        //上报分类屏蔽
                        PushFacade.sendEvent(
                                BlockAction.BLOCK,
                                BlockAction.Reason.ED_BLOCK_CATEGORY,
                                wrapper);
                    }

                    @Override
                    public void onFail() {
                        latch.countDown();
                    }
                });
                continue;
            }

            if (eventCallback == null) {
                latch.countDown();
                continue;
            }

            LogDispatcher.verbose(TAG, StringDecoder.decode("") + wrapper.getPushId());
            // The interceptor runs only after the send callback passes.
            PushClient.getInstance().sendWithCallbacks(event.getEventId(), event.getTaskId(), new Listener() {
                @Override
                public void onPass() {
                    LogDispatcher.verbose(TAG, StringDecoder.decode("") + wrapper.getPushId());
                    // When all three threads are busy and 20 tasks already wait, the oldest queued
                    // task is dropped to admit this one.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            eventCallback.handle(wrapper, message);
                        }
                    });
                }

                @Override
                public void onFail() {
                    latch.countDown();
                }
            });

        }

        //最多等待 6 分钟
        try {
            // Running is cleared whether the wait ends by count, timeout or interrupt, so the next
            // call can start a new batch.
            latch.await(6, TimeUnit.MINUTES);
            running = false;
        } catch (InterruptedException ignore) {
            running = false;
        }
    }

    /**
     * Returns the parsed message or null; with report set, each rejection is also reported as a
     * block with its reason.
     */
    public static Object parseEvent(PushEvent event, boolean report) {

        EventWrapper wrapper = new EventWrapper(event);

        String type = event.getType();
        String value = event.getPayload();

        SchemaType actionType = SchemaType.valueOfString(type);
        if (actionType == null || !allowedTypes.contains(actionType)) {
            if (report) {
                EventReporter.report(Item2.BLOCK, Item2.Content.BLOCK_SUPPORT_FAIL, wrapper);
            }
            return null;
        }
        LogDispatcher.verbose(TAG, StringDecoder.decode("") + type + StringDecoder.decode("") + value + StringDecoder.decode("") + actionType + StringDecoder.decode("") + actionType.getClazz().getSimpleName());

        if (value == null || value.length() == 0) {
            if (report) {
                EventReporter.report(Item2.BLOCK, Item2.Content.BLOCK_PARSE_FAIL, wrapper);
            }
            return null;
        }


        try {
            //base64值转化成二进制数据
            byte[] body = Base64.decode(value, Base64.DEFAULT);

            //解析二进制数据
            Method method = actionType.getClazz().getMethod(StringDecoder.decode(""), byte[].class);
            // The decoded method name is looked up as a public method taking a byte array and
            // invoked with the class as receiver, which a static method ignores; a missing method
            // or decode error falls into the catch.
            Object result = method.invoke(actionType.getClazz(), body);

            // A result of another type, or null, counts as a parse failure rather than being
            // returned.
            if (actionType.getClazz().isInstance(result)) {
                return result;
            }
            if (report) {
                EventReporter.report(Item2.BLOCK, Item2.Content.BLOCK_PARSE_FAIL, wrapper);
            }
            return null;

            //try-catch包含所有异常，Throwable是所有异常和错误的基类
        } catch (Throwable e) {

            if (report) {
                EventReporter.report(Item2.BLOCK, Item2.Content.BLOCK_PARSE_FAIL, wrapper);
            }

            //打印错误
            LogDispatcher.error(TAG, StringDecoder.decode("") + e.getMessage());
        }
        return null;
    }


    public interface Listener {
        void onPass();

        void onFail();
    }

}
