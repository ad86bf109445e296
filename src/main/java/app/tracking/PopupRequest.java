package app.tracking;

/**
 * A request that a slot (placement id) gets an ad ready in PopupStack. {@code reload} asks for a new
 * load even when the slot is already queued.
 */
public final class PopupRequest {
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    private final int slotId;
    private final boolean reload;

    public PopupRequest(int slotId, boolean reload) {
        this.slotId = slotId;
        this.reload = reload;
    }

    public int getSlotId() {
        return slotId;
    }

    public boolean isReload() {
        return reload;
    }

    public static PopupRequest create(int slotId) {
        return new PopupRequest(slotId, false);
    }

    public static final class Companion {
        private Companion() {
        }

        public PopupRequest create(int slotId) {
            return new PopupRequest(slotId, false);
        }

        public PopupRequest create(int slotId, boolean reload) {
            return new PopupRequest(slotId, reload);
        }

        /** Kotlin default-argument form: bit 2 of mask means reload was left at its default (false). */
        public static PopupRequest create(Companion companion, int slotId, boolean reload, int mask, Object marker) {
            return new PopupRequest(slotId, (mask & 2) == 0 && reload);
        }

        public static PopupRequest create$default(Companion companion, int slotId, boolean reload, int mask, Object marker) {
            return create(companion, slotId, reload, mask, marker);
        }

        public static PopupRequest createOf(Companion companion, int slotId, boolean reload, int mask, Object marker) {
            return create(companion, slotId, reload, mask, marker);
        }
    }
}
