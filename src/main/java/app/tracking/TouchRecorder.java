/*
 * Gathers the motion events of one touch gesture in a shared static list and turns them into a
 * single report when the gesture ends. Each ACTION_DOWN starts a new list and a new random group
 * id, and every event, the first included, is converted by TouchEventTracker and appended.
 * ACTION_UP or ACTION_CANCEL writes the summed accumulated fields onto the last event and thins
 * long lists. The result is wrapped in an AtData with the original count and enqueued on the
 * tracker's session if one exists. The list and group id are static fields with no locking, so
 * calls for one gesture need to arrive in order.
 */
package app.tracking;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;

import com.dorvitec.business.atc.AtData;

import java.util.ArrayList;
import java.util.UUID;

public final class TouchRecorder {

    public static final TouchRecorder INSTANCE = new TouchRecorder();

    private static ArrayList<TouchEvent> events = new ArrayList();
    /**
     * Random id set when the class loads and renewed per gesture; every event created in that
     * gesture gets it.
     */
    private static String groupId;
    static {
        String uuid = UUID.randomUUID().toString();
        Checks.checkValueNotNull(uuid, StringDecoder.decode(""));
        groupId = uuid;
    }

    private TouchRecorder() {
    }

    public final void record(Context context, MotionEvent motionEvent, int i) {
        Checks.checkParamNotNull(context, StringDecoder.decode(""));
        Checks.checkParamNotNull(motionEvent, StringDecoder.decode(""));
        // Events that arrive before any DOWN join the list left by the previous reset.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            events = new ArrayList();
            String uuid = UUID.randomUUID().toString();
            Checks.checkValueNotNull(uuid, StringDecoder.decode(""));
            groupId = uuid;
        }
        if (events == null) {
            return;
        }
        Resources resources = context.getResources();
        Checks.checkValueNotNull(resources, StringDecoder.decode(""));
        TouchEvent created = TouchEventTracker.INSTANCE.createEvent(motionEvent, resources.getDisplayMetrics(), groupId, 1);
        ArrayList arrayList = events;
        arrayList.add(created);
        // Only gesture-ending actions go on to summarize and report; other actions just add to the
        // list.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            return;
        }
        arrayList = events;
        Object obj = arrayList.get(arrayList.size() - 1);
        Checks.checkValueNotNull(obj, StringDecoder.decode(""));
        TouchEvent touchEvent = (TouchEvent) obj;
        long j = 0L;
        long j2 = 0L;
        long j3 = 0L;
        // Null values count as 0 and values that do not parse as a long are skipped; the sums
        // include the last event's own values before they are overwritten.
        for (TouchEvent touchEvent2 : events) {
            try {
                String accumulated_touch_major_distance = touchEvent2.getAccumulated_touch_major_distance();
                long parseLong = accumulated_touch_major_distance != null ? Long.parseLong(accumulated_touch_major_distance) : 0;
                j2 += parseLong;
            } catch (NumberFormatException e) {
            }
            try {
                String accumulated_touch_minor_distance = touchEvent2.getAccumulated_touch_minor_distance();
                long parseLong2 = accumulated_touch_minor_distance != null ? Long.parseLong(accumulated_touch_minor_distance) : 0;
                j3 += parseLong2;
            } catch (NumberFormatException e) {
            }
            try {
                String accumulated_pressure = touchEvent2.getAccumulated_pressure();
                long parseLong3 = accumulated_pressure != null ? Long.parseLong(accumulated_pressure) : 0;
                j += parseLong3;
            } catch (NumberFormatException e) {
            }
        }
        touchEvent.setAccumulated_touch_minor_distance(String.valueOf(j3));
        touchEvent.setAccumulated_touch_major_distance(String.valueOf(j2));
        touchEvent.setAccumulated_pressure(String.valueOf(j));
        // Count before thinning, passed to AtData so the report keeps the true gesture length.
        int size = events.size();
        ArrayList arrayList2 = new ArrayList();
        // Long gestures are reduced to the first event, up to 20 evenly spaced ones and the last event
        if (events.size() > 22) {
            arrayList2.add(events.get(0));
            // With 45 events, step = (45 - 2) / 20 = 2, so indexes 0, 2, 4 … 40 and then 44 are
            // kept, 22 events in all.
            int size2 = (events.size() - 2) / 20;
            for (int i2 = 1; i2 <= 20; i2++) {
                if (size2 * i2 < events.size()) {
                    arrayList2.add(events.get(i2 * size2));
                }
            }
            arrayList = events;
            arrayList2.add(arrayList.get(arrayList.size() - 1));
        } else {
            // Short lists are passed on whole; events is replaced by a new list below, so the
            // report keeps this list object.
            arrayList2 = events;
        }
        AtData atData = new AtData(context, i, arrayList2, size);
        ReportCache session = TouchEventTracker.INSTANCE.getSession();
        // Without a session the report is dropped, but the list is still reset.
        if (session != null) {
            session.enqueueReport(atData);
        }
        // Starts an empty list, so any events between this UP and the next DOWN form a new batch
        // under the old group id.
        events = new ArrayList();
    }
}
