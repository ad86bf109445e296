/*
 * Downloads an image URL into a file under the app's cache directory and returns its absolute
 * path, or null on failure. A URL that starts with a decoded prefix is treated as a local path,
 * which is returned only if that file exists. Any other URL is fetched with HttpURLConnection. A
 * 200 response is streamed in 1 KB chunks to a file named from the current time and a digest of
 * the URL path.
 */
package app.tracking;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import kotlin.text.Charsets;

public final class HttpFetcher extends AbstractFetcher {
    private final Context context;

    public HttpFetcher(Context contextValue, DiskCache2 diskCache, ImageLoader2 bitmapLoader) {
        super(diskCache, bitmapLoader);
        Checks.checkParameter(contextValue, StringDecoder.decode(""));
        Checks.checkParameter(diskCache, StringDecoder.decode(""));
        Checks.checkParameter(bitmapLoader, StringDecoder.decode(""));
        this.context = contextValue;
    }

    /**
     * Uses the external cache directory when the storage state equals a decoded constant and the
     * SDK is 19 or higher, and the internal cache otherwise. A plain file holding the
     * subdirectory's name is deleted so that mkdir can create the directory in its place.
     */
    private final File getDiskCacheDir() {
        File file;
        File file2 = null;
        if (Checks.areEqual(StringDecoder.decode(""), Environment.getExternalStorageState()) && Build.VERSION.SDK_INT >= 19) {
            file = this.context.getExternalCacheDir();
        } else {
            file = file2;
        }
        if (file == null) {
            file = this.context.getCacheDir();
        }
        File file3 = new File(file, StringDecoder.decode(""));
        if (file3.exists()) {
            if (file3.isFile()) {
                file3.delete();
            }
            // mkdir runs whether or not the directory exists; on an existing directory it just
            // returns false.
            file3.mkdir();
        } else {
            file3.mkdir();
        }
        return file3;
    }

    @Override
    public String download(String url) {
        File file = null;

        Checks.checkParameter(url, StringDecoder.decode(""));
        if (StringUtils.startsWith(url, StringDecoder.decode(""), false, 2, null)) {
            // Drops the prefix, so the rest of the string is read as a filesystem path.
            String substring = url.substring(StringDecoder.decode("").length(), url.length());
            Checks.checkExpression(substring, StringDecoder.decode(""));
            File file2 = new File(substring);
            if (file2.exists()) {
                return substring;
            }
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        Closeable closeable = (Closeable) null;
        boolean z = false;
        try {
            URL url2 = new URL(url);
            URLConnection openConnection = url2.openConnection();
            if (openConnection != null) {
                HttpURLConnection httpURLConnection2 = (HttpURLConnection) openConnection;
                httpURLConnection = httpURLConnection2;
                // The connect timeout is 30,000 ms.
                httpURLConnection2.setConnectTimeout(30000);
                httpURLConnection2.setRequestMethod(StringDecoder.decode(""));
                String path = url2.getPath();
                String str = "";
                if (!TextUtils.isEmpty(path)) {
                    Concurrency concurrency = Concurrency.INSTANCE;
                    Checks.checkExpression(path, StringDecoder.decode(""));
                    Charset charset = Charsets.UTF_8;
                    if (path != null) {
                        byte[] bytes = path.getBytes(charset);
                        Checks.checkExpression(bytes, StringDecoder.decode(""));
                        // The file name embeds a digest of the UTF-8 bytes of the URL path, so the
                        // query string has no effect on it.
                        str = concurrency.digest(bytes);
                    } else {
                        throw new NullPointerError(StringDecoder.decode(""));
                    }
                }
                // Joins the time and the digest with a decoded separator; with an empty path the
                // name is the time alone.
                String valueOf = !TextUtils.isEmpty(str) ? Clock.currentTime() + StringDecoder.decode("") + str : String.valueOf(Clock.currentTime());
                File diskCacheDir = getDiskCacheDir();
                file = new File(diskCacheDir, valueOf);
                // A leftover file of the same name is deleted before writing.
                if (file.exists()) {
                    file.delete();
                }
                // Any status other than 200 leaves z false, so null is returned and no data is
                // written.
                if (httpURLConnection2.getResponseCode() == 200) {
                    closeable = httpURLConnection2.getInputStream();
                    byte[] bArr = new byte[1024];
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // read returns -1 at end of stream; the loop also stops if it returns 0.
                    for (int read = ((InputStream) closeable).read(bArr, 0, 1024); read > 0; read = ((InputStream) closeable).read(bArr, 0, 1024)) {
                        fileOutputStream.write(bArr, 0, read);
                    }
                    httpURLConnection2.disconnect();
                    ((InputStream) closeable).close();
                    fileOutputStream.close();
                    z = true;
                }
                // Runs for both the 200 and non-200 outcomes. Closing a Closeable a second time
                // has no effect, and disconnect may be called again.
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (httpURLConnection2 != null) {
                    httpURLConnection2.disconnect();
                }
                if (z && file != null) {
                    return file.getAbsolutePath();
                }
                return null;
            }
            throw new NullPointerError(StringDecoder.decode(""));
        } catch (Exception e2) {
            e2.printStackTrace();
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (z && file != null) {
                return file.getAbsolutePath();
            }
            return null;
        } catch (Throwable th) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
    }
}
