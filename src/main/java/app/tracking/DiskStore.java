package app.tracking;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Keeps serializable objects in files under the app's files dir, one file per key. */
public final class DiskStore {
    private static final String DIR_NAME = "disk_store";

    private DiskStore() {
    }

    /** The object stored under key, or null when there is none or it cannot be read. */
    public static synchronized Object read(String key) {
        File file = fileOf(key);
        if (file == null || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Stores value under key (replacing what was there); returns whether it was written. */
    public static synchronized boolean write(String key, Serializable value) {
        File file = fileOf(key);
        if (file == null) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
            out.writeObject(value);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(file);
    }

    private static File fileOf(String key) {
        if (!AppContext.hasContext()) {
            return null;
        }
        Context context = AppContext.getContext();
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, String.valueOf(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
    }
}
