/*
 * Collects stall callbacks from FrameClassifier, filters them by mode and ratio thresholds, and
 * saves qualifying ones as maps through a ConfigStore2. init stores the application context and
 * reporter, builds the detector only on the first call, attaches the classifier with this monitor
 * as its TraceSink, and starts it. recordStall moves each stall to an IO dispatch, where
 * handleStall applies the thresholds and, in the main process, buildReport and storeReport create,
 * log and save the report up to maxReportCount. scheduleCheck posts a delayed stop on a
 * main-looper Handler, and resume cancels that stop and restarts a stopped detector. The detector,
 * the reporter and the thresholds are static and shared by the single instance made in the static
 * initializer.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import kotlin.text.Regex;

public final class StallMonitor
implements TraceSink {

	/**
	 * Main-looper handler; its only use is to post and cancel checkRunnable.
	 */
	private final Handler handler;

	private final ArrayList<Map<String, Object>> pendingReports = new ArrayList<>();
	/**
	 * Set by init and resume, cleared by stopDetector; scheduleCheck, stopDetector and resume all
	 * test it, so it records whether the classifier is believed to be sampling.
	 */
	private boolean running;
	private Context appContext;

	/**
	 * Incremented on every storeReport call, including calls past the cap, and compared against
	 * maxReportCount before each save.
	 */
	private int reportCount;

	/**
	 * Posted by scheduleCheck; removing its own callbacks first clears any other queued copy
	 * before it stops the detector.
	 */
	private final Runnable checkRunnable = new Runnable() {
		@Override
		public void run() {
			getHandler().removeCallbacks(this);
			runStop(StallMonitor.this);
		}
	};

	/**
	 * Private; the only instance is the one the static initializer creates.
	 */
	private StallMonitor() {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Built once in init and never reset here, so a non-null value is what isInitialized reports.
	 */
	private static FrameClassifier.DetectorBuilder detector;
	/**
	 * Supplies the saved keys used to classify frames, and receives each saved report.
	 */
	private static ConfigStore2 reporter;

	/**
	 * Ratio thresholds compared in handleStall: normalThreshold gates the stack dump, and the
	 * other three gate saving for the FREEZE, ROOT and API modes.
	 */
	private static double normalThreshold = 2000;
	private static double freezeThreshold = 5000;
	private static double rootThreshold = 2000;
	private static double apiThreshold = 500;
	private static int sampleCount = 100;
	/**
	 * Delay in milliseconds passed to postDelayed, so the stop runs 10 s after the last
	 * scheduleCheck.
	 */
	private static long checkDelay = 10000;
	/**
	 * Upper bound on reports handed to the reporter over the lifetime of this instance.
	 */
	private static long maxReportCount = 100;

	/**
	 * Log tags and report-map keys, all filled by the static initializer from StringDecoder.
	 */
	private static final String logTag;
	private static final String logTagError;
	private static final String logTagStack;
	private static final String logTagSummary;
	private static String logTagDebug;

	private static String deviceIdKey;
	private static String reportType;
	private static String appIdKey;
	private static String typeKey;
	private static String durationKey;
	private static String stackKey;
	private static String timeKey;

	private static String topFrameKey;
	private static String topLineKey;
	private static String callerKey;
	private static String callerLineKey;
	private static String appNameKey;

	public static final Companion Companion;

	/**
	 * Substrings that isIgnored looks for in class names; created empty in the static initializer.
	 */
	private static final HashSet<String> ignoredPackages;

	private static final StallMonitor sharedInstance;

	private static StallMonitor instance;

	/**
	 * Carries one stall's arguments so that handleStall runs on the dispatcher's IO thread rather
	 * than on the thread that reported the stall.
	 */
	final class DispatchTask
	implements Runnable {
		private final StallMonitor monitor;
		private final long duration;
		private final FrameClassifier.FilterMode mode;
		private final StackTraceElement[] stack;
		private final double ratio;

		public DispatchTask(StallMonitor monitor, long duration, FrameClassifier.FilterMode mode, StackTraceElement[] stack, double ratio) {
			this.monitor = monitor;
			this.duration = duration;
			this.mode = mode;
			this.stack = stack;
			this.ratio = ratio;
		}

		@Override
		public void run() {
			dispatchStall(this.monitor, this.duration, this.mode, this.stack, this.ratio);
		}
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(ConstructorMarker marker) {
			this();
		}

		public final StallMonitor getMonitor() {
			return StallMonitor.getInstance();
		}

		public final StallMonitor getInstance() {
			return StallMonitor.getInstance();
		}

		/**
		 * Builds manufacturer-model-SDK-host, after each text part goes through its own regex
		 * replace, and lowercases it with Locale.ENGLISH so the result does not depend on the
		 * device locale; for example, cleaned parts A, B, 33 and H give a-b-33-h.
		 */
		public final String getDeviceId() {
			String host = Build
					.HOST;
			Checks.checkNotNullExpressionValue(host, StringDecoder.decode(""));
			CharSequence hostChars = (CharSequence) host;
			String hostPattern = StringDecoder
					.decode("");
			String cleanHost = new Regex(hostPattern).replace(hostChars,
					StringDecoder.decode(""));
			String manufacturer = Build.MANUFACTURER;
			Checks.checkNotNullExpressionValue(manufacturer, StringDecoder.decode(""));
			CharSequence manufacturerChars = (CharSequence) manufacturer;
			String manufacturerPattern = StringDecoder
					.decode("");
			String cleanManufacturer = new Regex(manufacturerPattern).replace(manufacturerChars,
					StringDecoder.decode(""));

			String mod = Build.MODEL;
			Checks.checkNotNullExpressionValue(mod, StringDecoder.decode(""));
			CharSequence modelChars = (CharSequence) mod;
			String modelPattern = StringDecoder
					.decode("");
			String str = cleanManufacturer + "-" + new Regex(modelPattern).replace(modelChars,
					StringDecoder.decode("")) + "-" + Build.VERSION.SDK_INT + "-" + cleanHost;
			Locale locale = Locale.ENGLISH;
			Checks.checkNotNullExpressionValue(locale, StringDecoder.decode(""));
			if (str == null) {
				throw new NullPointerError(StringDecoder.decode(""));
			}
			String did = str.toLowerCase(locale);
			Checks.checkNotNullExpressionValue(did, StringDecoder.decode(""));
			return did;
		}
	}

	/**
	 * Overrides the Object overloads so that contains and remove return false for non-String
	 * arguments and delegate to the String overloads otherwise.
	 */
	static final class IgnoredPackageSet
	extends HashSet<String> {
		public boolean contains(String contains) {
			return super.contains(contains);
		}

		@Override
		public final boolean contains(Object contains) {
			if ((contains instanceof String)) {
				return contains((String) contains);
			}
			return false;
		}

		public int getSize() {
			return super.size();
		}

		public boolean remove(String remove) {
			return super.remove(remove);
		}

		@Override
		public final boolean remove(Object remove) {
			if ((remove instanceof String)) {
				return remove((String) remove);
			}
			return false;
		}

		@Override
		public final int size() {
			return getSize();
		}

		IgnoredPackageSet() {
		}
	}

	/**
	 * Call this before scheduleCheck or resume; until the detector exists, both do nothing.
	 */
	public final void init(Context context, ConfigStore2 reporter) {
		Checks.checkNotNullParameter(context, StringDecoder.decode(""));
		Checks.checkNotNullParameter(reporter, StringDecoder.decode(""));
		// The application context is kept rather than the argument, and it must be set before
		// getReportDir runs below, because getReportDir throws when it is null.
		this.appContext = context.getApplicationContext();
		StallMonitor.reporter = reporter;
		if (StallMonitor.reporter == null) {
			initDefaultReporter();
		}
		// Only the first init builds the detector, pointing it at the report directory with
		// sampleCount samples; later calls reuse it, but they still attach and start again.
		if (StallMonitor.detector == null) {
			FrameClassifier.DetectorBuilder d = FrameClassifier.INSTANCE
					.detectorBuilder();
			String path = getReportDir().getAbsolutePath();
			Checks.checkNotNullExpressionValue(path, StringDecoder.decode(""));
			StallMonitor.detector = d.path(path)
					.sampleCount(sampleCount);
			if (ConsentManager3.Companion
					.getInstance().isAllowed()) {
				Logger7.INSTANCE
						.info(StallMonitor.logTag,
								String.format(
										StringDecoder.decode(""),
										StallMonitor.detector));
				Logger7.INSTANCE
						.info(StallMonitor.logTag,
								String.format(
										StringDecoder.decode(""),
										rootThreshold, apiThreshold));
			}
		}
		FrameClassifier classifier = FrameClassifier.INSTANCE;
		Context context2 = this.appContext;
		if (context2 == null) {
			Checks.throwNpe();
		}
		// The static fields are copied into locals and checked, so attach never receives a null.
		FrameClassifier.DetectorBuilder det = StallMonitor.detector;
		if (det == null) {
			Checks.throwNpe();
		}
		ConfigStore2 reportr = StallMonitor.reporter;
		if (reportr == null) {
			Checks.throwNpe();
		}
		classifier.attach(context2, det, reportr, this, ConsentManager3.Companion
				.getInstance().isAllowed());
		// Starting cancels any pending stop before running is set to true.
		startDetector();
		this.running = true;
		Logger7.INSTANCE.info(StallMonitor.logTag,
				StringDecoder.decode(""));
	}

	private final void initDefaultReporter() {
		StallMonitor.reporter = (ConfigStore2) new NoOpReporter();
	}

	public final boolean isInitialized() {
		return StallMonitor.detector != null;
	}

	private final void startDetector() {
		// Cancelling first prevents a stop that is already queued from firing right after the
		// restart.
		getHandler().removeCallbacks(this.checkRunnable);
		// Uses the same lock as stopDetector and resume, so start, stop and resume calls on the
		// classifier never overlap.
		synchronized (this) {
			FrameClassifier.INSTANCE.start();
		}
	}

	/**
	 * Does nothing unless the monitor is initialized and running; removing before posting means
	 * repeated calls push the stop back by checkDelay instead of queuing several stops.
	 */
	public final void scheduleCheck() {
		if ((!isInitialized()) || (!this.running)) {
			return;
		}
		getHandler().removeCallbacks(this.checkRunnable);
		getHandler().postDelayed(this.checkRunnable, checkDelay);
	}

	private final void stopDetector() {
		// A second stop is a no-op, so FrameClassifier.stop is not called again while it is
		// already stopped.
		if (!this.running) {
			return;
		}
		synchronized (this) {
			Logger7.INSTANCE.info(StallMonitor.logTag,
					StringDecoder.decode(""));
			FrameClassifier.INSTANCE.stop();
			this.running = false;
		}
	}

	public final void resume() {
		// Any pending stop is cancelled even when no resume follows, so calling this keeps a
		// running detector alive.
		getHandler().removeCallbacks(this.checkRunnable);
		if ((isInitialized()) && (!this.running)) {
			synchronized (this) {
				Logger7.INSTANCE.info(StallMonitor.logTag,
						StringDecoder.decode(""));
				FrameClassifier.INSTANCE.resume();
				this.running = true;
			}
		}
	}

	/**
	 * Logs only when consent is given; levels up to 4 go under logTag and higher levels under
	 * logTagError.
	 */
	@Override
	public void recordTagged(int type, String log) {
		Checks.checkNotNullParameter(log, StringDecoder.decode(""));
		if (ConsentManager3.Companion
				.getInstance().isAllowed()) {
			Logger7.INSTANCE.logAtLevel(type, type <= 4 ? StallMonitor.logTag
					: StallMonitor.logTagError, log);
		}
	}

	@Override
	public void recordStall(long duration, FrameClassifier.FilterMode mode,
			StackTraceElement[] stack, double ratio) {
		Checks.checkNotNullParameter(mode, StringDecoder.decode(""));
		// Stacks with fewer than two frames are dropped because buildReport reads stack[0] and
		// stack[1].
		if ((stack == null) || (stack.length < 2)) {
			return;
		}
		TaskDispatcher2.dispatch(
				new DispatchTask(this, duration, mode, stack, ratio),
				TaskDispatcher2.DispatchThread.IO);
	}

	/**
	 * The first block only logs: it dumps every frame when consent is given, the ratio exceeds
	 * normalThreshold and the mode is FREEZE or NORMAL.
	 */
	private final void handleStall(long duration, FrameClassifier.FilterMode mode,
			StackTraceElement[] stack, double ratio) {
		if (ConsentManager3.Companion.getInstance().isAllowed()) {
			if (ratio > StallMonitor.normalThreshold) {
				if ((mode == FrameClassifier.FilterMode.FREEZE)
						|| (mode == FrameClassifier.FilterMode.NORMAL)) {
					Logger7.INSTANCE.debug(StallMonitor.logTagStack,
							String.format(
									StringDecoder.decode(""),
									Long.valueOf(duration), mode.name(), ratio));
					int i = 0;
					int j = stack.length;
					while (i < j) {
						StackTraceElement e = stack[i];
						Logger7.INSTANCE.debug(
								StallMonitor.logTagStack,
								String.format(
										StringDecoder.decode(""),
										e.getClassName(), e.getMethodName(),
										Integer.valueOf(e.getLineNumber())));
						i++;
					}
				}
			}
		}
		// Saving requires API with a ratio of at least 500, ROOT with at least 2000, or FREEZE
		// with at least 5000; for example, ROOT at 1500 returns here while API at 600 continues,
		// and any other mode, NORMAL included, always returns.
		if ((ratio < apiThreshold)
				|| (mode != FrameClassifier.FilterMode.API)) {
			if ((ratio < rootThreshold) || (mode != FrameClassifier.FilterMode.ROOT)) {
				if ((ratio < freezeThreshold)
						|| (mode != FrameClassifier.FilterMode.FREEZE)) {
					return;
				}
			}
		}
		if (ConsentManager3.Companion.getInstance().isAllowed()) {
			Logger7.INSTANCE.warn(StallMonitor.logTagSummary,
					String.format(
							StringDecoder.decode(""),
							Long.valueOf(duration), mode.name(), ratio));
		}
		// The summary warning above depends on consent, but this save does not.
		saveReport(duration, mode, stack, ratio);
	}

	/**
	 * Consent-gated debug log, as in recordDuration; the value is appended to the format string
	 * before String.format runs.
	 */
	@Override
	public void recordTime(long time) {
		if (ConsentManager3.Companion.getInstance().isAllowed()) {
			Logger7.INSTANCE.debug(StallMonitor.logTag,
					String.format(
							StringDecoder.decode("") + time));
		}
	}

	@Override
	public void recordDuration(long duration) {
		if (ConsentManager3.Companion
				.getInstance().isAllowed()) {
			Logger7.INSTANCE.debug(StallMonitor.logTag,
					String.format(
							StringDecoder.decode("") + duration));
		}
	}

	@Override
	public void recordCount(int count) {
		if (ConsentManager3.Companion
				.getInstance().isAllowed()) {
			Logger7.INSTANCE.info(StallMonitor.logTag, String
					.format(StringDecoder.decode(""),
							Integer.valueOf(count)));
		}
	}

	private final void saveReport(long duration, FrameClassifier.FilterMode mode,
			StackTraceElement[] stack, double ratio) {
		Context context = this.appContext;
		if (context == null) {
			Checks.throwNpe();
		}
		// Reports are built and stored only in the main process, so other processes drop
		// qualifying stalls here.
		if (DeviceStats.isMainProcess(context)) {
			Map<String, Object> report = buildReport(duration, mode, stack, ratio);
			storeReport(report);
		}
	}

	private final Map<String, Object> buildReport(long duration,
			FrameClassifier.FilterMode mode, StackTraceElement[] stack, double ratio) {
		// stack[0] gives the top-frame fields and stack[1] the caller fields; recordStall
		// guarantees both exist.
		StackTraceElement top = stack[0];
		StackTraceElement caller = stack[1];
		StringBuilder builder = new StringBuilder();
		int appCount = 0;
		// Each frame counts toward appCount unless its class name contains one of the reporter's
		// saved keys, and frames are appended only while appCount is below 3; for example, a
		// sequence of matched, unmatched, matched, unmatched, unmatched frames appends the first
		// four and stops at the fifth.
		for (StackTraceElement e : stack) {
			String className = e.getClassName();
			// The saved keys are fetched again for every frame; a null reporter or an empty list
			// leaves every frame unmatched.
			List<String> keys = StallMonitor.reporter != null ? StallMonitor.reporter
					.getSavedKeys() : null;
			int matched = 0;
			if ((keys != null) && (!keys.isEmpty())) {
				for (String k : keys) {
					Checks.checkNotNullExpressionValue(className, StringDecoder.decode(""));
					if (StringUtils.contains(className, k, false, 2, null)) {
						matched = 1;
						break;
					}
				}
			}
			if (matched == 0) {
				appCount++;
			}
			if (appCount < 3) {
				builder.append(String.format(
						StringDecoder.decode(""), e.getClassName(), e.getMethodName(),
						Integer.valueOf(e.getLineNumber())));
			}
		}
		HashMap<String, Object> report = new HashMap<>();
		report.put(typeKey, mode.name());
		report.put(timeKey, Long.valueOf(duration));
		// The ratio is truncated, not rounded: 2345.9 is stored as "2345".
		report.put(durationKey, String.valueOf((int) ratio));
		report.put(topFrameKey,
				String.format(
						StringDecoder.decode(""),
						top.getClassName(), top.getMethodName()));
		report.put(topLineKey, String.valueOf(top.getLineNumber()));
		report.put(callerKey, String.format(
				StringDecoder.decode(""),
				caller.getClassName(), caller.getMethodName()));
		report.put(callerLineKey, String.valueOf(caller.getLineNumber()));
		report.put(stackKey, builder.toString());
		report.put(appIdKey, DeviceStats.processSuffix(this.appContext));
		// The device id is recomputed for every report.
		report.put(deviceIdKey, Companion.getDeviceId());
		Context context = this.appContext;
		if (context == null) {
			Checks.throwNpe();
		}
		String appName = context.getResources().getString(
				AppResources.StringResources.app_name);
		Checks.checkNotNullExpressionValue(appName, StringDecoder.decode(""));
		report.put(appNameKey, appName);
		return report;
	}

	/**
	 * When consent is given, logs the report without its stack entry and then logs the stack line
	 * by line; the save at the end runs whether or not consent is given.
	 */
	private final void storeReport(Map<String, ? extends Object> report) {
		if (ConsentManager3.Companion.getInstance().isAllowed()) {
			HashMap<String, Object> copy = new HashMap<>(report);
			copy.remove(StallMonitor.stackKey);
			Logger7.INSTANCE.debug(StallMonitor.logTagSummary,
					String.format(
							StringDecoder.decode(""),
							Integer.valueOf(this.reportCount)));
			for (Map.Entry e : copy.entrySet()) {
				String key = (String) e.getKey();
				Object value = e.getValue();
				Logger7.INSTANCE.debug(StallMonitor.logTagSummary,
						String.format(
								StringDecoder.decode(""), key, value));
			}
			Logger7.INSTANCE.debug(StallMonitor.logTagSummary, StringDecoder.decode(""));
			Object orig = report.get(stackKey);
			Object[] arrayOfObject = new Object[0];
			// A missing stack entry becomes the text "null" through String.valueOf.
			CharSequence text = (CharSequence) String.valueOf(orig);
			List<String> stackV = ListUtils.emptyList();
			List<String> parts = new Regex("\n"
					).split(
					text, 0);
			// drop trailing empty lines
			if (!parts.isEmpty()) {
				// Walks back from the end to the last non-empty line and keeps everything up to
				// it; for ["a","b",""], previous() stops at index 1, nextIndex() is 1, and take
				// keeps 2 lines; if every line is empty, stackV stays the empty list.
				ListIterator<String> it = parts.listIterator(parts.size());
				while (it.hasPrevious()) {
					String line = it.previous();
					CharSequence s = (CharSequence) line;
					if (!(s.length() == 0 ? true : false)) {
						stackV = ListUtils.take(parts, it.nextIndex() + 1);
						break;
					}
				}
			}

			if (stackV == null) {
				throw new NullPointerError(StringDecoder.decode(""));
			}
			arrayOfObject = stackV.toArray(new String[0]);
			if (arrayOfObject == null) {
				throw new NullPointerError(StringDecoder.decode(""));
			}
			int i = 0;
			int j = arrayOfObject.length;
			while (i < j) {
				Object stack = arrayOfObject[i];
				Logger7.INSTANCE.debug(StallMonitor.logTagSummary,
							String.format(
								StringDecoder.decode(""),
								((String) stack).trim()));
				i++;
			}
			Logger7.INSTANCE.debug(StallMonitor.logTagSummary, StringDecoder.decode(""));
		}
		// Post-increment compares the old count, so counts 0 to 99 pass and the first 100 reports
		// are saved; the counter still rises after the cap, and also when the reporter is null.
		if (this.reportCount++ < StallMonitor.maxReportCount) {
			ConfigStore2 report2 = StallMonitor.reporter;
			if (report2 != null) {
				report2.saveConfig(StallMonitor.reportType, report);
			}
		}
	}

	@Override
	public FrameClassifier.FrameKind resolveFrame(StackTraceElement frame) {
		if (frame == null) {
			return FrameClassifier.FrameKind.SYSTEM;
		}
		String className = frame.getClassName();
		List<String> savedKeys = StallMonitor.reporter != null ? StallMonitor.reporter
				.getSavedKeys() : null;
		if ((savedKeys != null) && (!savedKeys.isEmpty())) {
			for (String s : savedKeys) {
				Checks.checkNotNullExpressionValue(className, StringDecoder.decode(""));
				if (StringUtils.contains(className, s, false, 2, null)) {
					return FrameClassifier.FrameKind.INAPP;
				}
			}
		}
		if (isIgnored(frame)) {
			return FrameClassifier.FrameKind.INAPP_WILDCARD;
		}
		return FrameClassifier.FrameKind.SYSTEM;
	}

	/**
	 * Returns true at the first ignoredPackages entry that is a substring of the frame's class
	 * name; an empty set yields false.
	 */
	private final boolean isIgnored(StackTraceElement frame) {
		String className = frame.getClassName();
		Iterator<String> iterator = StallMonitor.ignoredPackages.iterator();
		boolean found;
		String s;
		do {
            boolean hasNext = iterator.hasNext();
            found = false;
            if (!hasNext) {
                return found;
            }
            s = iterator.next();
            Checks.checkNotNullExpressionValue(className, StringDecoder.decode(""));
            Checks.checkNotNullExpressionValue(s, StringDecoder.decode(""));
        } while (!StringUtils.contains(className, s, false, 2, null));
        found = true;
        return found;
	}

	/**
	 * Static bridge that lets DispatchTask reach the private handleStall.
	 */
	private static void dispatchStall(StallMonitor monitor, long duration, FrameClassifier.FilterMode mode,
			StackTraceElement[] stack, double ratio) {
		monitor.handleStall(duration, mode, stack, ratio);
	}

	static {
		StallMonitor.freezeThreshold = 5000;
		StallMonitor.rootThreshold = 2000;
		StallMonitor.sampleCount = 100;
		StallMonitor.checkDelay = 10000;
		StallMonitor.normalThreshold = 2000;
		StallMonitor.apiThreshold = 500;
		StallMonitor.maxReportCount = 100;
		logTag = StringDecoder.decode("");
		logTagError = StringDecoder.decode("");
		logTagStack = StringDecoder.decode("");
		logTagSummary = StringDecoder.decode("");
		StallMonitor.logTagDebug = StringDecoder.decode("");
		StallMonitor.deviceIdKey = StringDecoder.decode("");
		StallMonitor.reportType = StringDecoder.decode("");
		StallMonitor.appIdKey = StringDecoder.decode("");
		StallMonitor.typeKey = StringDecoder.decode("");
		StallMonitor.durationKey = StringDecoder.decode("");
		StallMonitor.stackKey = StringDecoder.decode("");
		StallMonitor.timeKey = StringDecoder.decode("");
		StallMonitor.topFrameKey = StringDecoder.decode("");
		StallMonitor.topLineKey = StringDecoder.decode("");
		StallMonitor.callerKey = StringDecoder.decode("");
		StallMonitor.callerLineKey = StringDecoder.decode("");
		StallMonitor.appNameKey = StringDecoder.decode("");
		Companion = new Companion(null);
		ignoredPackages = new IgnoredPackageSet();
		StallMonitor.sampleCount = 100;
		StallMonitor.normalThreshold = 2000;
		StallMonitor.freezeThreshold = 5000;
		StallMonitor.rootThreshold = 2000;
		StallMonitor.apiThreshold = 500;
		StallMonitor.checkDelay = 10000;
		StallMonitor.maxReportCount = 100;
		StallMonitor.logTagDebug = StringDecoder.decode("");
		StallMonitor.deviceIdKey = StringDecoder.decode("");
		StallMonitor.reportType = StringDecoder.decode("");
		StallMonitor.appIdKey = StringDecoder.decode("");
		StallMonitor.typeKey = StringDecoder.decode("");
		StallMonitor.durationKey = StringDecoder.decode("");
		StallMonitor.stackKey = StringDecoder.decode("");
		StallMonitor.timeKey = StringDecoder.decode("");
		StallMonitor.topFrameKey = StringDecoder.decode("");
		StallMonitor.topLineKey = StringDecoder.decode("");
		StallMonitor.callerKey = StringDecoder.decode("");
		StallMonitor.callerLineKey = StringDecoder.decode("");
		StallMonitor.appNameKey = StringDecoder.decode("");
		// Creates the single instance while the class loads; the lock on Companion guards the
		// check of instance and its assignment.
		StallMonitor local = StallMonitor.instance;
		if (local == null) {
			synchronized (Companion) {
				local = StallMonitor.instance;
				if (local == null) {
					local = new StallMonitor();
					instance = local;
				}
			}
		}
		sharedInstance = local;
	}

	public static final Companion companion = Companion;

	/**
	 * Returns the same object on every call, fixed at class load.
	 */
	public static final StallMonitor getInstance() {
		return StallMonitor.sharedInstance;
	}

	private final Handler getHandler() {
		return this.handler;
	}

	/**
	 * Resolves the directory under the app's files dir named by
	 * SdkSettings.INSTANCE.getApiSecret(), and creates only that last level with mkdir when it is
	 * missing.
	 */
	private final File getReportDir() {
		Context appContext = this.appContext;
		if (appContext == null) {
			Checks.throwNpe();
		}
		Context context = appContext.getApplicationContext();
		Checks.checkNotNullExpressionValue(context, StringDecoder.decode(""));
		File dir = new File(context.getFilesDir(), SdkSettings.INSTANCE.getApiSecret());
		if (!dir.exists()) {
			dir.mkdir();
		}
		return dir;
	}

	/**
	 * Static bridge used by checkRunnable to reach the private stopDetector.
	 */
	private static void runStop(StallMonitor monitor) {
		monitor.stopDetector();
	}

}
