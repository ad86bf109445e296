/*
 * Stores, per slot and item id, the Clock.currentTime value at which an item was last marked, with
 * "first" and "last" marks held in two separate maps. Reads return 0 when no time is recorded. One
 * instance is shared through Companion.get(), created lazily by TimestampCacheFactory.
 */
package app.tracking;

import android.util.SparseArray;

public final class TimestampCache {
	public static final InstanceHolder Companion = new InstanceHolder(null);
	private static final LazyValue instanceLazy = LazyFactory.lazy((ResultBlock) TimestampCacheFactory.INSTANCE);
	/**
	 * Outer key is the slot, inner key the item id, and the value is a time from
	 * Clock.currentTime.
	 */
	private final SparseArray<SparseArray<Long>> firstSeen = new SparseArray<>();
	private final SparseArray<SparseArray<Long>> lastSeen = new SparseArray<>();

	private TimestampCache() {
	}

	public TimestampCache(ConstructorMarker marker) {
		this();
	}

	public static final class InstanceHolder {
		static final PropertyRef[] delegatedProperties = {(PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(InstanceHolder.class), StringDecoder.decode(""), StringDecoder.decode("")))};

		private InstanceHolder() {
		}

		public InstanceHolder(ConstructorMarker marker) {
			this();
		}

		public final TimestampCache get() {
			LazyValue lazyValue = TimestampCache.getLazyInstance();
			PropertyRef property = delegatedProperties[0];
			return (TimestampCache) lazyValue.getValue();
		}
	}

	public static final LazyValue getLazyInstance() {
		return instanceLazy;
	}

	/**
	 * Creates the slot's inner map on first use. Each call overwrites the stored time, so it keeps
	 * the latest markFirst, not the earliest.
	 */
	public final void markFirst(int slot, int itemId) {
		SparseArray<Long> sparseArray = this.firstSeen.get(slot);
		if (sparseArray == null) {
			sparseArray = new SparseArray<>();
			this.firstSeen.put(slot, sparseArray);
		}
		sparseArray.put(itemId, Long.valueOf(Clock.currentTime()));
	}

	public final void markLast(int slot, int itemId) {
		SparseArray<Long> sparseArray = this.lastSeen.get(slot);
		if (sparseArray == null) {
			sparseArray = new SparseArray<>();
			this.lastSeen.put(slot, sparseArray);
		}
		sparseArray.put(itemId, Long.valueOf(Clock.currentTime()));
	}

	/**
	 * Returns the largest first-mark time in the slot; for example, items at 100 and 250 give 250.
	 * An unknown slot returns 0.
	 */
	public final long latestFirst(int slot) {
		SparseArray<Long> sparseArray = this.firstSeen.get(slot);
		long latest = 0L;
		if (sparseArray == null) {
			return 0L;
		}
		int size = sparseArray.size();
		for (int i = 0; i < size; i++) {
			Long value = sparseArray.valueAt(i);
			if (value > latest) {
				Checks.checkNotNullExpressionValue(value, StringDecoder.decode(""));
				latest = value;
			}
		}
		return latest;
	}

	/**
	 * Returns 0 when either the slot or the item has no record.
	 */
	public final long getFirst(int slot, int itemId) {
		SparseArray<Long> sparseArray = this.firstSeen.get(slot);
		if (sparseArray == null) {
			return 0L;
		}
		Long l = sparseArray.get(itemId);
		if (l != null) {
			return l.longValue();
		}
		return 0L;
	}

	/**
	 * Same maximum as latestFirst, taken over the last-mark times.
	 */
	public final long latestLast(int slot) {
		SparseArray<Long> sparseArray = this.lastSeen.get(slot);
		long latest = 0L;
		if (sparseArray == null) {
			return 0L;
		}
		int size = sparseArray.size();
		for (int i = 0; i < size; i++) {
			Long value = sparseArray.valueAt(i);
			if (value > latest) {
				Checks.checkNotNullExpressionValue(value, StringDecoder.decode(""));
				latest = value;
			}
		}
		return latest;
	}

	/**
	 * Returns 0 when the slot or item has no last-mark record.
	 */
	public final long getLast(int slot, int itemId) {
		SparseArray<Long> sparseArray = this.lastSeen.get(slot);
		if (sparseArray == null) {
			return 0L;
		}
		Long l = sparseArray.get(itemId);
		if (l != null) {
			return l.longValue();
		}
		return 0L;
	}
}
