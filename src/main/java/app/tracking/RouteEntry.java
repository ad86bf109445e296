package app.tracking;

public final class RouteEntry {

    private String path;
    private Class<?> target;

    public final String getPath() {
        return this.path;
    }

    public final Class<?> getTarget() {
        return this.target;
    }
}
