/*
 * Stream helpers. closeQuietly ignores null and logs a failed close instead of throwing. copy
 * moves input to output through a 16 KB buffer until the end of input and rejects null streams
 * with an IOException; it neither flushes nor closes either stream.
 */
package app.tracking;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils2 {
    public static void closeQuietly(Closeable stream) {
        if (stream == null) {
            return;
        }

        try {
            stream.close();
        } catch (Exception e) {
            String msg = StringDecoder.decode("");
            Logger4.log(msg);
        }
    }

    public static void copy(InputStream input, OutputStream output) throws IOException {
        if (input == null || output == null) {
            String msg = StringDecoder.decode("");
            throw new IOException(msg);
        }

        byte[] buffer = new byte[16 * 1024];
        int read;

        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
