/*
 * Collects report objects, stores each one as a Java-serialized file in an app-private directory,
 * and periodically uploads the stored files in batches over HTTP. enqueueReport posts data
 * messages to a handler on a dedicated worker thread. A Timer posts timer messages to the same
 * handler every 30 seconds, so file writes and uploads queue through that one looper. On a timer
 * message, the upload gate is checked and then the cache is flushed: files are grouped under count
 * and byte limits, deserialized, sent as one encoded JSON request, and deleted when the server
 * reports success. The daily upload count and the last success time live in app preferences.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.dorvitec.business.atc.AtData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportCache {
    /**
     * Incremented for each HTTP response received in uploadBatch and cleared by resetFailCount.
     * canUpload compares it with failureThreshold.
     */
    private int failCount;
    /**
     * Successful batch uploads allowed per calendar day, compared with the stored count in
     * isDailyLimitReached.
     */
    private static int maxDailyUploads = 40;
    /**
     * 1048576 bytes is 1 MiB. flushCacheFiles splits a batch when its summed file lengths pass
     * this value.
     */
    private static int maxBatchBytes = 1048576; //单次最大上传 总字节
    private static int maxBatchCount = 100;//单次最大上传 总个数
    private Timer timer;
    /**
     * Serves as both the initial delay and the repeat interval of the flush timer.
     */
    private static long timerPeriodMs = 30000;
    /**
     * handleMessage dispatches on this value and dataMessageId, so the two must differ.
     */
    private static int timerMessageId = 1;
    private static int failureThreshold = 6;
    private static int dataMessageId = 2;
    private static String mediaType;
    private static String urlSuffix;
    private static String cacheDirName;
    /**
     * Owns the looper for handler, so handler messages are processed one after another on this
     * thread.
     */
    private final HandlerThread workerThread;
    private final ReportHandler handler;
    private final JsonCodec reportApi;

    public static final Companion companion = new Companion((ConstructorMarker) null);

    /**
     * These static bridges let the TimerTask and the inner handler reach private members through
     * an explicit instance.
     */
    public static final void persistReport(ReportCache cache, AtData data) {
        cache.writeReportFile(data);
    }

    public static final boolean isUploadAllowed(ReportCache cache) {
        return cache.canUpload();
    }

    public static final int getTimerMessageId() {
        return timerMessageId;
    }

    public static final int getDataMessageId() {
        return dataMessageId;
    }

    public static final ReportHandler getHandler(ReportCache cache) {
        return cache.handler;
    }

    public static final void flushCache(ReportCache cache) {
        cache.flushCacheFiles();
    }

    /**
     * The thread is started before its looper is read. HandlerThread.getLooper waits until a
     * started thread has prepared its looper. The timer starts last, so its first message finds
     * handler already set.
     */
    public ReportCache() {
        String threadName = StringDecoder.decode("");
        this.workerThread = new HandlerThread(threadName);
        this.workerThread.start();
        Looper looper = this.workerThread.getLooper();
        Checks.checkNotNull(looper, StringDecoder.decode(""));
        this.handler = new ReportHandler(looper);
        JsonCodec codec = (new ReportApiBuilder()).withDefaults().build();
        Checks.checkNotNull(codec, StringDecoder.decode(""));
        this.reportApi = codec;
        this.startTimer();
    }

    private final void startTimer() {
        // The guard keeps a repeated call from scheduling a second timer.
        if (this.timer == null) {
            Timer newTimer = new Timer();
            TimerTask task = (TimerTask)(new TimerTask() {
                public void run() {
                    // Runs on the Timer's own thread, so it only posts a message and leaves the
                    // flush to the worker thread.
                    ReportCache.getHandler(ReportCache.this).sendEmptyMessage(ReportCache.getTimerMessageId());
                }
            });
            // First run is 30 s after construction, then every 30 s.
            newTimer.schedule(task, timerPeriodMs, timerPeriodMs);
            this.timer = newTimer;
        }
    }

    public final void enqueueReport(AtData data) {
        // Null reports and reports whose getMes() is null are dropped. Others go to the worker
        // thread as a data message and are written to disk there.
        if ((data != null ? data.getMes() : null) == null) {

        } else {
            Message obj = this.handler.obtainMessage(dataMessageId, data);
            this.handler.sendMessage(obj);
            if(AppHost.host.isDebug()){
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") +data);
            }
        }
    }

    /**
     * Builds one POST for the given reports and returns true only when the server answers HTTP 200
     * with a JSON code of 0. The reports are wrapped with screen size, shake state, proxy address,
     * downstream speed and app version code. It returns false for null or empty input, when no
     * HTTP client is available, and when any caught exception occurs.
     */
    private final boolean uploadBatch(ArrayList<AtData> array) {
        if (array != null && !array.isEmpty()) {
            Map params = (Map)(new HashMap());
            ArrayList batch = new ArrayList((Collection)array);
            // Copies, then empties, the input list, so the caller's list is empty after this call
            // whatever the upload result.
            array.removeAll((Collection)batch);
            params.put(StringDecoder.decode(""), batch);
            params.put(StringDecoder.decode(""), String.valueOf(DeviceInfo3.INSTANCE.getScreenWidth((Context)AppHost.host.getContext())));
            params.put(StringDecoder.decode(""), String.valueOf(DeviceInfo3.INSTANCE.getScreenHeight((Context)AppHost.host.getContext())));

             ShakeDetector detector = ShakeDetector.companion.getInstance();
            params.put(StringDecoder.decode(""), StringDecoder.decode(detector != null && detector.isShakeDetected() ? "" : ""));

            params.put(StringDecoder.decode(""), ShakeDetector.companion.getProxyAddress());
            params.put(StringDecoder.decode(""), String.valueOf(ShakeDetector.companion.getDownstreamKbps()));

            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), String.valueOf(DeviceInfo3.INSTANCE.getVersionCode((Context)AppHost.host.getContext().getApplicationContext())));
            String encoded = (String)null;

            try {
                // If serializing or encoding throws, encoded stays null and the unencoded params
                // map is sent below.
                String json = this.reportApi.toJson(params);
                Checks.checkNotNull(json, StringDecoder.decode(""));
                encoded = Codec.encode(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When encoding produced text, params is replaced by a map holding the encoded string
            // and one further fixed entry.
            if (!TextUtils.isEmpty((CharSequence)encoded)) {
                params = (Map)(new HashMap());
                Map encodedParams = (Map)params;
                String value;
                if (encoded == null) {
                    value = "";
                } else {
                    value = encoded;
                }

                encodedParams.put(StringDecoder.decode(""), value);
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            Map bodyParams = (Map)(new HashMap());
            // The chosen params map is serialized to a string and stored as a value inside the
            // outer body map. The payload is therefore JSON nested as a string within JSON.
            bodyParams.put(StringDecoder.decode(""), this.reportApi.toJson(params));
            bodyParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), this.reportApi.toJson(bodyParams));
            Request.Builder builder = (new Request.Builder()).url(StringDecoder.decode("") + ServerConfig2.INSTANCE.getHost2() + urlSuffix).post((RequestBody)requestBody);
            String token;
            // A header carrying the token is added only when the token is non-empty.
            if (!TextUtils.isEmpty((CharSequence)(token = AppHost.host.getToken()))) {
                builder.addHeader(StringDecoder.decode(""), StringDecoder.decode("") + token);
            }

            OkHttpClient client = HttpHelper.getClient$default(HttpHelper.INSTANCE, false, 1, (Object)null);
            if (client == null) {
                this.logMessage(StringDecoder.decode(""));
                return false;
            } else {
                Call call = client.newCall(builder.build());
                boolean success = false;

                try {
                    // execute is synchronous. The worker thread blocks here, and later handler
                    // messages wait until a response or an exception arrives.
                    Response response = call.execute();
                    ++this.failCount;
                    ResponseBody responseBody = response.body();
                    // Success needs status 200, a body, and the decoded field equal to 0. Any
                    // other code or status is only logged.
                    if (response.code() == 200 && responseBody != null) {
                        int code = (new JSONObject(responseBody.string())).getInt(StringDecoder.decode(""));
                        if (code == 0) {
                            success = true;
                        } else {
                            this.logMessage(StringDecoder.decode("") + code);
                        }
                    } else {
                        this.logMessage(StringDecoder.decode("") + response.code());
                    }
                } catch (IOException e) {
                    this.logMessage(StringDecoder.decode(""));
                    e.printStackTrace();
                } catch (JSONException e) {
                    this.logMessage(StringDecoder.decode(""));
                    e.printStackTrace();
                } catch (Exception e) {
                    this.logMessage(StringDecoder.decode(""));
                    e.printStackTrace();
                }

                // Every exception path leaves success false, so uploadFiles keeps the cached files
                // for a later flush.
                return success;
            }
        } else {
            return false;
        }
    }

    /**
     * Logs only when the host reports debug mode.
     */
    private final void logMessage(String message) {
        if(AppHost.host.isDebug()) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + message);
        }

    }

    /**
     * Clears failCount, which ends the failure half of the condition in canUpload.
     */
    public final void resetFailCount() {
        this.failCount = 0;
    }

    /**
     * Walks the cache files in listFiles order and grows a batch until one more file would pass
     * maxBatchCount or maxBatchBytes. That batch is then uploaded without the new file, and the
     * new file starts the next batch. Example: the 101st file trips the count check, files 1 to
     * 100 are uploaded, and file 101 opens a new batch. The last partial batch is uploaded after
     * the loop.
     */
    private final void flushCacheFiles() {
        File[] files = this.getCacheDir((Context)AppHost.host.getContext()).listFiles();
        if (files != null && files.length != 0) {
            ArrayList batch = new ArrayList();
            AppHost.host.log(StringDecoder.decode(""), StringDecoder.decode("") + files.length);
            int count = files.length;

            for(int i = 0; i < count; ++i) {
                File file = files[i];
                batch.add(file);
                if (this.exceedsBatchLimit(batch)) {
                    // A lone file larger than maxBatchBytes trips the check on an empty remainder.
                    // The empty batch does nothing in uploadFiles, because uploadBatch returns
                    // false on empty input. The large file then ends up uploaded alone.
                    batch.remove(file);
                    AppHost.host.log(StringDecoder.decode(""), StringDecoder.decode("") + batch.size());
                    this.uploadFiles(batch);
                    batch = new ArrayList();
                    batch.add(file);
                }
            }

            AppHost.host.log(StringDecoder.decode(""), StringDecoder.decode("") + batch.size());
            this.uploadFiles(batch);
        }
    }

    /**
     * Returns true when the list holds more than maxBatchCount files or their lengths sum past
     * maxBatchBytes. Examples: 101 files, or three 400 KB files (1,228,800 > 1,048,576 bytes).
     * Null and empty lists give false.
     */
    private final boolean exceedsBatchLimit(ArrayList<File> files) {
        if (files != null && !files.isEmpty()) {
            boolean isCountExceeded = files.size() > maxBatchCount;
            long totalBytes = 0L;

            for (File file : files) {
                totalBytes += file.length();
            }

            boolean isSizeExceeded = totalBytes > (long) maxBatchBytes;
            return isCountExceeded || isSizeExceeded;
        } else {
            return false;
        }
    }

    /**
     * Returns true unless both the daily limit is reached and failCount is at least
     * failureThreshold. Only in that case does UploadGate decide, using the application context.
     */
    private final boolean canUpload() {
        if (this.isDailyLimitReached() && this.failCount >= failureThreshold) {
            UploadGate gate = UploadGate.INSTANCE;
            Context context = AppHost.host.getContext().getApplicationContext();
            Checks.checkNotNull(context, StringDecoder.decode(""));
            return gate.isAllowed(context);
        } else {
            return true;
        }
    }

    /**
     * The stored last-success time decides the day. If it is today, the stored count is compared
     * with maxDailyUploads, so 40 or more means reached. Otherwise the count is reset to 0 and
     * false is returned, starting a new day's tally. A missing timestamp defaults to 0, which is
     * never today.
     */
    private final boolean isDailyLimitReached() {
        boolean isToday = DateUtils.isToday( AppPrefs.PROVIDER.getInstance().getLong(StringDecoder.decode(""), 0L));
        boolean limitReached = false;
        if (isToday) {
            int uploadCount = AppPrefs.PROVIDER.getInstance().getInt(StringDecoder.decode(""), 0);
            AppHost.host.log(StringDecoder.decode(""), StringDecoder.decode("") + uploadCount);
            if (uploadCount >= maxDailyUploads) {
                limitReached = true;
            }

            return limitReached;
        } else {
            AppPrefs.PROVIDER.getInstance().putInt3(StringDecoder.decode(""), 0);
            return false;
        }
    }

    /**
     * Once the daily limit is reached, incoming reports are not written and are lost. Otherwise
     * trimCache may delete old files first, then the object is serialized into a new
     * timestamp-named file. The stream is closed in finally even when writing fails.
     */
    private final void writeReportFile(AtData data) {
        if (!this.isDailyLimitReached()) {
            this.trimCache();
            ObjectOutputStream stream = (ObjectOutputStream)null;

            try {
                File file = this.newUniqueFile(this.getCacheDir((Context)AppHost.host.getContext()));
                stream = new ObjectOutputStream((OutputStream)(new FileOutputStream(file)));
                stream.writeObject(data);
                stream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    /**
     * With more than 5000 files, records the count as a metric, sorts the files and deletes
     * indexes 0 to 999. File.compareTo orders by pathname, so while the millisecond names have the
     * same digit count, the oldest files sort first.
     */
    private final synchronized void trimCache() {
        File[] files = this.getCacheDir((Context)AppHost.host.getContext()).listFiles();
        if (files.length > 5000) {
            AppHost.host.getMetrics().count(ActivationKeys.INSTANCE.getKeyPrefix() + StringDecoder.decode(""), files.length);
            Arrays.sort(files);

            for(int i = 0; i <= 999; ++i) {
                try {
                    files[i].delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Deserializes each file into a report and skips files that fail to read, then uploads all
     * reports in one call. After a successful upload, the success is counted toward the daily
     * limit and every file in the list is deleted, including any that could not be read.
     */
    private final void uploadFiles(ArrayList<File> list) {

        ArrayList<AtData> reports = new ArrayList<>();

        for (File fileItem : list) {
            ObjectInputStream stream = (ObjectInputStream)null;

            try {
                stream = new ObjectInputStream((InputStream)(new FileInputStream(fileItem)));
                Object obj = stream.readObject();
                if (obj == null)   {
                    throw new NullPointerError(StringDecoder.decode(""));
                }

                reports.add((AtData) obj);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (uploadBatch(reports)) {
            recordUploadSuccess();
            for (File  file : list) {
                try {
                    file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The success time is stored first, so isDailyLimitReached treats the count as today's. The
     * count is then incremented by one.
     */
    private final void recordUploadSuccess() {
         AppPrefs.PROVIDER.getInstance().putLong4(StringDecoder.decode(""), System.currentTimeMillis());
        int uploadCount =  AppPrefs.PROVIDER.getInstance().getInt(StringDecoder.decode(""), 0);
        ++uploadCount;
         AppPrefs.PROVIDER.getInstance().putInt3(StringDecoder.decode(""), uploadCount);
    }

    /**
     * Names the file after the current millisecond. If that name exists, it steps back one
     * millisecond at a time (1000 taken, then 999 is tried), so names stay unique within the
     * directory.
     */
    private final File newUniqueFile(File parent) {
        long currentTimestamp = System.currentTimeMillis();

        while(true) {
            File candidateFile = new File(parent, String.valueOf(currentTimestamp));
            if (!candidateFile.exists()) {
                return candidateFile;
            }

            currentTimestamp = currentTimestamp - 1;
        }
    }

    /**
     * The subdirectory under the app's files directory is created on first use.
     */
    private final File getCacheDir(Context context) {
        File cacheDir = new File(context.getFilesDir(), cacheDirName);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        return cacheDir;
    }

    static {
        // The string settings are filled by decoding at class load. The numeric limits receive the
        // same values as their field initializers.
        mediaType = StringDecoder.decode("");
        urlSuffix = StringDecoder.decode("");
        timerMessageId = 1;
        dataMessageId = 2;
        timerPeriodMs = 30000L;
        cacheDirName = StringDecoder.decode("");
        failureThreshold = 6;
        maxBatchCount= 100;
        maxBatchBytes= 1024*1024;
        maxDailyUploads=40;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Dispatches on msg.what. Timer messages flush the cache when canUpload allows and then reset
     * the shake detector. Data messages persist one report. Exceptions are caught so the looper
     * keeps processing later messages.
     */
    public final class ReportHandler extends Handler {
        public ReportHandler(Looper looper) {
            super(looper);
            Checks.checkNotNullParameter(looper, StringDecoder.decode(""));
        }

        public void handleMessage(Message msg) {
            Checks.checkNotNullParameter(msg, StringDecoder.decode(""));

            try {
                int what = msg.what;
                if (what == ReportCache.getTimerMessageId()) {
                    if (ReportCache.isUploadAllowed(ReportCache.this)) {
                        ReportCache.flushCache(ReportCache.this);
                    }

                    // The shake reset runs on every tick, even when the gate blocks the flush.
                    ShakeDetector detector = ShakeDetector.companion.getInstance();
                    if (detector != null) {
                        detector.resetShake();
                    }
                } else if (what == ReportCache.getDataMessageId()) {
                    Object obj = msg.obj;
                    if (obj == null) {
                        throw new NullPointerError(StringDecoder.decode(""));
                    }

                    AtData data = (AtData) obj;
                    ReportCache.persistReport(ReportCache.this, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
