/*
 * Measures how long a view stays on screen and what percent of it shows, and sends events through
 * SessionTracker. create builds a tracker and adds it to a static list; start holds the view
 * weakly and posts a VisibilityCheckTask after one second. update takes each new reading, adds
 * elapsed time and reports changes in visibility or percent, and stop removes the tracker and
 * sends a summary. setAllPaused flips pause on every listed tracker, and time counts only while
 * visible, not paused and not finished.
 */
package app.tracking;

import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;

/**
 * 这类用来记录View被查看的时间
 * */
public class VisibilityTracker {

	public static final String logTag = StringDecoder.decode("");

	/**
	 * Trackers from create until stop; getInstances copies it so setAllPaused iterates a snapshot.
	 */
	private static ArrayList<VisibilityTracker> instances = new ArrayList<VisibilityTracker>();

	
	private WeakReference<View> viewRef; // 持有View的弱引用

	

	private int sourceId;

	private String label;

	private String url;

	// 最后一次记录的可视状态
	private boolean visible = true;

	// 最后一次记录的暂停状态
	private boolean paused = false;

	// 最后一次记录的可视百分比
	private int lastPercent = 100;
	
	// 可视百分比历史记录
	private HashSet<Integer> percentHistory = new HashSet<Integer>();

	// 最后一次检测的可视对象信息
	private ArrayList<ViewInfo2> lastItems = new ArrayList<ViewInfo2>();

	// 是否正在测量
	boolean tracking = false;

	// 测量不会再发生改变了,已经完成了
	boolean finished = false;

	/**
	 * Hash of sourceId, url and creation time, sent with every event so the events of one tracker
	 * can be grouped.
	 */
	private String trackingId;

	/**
	 * This counter and the two below are raised only in report and sent in the summary from stop.
	 */
	private int invisibleCount = 0;

	private int pausedCount = 0;

	private int zeroPercentCount = 0;

	/**
	 * elapsedRealtime of the last point added to the durations; start and every accumulateTime
	 * call move it.
	 */
	private long lastTimestamp = 0;

	private long visibleDuration = 0;

	private long zeroVisibleDuration = 0;

	private VisibilityTracker(int sourceId, String label, String url) {
		this.sourceId = sourceId;
		this.label = label;
		this.url = url;

		// 跟踪id由sourceId、url和当前时间组成
		this.trackingId = HashUtil.hash((sourceId + StringDecoder.decode("") + url + " " + System
				.currentTimeMillis()).getBytes());

	}

	/**
	 * Resetting lastTimestamp keeps time from before start out of the durations.
	 */
	public void start(final View rootView) {
		this.viewRef = new WeakReference<View>(rootView);
		lastTimestamp = SystemClock.elapsedRealtime();
		tracking = true;
		rootView.postDelayed(new VisibilityCheckTask(rootView, this), 1000);

	}

	/**
	 * accumulateTime runs before the summary so the last stretch since the previous reading is
	 * counted.
	 */
	public void stop() {
		tracking = false;
		instances.remove(this);
		accumulateTime();

		if (SessionTracker.eventSender != null) {
			HashMap<String, Object> b = new HashMap<String, Object>();
			b.put(StringDecoder.decode(""), trackingId);
			b.put(StringDecoder.decode(""), sourceId);
			b.put(StringDecoder.decode(""), label);
			b.put(StringDecoder.decode(""), url);
			b.put(StringDecoder.decode(""), invisibleCount);
			b.put(StringDecoder.decode(""), pausedCount);
			b.put(StringDecoder.decode(""),
					zeroPercentCount);
			b.put(StringDecoder.decode(""), getMaxPercent());
			b.put(StringDecoder.decode(""), visibleDuration);
			b.put(StringDecoder.decode(""),
					zeroVisibleDuration);
			SessionTracker.getInstance().trackEvent(StringDecoder.decode(""), b);
		}
	}

	public static void setAllPaused(boolean paused) {
		List<VisibilityTracker> t = getInstances();
		for (VisibilityTracker i : t) {
			i.setPaused(paused);
		}
	}

