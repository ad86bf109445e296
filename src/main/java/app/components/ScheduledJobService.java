package app.components;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.tracking.AdsFacade;

/**
 * Job of the keep-alive job process (API 24+): each run makes sure the keep-alive service runs.
 */
public final class ScheduledJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            AdsFacade.getInstance().send(getApplicationContext(), KeepAliveService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
