/*
 * Report of a push task's stage and status, with optional detail text and app info, on top of the
 * common parameters. It is either serialized through its annotated fields or flattened by `toMap`.
 * `toMap` adds the stage, status and detail entries to the superclass map, then merges the task's
 * and the app's DP maps. `buildKey` combines the inherited timestamp with the push ID's hash, and
 * `isReady` checks that the required parts are present and the task is valid.
 */
package app.tracking;

import com.google.gson.annotations.SerializedName;
import androidx.annotation.NonNull;

import java.util.Map;

public final class PushStatusReport extends CommonParams {
    @SerializedName(value = "push_stage")
    private String stage;
    @SerializedName(value = "push_status")
    private String status;
    @SerializedName(value = "status_info")
    private String statusInfo;
    @SerializedName(value = "task")
    private PushTask task;

    @SerializedName(value = "app")
    private AppInfo appInfo;

    public PushStatusReport(@NonNull PushStage stage, @NonNull String status, String statusInfo, @NonNull PushTask task) {
        // The enum is stored by its constant name, so the report carries that string and not the
        // enum.
        this.stage = stage.name();
        this.status = status;
        this.statusInfo = statusInfo;
        this.task = task;
        this.appInfo = new AppInfo();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PushStatusReport)) return false;
        if (!super.equals(o)) return false;

        PushStatusReport that = (PushStatusReport) o;

        if (!stage.equals(that.stage)) return false;
        if (!status.equals(that.status)) return false;
        // A null `statusInfo` equals only another null one.
        if (statusInfo != null ? !statusInfo.equals(that.statusInfo) : that.statusInfo != null)
            return false;
        if (!task.equals(that.task)) return false;
        return appInfo.equals(that.appInfo);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + stage.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + (statusInfo != null ? statusInfo.hashCode() : 0);
        result = 31 * result + task.hashCode();
        result = 31 * result + appInfo.hashCode();
        return result;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = super.toMap();
        map.put(StringDecoder.decode(""), stage);
        map.put(StringDecoder.decode(""), status);
        // A null `statusInfo` is left out of the map instead of being stored as a null entry.
        if (statusInfo != null) map.put(StringDecoder.decode(""), statusInfo);

        // `putAll` overwrites existing keys, so if keys clash, app-info values win over task
        // values and both win over the entries above.
        map.putAll(task.toDPMap());
        map.putAll(appInfo.toDPMap());

        LogDispatcher.info(PushStatusReport.class.getSimpleName(), StringDecoder.decode("") + map);

        return map;
    }

    public String buildKey() {
        // `timestamp` is inherited from `CommonParams`. Two reports with the same timestamp and
        // the same push-ID hash produce the same key.
        return timestamp + StringDecoder.decode("") + task.getPushId().hashCode();
    }



    public boolean isReady() {
        // Beyond the null checks, the task must also pass its own `isValid` check.
        return stage != null && status != null && task != null && task.isValid();
    }
}
