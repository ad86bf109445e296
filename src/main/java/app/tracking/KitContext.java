/*
 * Wraps a context so that a kit's files and cache sit in a subfolder named by its path, and its
 * preferences files carry the kit identifier and a colon as a prefix.
 */
package app.tracking;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;

/** A kit's own view of the app context: its files, cache and preferences lie under the kit's path. */
class KitContext extends ContextWrapper {
    private final String identifier;
    private final String path;

    KitContext(Context base, String identifier, String path) {
        super(base);
        this.identifier = identifier;
        this.path = path;
    }

    @Override
    public File getFilesDir() {
        // Creates the subfolder on first use, so callers get a directory under the base files
        // folder without making it themselves.
        return ensureDir(new File(super.getFilesDir(), this.path));
    }

    @Override
    public File getCacheDir() {
        return ensureDir(new File(super.getCacheDir(), this.path));
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // With identifier "ads" and name "prefs", the underlying file is "ads:prefs", which keeps
        // different kits' preferences apart.
        return super.getSharedPreferences(this.identifier + ":" + name, mode);
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
