/*
 * Carries one push event's identifiers so they can be reported: push id, batch id, custom data,
 * data type, channel and source. A task is valid only with a non-empty push id, and equality and
 * hashing go by push id alone.
 */
package app.tracking;

import android.text.TextUtils;

import com.nip.opa.response.PushEvent;

import java.util.HashMap;
import java.util.Map;

/** A push task (one server-side push event) as it is reported and passed in intents (JSON). */
public class PushTask extends EventWrapper {

    protected PushTask() {
    }

    public PushTask(PushEvent event) {
        super(event);
    }

    /**
     * Copies the fields of any EventWrapper, which lets PushFacade report a plain wrapper as a
     * PushTask.
     */
    public PushTask(EventWrapper wrapper) {
        super(wrapper.getPushId(), wrapper.getBatchId(), wrapper.getCustom(), wrapper.getDataType(),
                wrapper.getPushChannel(), wrapper.getPushSource());
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getPushId());
    }

    /**
     * Uses the same five keys as the tracker record in PushIntentHelper; the custom data is left
     * out.
     */
    public Map<String, String> toDPMap() {
        Map<String, String> map = new HashMap<>();
        map.put("push_id", getPushId());
        map.put("batch_id", getBatchId());
        map.put("data_type", getDataType());
        map.put("push_channel", getPushChannel());
        map.put("push_source", getPushSource());
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushTask)) return false;
        // Tasks with the same push id are equal whatever their other fields, so two batches of one
        // push count as one.
        return getPushId().equals(((PushTask) o).getPushId());
    }

    @Override
    public int hashCode() {
        return getPushId().hashCode();
    }
}
