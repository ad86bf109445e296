package app.tracking;

/** One event waiting in the beacon cache: where it belongs (path) and its payload (value). */
class CachedEvent {
    final String path;
    final String value;

    CachedEvent(String path, String value) {
        this.path = path;
        this.value = value;
    }
}
