package com.dorvitec.business.atc;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import app.tracking.TouchEvent;

/**
 * One recorded touch gesture for the touch report (TouchRecorder → ReportCache): the gesture's
 * motion events (at most 22 of them), how many events it had in all, the kind of touch the
 * caller gave, the package and the time it ended. Cached on disk (Serializable) until uploaded.
 */
public final class AtData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("mes")
    private final ArrayList<TouchEvent> mes;

    @SerializedName("count")
    private final int count;

    @SerializedName("type")
    private final int type;

    @SerializedName("pkg")
    private final String packageName;

    @SerializedName("ts")
    private final long timestamp;

    public AtData(Context context, int type, ArrayList<TouchEvent> events, int count) {
        this.type = type;
        this.mes = events;
        this.count = count;
        this.packageName = context != null ? context.getPackageName() : "";
        this.timestamp = System.currentTimeMillis();
    }

    public final ArrayList<TouchEvent> getMes() {
        return mes;
    }

    @Override
    public String toString() {
        return "AtData(type=" + type + ", count=" + count + ", events=" + (mes != null ? mes.size() : 0) + ")";
    }
}
