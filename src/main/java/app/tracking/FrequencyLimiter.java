/*
 * Keeps lists of trigger timestamps per integer id and per string tag, and counts how many fall
 * inside a sliding window: 30 minutes for ids and 15 seconds for tags. record stamps both maps
 * with one shared time, and countRecent prunes entries older than the window and returns what is
 * left. Only the id map is loaded from DiskStore when the object is built, and it is written back
 * on a new thread after each id count, so tag history lasts only as long as the instance.
 * getInstance hands out one lazily built shared instance.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按整数id和字符串标签记录触发时间，并统计时间窗口内的触发次数
 */
public class FrequencyLimiter {
	public static final String logTag = StringDecoder.decode("");
	
	
	private static final String storeKey = StringDecoder.decode("");

	// 记录各种触发的时间，按整数id记录
	private ConcurrentHashMap<Integer, CopyOnWriteArrayList<Long>> intTimestamps;

	/**
	 * Tag timestamps are never read from or written to disk, so every new instance starts with
	 * this map empty.
	 */
	private ConcurrentHashMap<String, CopyOnWriteArrayList<Long>> stringTimestamps;

	// 默认30分钟
	private int windowMillis = 30 * 60 * 1000;
	
	// 15秒
	private int stringWindowMillis = 15 * 1000;

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile FrequencyLimiter instance;

	public FrequencyLimiter() {
		DebugLog2.log(StringDecoder.decode(""), StringDecoder.decode(""));
		// A null result means nothing was stored yet, and the id map starts empty.
		Object o = DiskStore.read(StringDecoder.decode(""));
		if (o != null) {

			try {
				// A stored object that is not a ConcurrentHashMap throws ClassCastException here,
				// and the catch below starts over with an empty map.
				intTimestamps = (ConcurrentHashMap<Integer, CopyOnWriteArrayList<Long>>) o;
				DebugLog2.log(StringDecoder.decode(""), StringDecoder.decode("")
						+ intTimestamps.toString());

			} catch (Exception e) {
				// 如果类型转换报错，则清空这个存储
				intTimestamps = new ConcurrentHashMap<Integer, CopyOnWriteArrayList<Long>>();
			}
		} else {
			intTimestamps = new ConcurrentHashMap<Integer, CopyOnWriteArrayList<Long>>();
		}

		stringTimestamps = new ConcurrentHashMap<String, CopyOnWriteArrayList<Long>>();

	}

	public static FrequencyLimiter getInstance() {

		if (instance == null) {
			synchronized (FrequencyLimiter.class) {
				if (instance == null) {
					instance = new FrequencyLimiter();
				}
			}
		}
		return instance;

	}

	/**
	 * Both maps get the identical timestamp, and a null or empty tag records only the id.
	 */
	public void record(int adId, String tag) {
		Long currentTime = System.currentTimeMillis();
		addIntTimestamp(currentTime, adId);
		addStringTimestamp(currentTime, tag);

	}

	/**
	 * Appends to the id's existing list, or creates a one-element list for a new id; the log shows
	 * the list after the add.
	 */
	private void addIntTimestamp(Long currentTime, int adId) {

		CopyOnWriteArrayList<Long> c = null;
		
		// 新增的时间到指定列表中
		if (intTimestamps.containsKey(adId)) {
			c = intTimestamps.get(adId);
			if (c != null) {
				c.add(currentTime);
			}

		} else {
			c = new CopyOnWriteArrayList<Long>();
			c.add(currentTime);
			intTimestamps.put(adId, c);
		}
		
		DebugLog2.log(logTag, StringDecoder.decode("")+ adId + StringDecoder.decode("")
				+ (c == null ? null : c.toString()));
	}

	private void addStringTimestamp(Long currentTime, String tag) {
		// Dropping empty tags means countRecent(String) for them falls to its default of 1.
		if(TextUtils.isEmpty(tag))
			return;
		
		CopyOnWriteArrayList<Long> c = null;
		if (stringTimestamps.containsKey(tag)) {
			c = stringTimestamps.get(tag);
			if (c != null) {
				c.add(currentTime);
			}

		} else {
			c = new CopyOnWriteArrayList<Long>();
			c.add(currentTime);
			stringTimestamps.put(tag, c);
		}

		DebugLog2.log(logTag, StringDecoder.decode("") + tag + StringDecoder.decode("")
				+ (c == null ? null : c.toString()));
	}

	/**
	 * Returns how many timestamps for adId lie within 30 minutes, after removing older ones; an id
	 * never recorded yields 1, the same result as a single recent trigger.
	 */
	public int countRecent(int adId) {

		int count = 0;

		if (intTimestamps.containsKey(adId)) {
			CopyOnWriteArrayList<Long> list = intTimestamps.get(adId);
			count = countWithin(list, windowMillis);

			DebugLog2.log(logTag, StringDecoder.decode("") + count);

			// Pruning has just changed the list, so the whole id map is saved again; this happens
			// on each id count, not on record.
			persist();

		} else {
			count = 1;
		}
		return count;
	}

	/**
	 * Same counting as the id overload but with the 15-second window and no saving; a null or
	 * unknown tag yields 1.
	 */
	public int countRecent(String tag) {
		int count = 0;
		if (tag != null && stringTimestamps.containsKey(tag)) {
			CopyOnWriteArrayList<Long> list = stringTimestamps.get(tag);
			count = countWithin(list, stringWindowMillis);

			DebugLog2.log(logTag, StringDecoder.decode("") + count);

		} else {
			count = 1;
		}
		return count;
	}

	/**
	 * Each call starts its own thread, and that thread passes the intTimestamps map to DiskStore
	 * when it runs.
	 */
	private void persist() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				DiskStore.write(StringDecoder.decode(""), intTimestamps);
			}
		}).start();
	}

	/**
	 * Collects timestamps farther than windowMillis from now, removes them from the list in place
	 * and returns the size left. Example: window 15000, now 100000, entries 80000 and 95000; 80000
	 * is 20000 away and removed, so the count is 1. Math.abs also drops stamps more than a window
	 * in the future.
	 */
	private int countWithin(CopyOnWriteArrayList<Long> list, int windowMillis) {
		int count = 0;
		if (list != null && list.size() > 0) {
			ArrayList<Long> needDeleted = new ArrayList<Long>();
			try {
				for (Long timestamp : list) {
					if (Math.abs(System.currentTimeMillis() - timestamp) > windowMillis) {
						needDeleted.add(timestamp);
					}
				}
			} catch (Exception e) {

			}
			DebugLog2.log(logTag, StringDecoder.decode("") + needDeleted.size() +StringDecoder.decode("")
			+ needDeleted.toString());
			
			// Removal comes after the loop, which iterates over a snapshot of the copy-on-write
			// list.
			list.removeAll(needDeleted);
			count = list.size();
		} else {
			// A null or empty list counts as 1, not 0.
			count = 1;
		}
		return count;
	}

}
