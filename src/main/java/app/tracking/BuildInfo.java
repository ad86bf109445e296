/*
 * Singleton exposing a version code and a version name. The private static fields start at -1 and
 * an empty string, and nothing in this class changes them.
 */
package app.tracking;

public final class BuildInfo {
    public static final BuildInfo INSTANCE;
    private static int versionCode = -1;
    private static String versionName = "";

    private BuildInfo() {
    }

    static {
        BuildInfo inst = new BuildInfo();
        INSTANCE = inst;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }
}
