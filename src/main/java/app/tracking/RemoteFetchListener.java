package app.tracking;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shared listener whose only effect is a debug log line.
 */
final class RemoteFetchListener<TResult> implements OnCompleteListener<Boolean> {
	public static final RemoteFetchListener INSTANCE = new RemoteFetchListener();

	RemoteFetchListener() {
	}

	@Override
	public final void onComplete(Task<Boolean> task) {
		Checks.checkParameter(task, "task");
		// getResult() throws when the task failed, so it is read only for a successful fetch.
		if (task.isSuccessful()) {
			Logger.logDebug("CPRemoteConfigHelper", "fetchAndActivate: " + task.getResult());
		} else {
			Logger.logDebug("CPRemoteConfigHelper", "fetchAndActivate failed: " + task.getException());
		}
	}
}
