package app.tracking;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Small text-file helpers. */
public final class FileUtil {

    public static final FileUtil INSTANCE = new FileUtil();

    private FileUtil() {
    }

    /** First line of the file, or null when it is missing or unreadable. */
    public final String readFirstLine(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the text to the file (replacing it); false when it could not be written. */
    public final boolean writeText(String path, String text) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            writer.write(text == null ? "" : text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public final boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
