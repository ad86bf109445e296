/*
 * When run, calls the static zzke.ccc with the stored service and params, and then calls the
 * service's own ccc, in that order.
 */
package app.tracking;

import com.google.android.gms.measurement.internal.zzke;
import com.google.android.gms.measurement.internal.zzkj;

public final class UploadTask implements Runnable {
    private final zzke service;
    private final zzkj params;

    public UploadTask(zzke service, zzkj params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public final void run() {
        zzke.ccc(this.service, this.params);
        this.service.ccc();
    }
}
