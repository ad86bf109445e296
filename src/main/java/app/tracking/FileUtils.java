package app.tracking;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes debug text (ad markup dumps) to a file in the app's external files folder
 * (internal files folder when no external one is mounted).
 */
public class FileUtils {

    public static boolean saveTextToFile(String text, String fileName) {
        if (text == null || fileName == null) {
            return false;
        }
        File dir = AppContext2.getContext().getExternalFilesDir(null);
        if (dir == null) {
            dir = AppContext2.getContext().getFilesDir();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            AppLog2.logError(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
