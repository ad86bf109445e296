package app.tracking;

/**
 * Keeps the offered media file whose width is closest to the screen size (the first one on a tie).
 */
class ScreenSizeSelector {
    private final int screenSize;
    private CreativeMeta best;

    ScreenSizeSelector(int screenSize) {
        this.screenSize = screenSize;
    }

    void offer(CreativeMeta meta) {
        if (meta != null && (best == null || Math.abs(meta.width - screenSize) < Math.abs(best.width - screenSize))) {
            best = meta;
        }
    }

    CreativeMeta getBest() {
        return best;
    }
}
