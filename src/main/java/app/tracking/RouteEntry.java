/*
 * Pairs a route path with the activity class DeepLinkRouter starts when a route equals that path
 * exactly; the target may be null.
 */
package app.tracking;

public final class RouteEntry {

    private String path;
    private Class<?> target;

    public RouteEntry(String path, Class<?> target) {
        this.path = path;
        this.target = target;
    }

    public final String getPath() {
        return this.path;
    }

    public final Class<?> getTarget() {
        return this.target;
    }
}