	/**
	 * Time is added under the old paused state before it flips, and report runs only when the
	 * state actually changes.
	 */
	private void setPaused(boolean paused) {
		accumulateTime();
		if (this.paused != paused) {
			this.paused = paused;
			report();
		}
	}

	void update(View keyView, boolean keyViewVisible,
			ArrayList<ViewInfo2> albums) {

		
		accumulateTime();

		boolean send = false;

		// 面板是可见还是不可见
		if (this.visible != keyViewVisible) {
			this.visible = keyViewVisible;
			send = true;
		}

		if (visible) {
			int newPercent = ViewMeasurer.visiblePercent(keyView,
					albums);
			
			// Readings of 99 or more always join the history even when below the change threshold.
			// Example: lastPercent 100 and new 99 differ by 1, so lastPercent stays 100, yet 99 is
			// stored.
			if (newPercent >= 99) {
				percentHistory.add(newPercent);
			}
			
			// A change of 0 or 1 is ignored: from 50, a reading of 51 keeps 50, while 52 replaces
			// it and triggers a report.
			if (Math.abs(newPercent - lastPercent) > 1) // 只记录有意义的变化
			{
				lastPercent = newPercent;
				percentHistory.add(newPercent);
				send = true;
			}
			// Items are replaced only while visible, so a report made while hidden carries the
			// last items seen.
			lastItems = new ArrayList<ViewInfo2>(albums);
		}

		if (send) {
			report();
		}
	}

	/**
	 * Adds the time since lastTimestamp to visibleDuration when percent is above 0, or to
	 * zeroVisibleDuration when it is 0, and to neither when finished, hidden or paused.
	 * lastTimestamp moves forward in every case, so a skipped span is never counted later.
	 * Example: 3000 ms visible at 40% adds 3000 to visibleDuration.
	 */
	private void accumulateTime() {
		if (!finished && visible && !paused && lastPercent > 0) {
			visibleDuration += (SystemClock.elapsedRealtime() - lastTimestamp);
		} else if (!finished && visible && !paused && lastPercent == 0) {
			zeroVisibleDuration += (SystemClock.elapsedRealtime() - lastTimestamp);
		}
		lastTimestamp = SystemClock.elapsedRealtime();

	}

	private void report() {

		// A view that has been garbage collected counts as invisible, just like a hidden one.
		View rootView = viewRef.get();

		if (rootView == null || !visible) {
			invisibleCount++;
		}
		if (paused) {
			pausedCount++;
		}

		if (visible && lastPercent == 0) {
			zeroPercentCount++;
		}

		if (SessionTracker.eventSender != null) {
			HashMap<String, Object> b = new HashMap<String, Object>();
			b.put(StringDecoder.decode(""), trackingId);
			b.put(StringDecoder.decode(""), sourceId);
			b.put(StringDecoder.decode(""), label);
			b.put(StringDecoder.decode(""), url);
			b.put(StringDecoder.decode(""), lastPercent);
			b.put(StringDecoder.decode(""), !visible);
			b.put(StringDecoder.decode(""), paused);
			// True when the last visible reading had at least one item.
			b.put(StringDecoder.decode(""), lastItems.isEmpty() == false);
			JSONArray array = new JSONArray();
			for (ViewInfo2 i : lastItems) {
				array.put(i.toJson());
			}

			b.put(StringDecoder.decode(""), array.toString());
			SessionTracker.getInstance().trackEvent(StringDecoder.decode(""), b);

		}

	}

	/**
	 * -1 means no percent was ever added to the history.
	 */
	public int getMaxPercent() {
		if (percentHistory != null && percentHistory.size() > 0) {
			return Collections.max(percentHistory);
		}

		return -1;
	}

	public Long getVisibleDuration() {
		return visibleDuration;
	}

	public Long getZeroVisibleDuration() {
		return zeroVisibleDuration;
	}

	/**
	 * Registering here, before start, lets setAllPaused reach the tracker at once.
	 */
	public static VisibilityTracker create(int sourceId, String label,
			String url) {
		VisibilityTracker vt = new VisibilityTracker(sourceId, label, url);
		instances.add(vt);
		return vt;
	}

	// 返回当前所有追踪实例的副本
	private static List<VisibilityTracker> getInstances() {
		return new ArrayList<VisibilityTracker>(instances);

	}

}
