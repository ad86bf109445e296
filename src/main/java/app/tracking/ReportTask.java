/*
 * Posts a gzip-compressed JSON report over HTTPS on a background thread and passes the outcome to
 * a ResultCallback on the main thread. doInBackground runs sendReport, which checks a permission,
 * builds the payload, sends it, and stores the HTTP status and the body's result code in a
 * ReportResult. onPostExecute passes that result to handleResult. The action value picks the URL
 * path. Listener code 0 means success, 1 means result code 1001, and 2 means failure with a text
 * holding the status and result code.
 */
package app.tracking;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

class ReportTask extends AsyncTask {
    private final ReportParams params;
    private final ResultCallback listener;
    private int action;

    /**
     * Both fields start at zero, so a skipped or failed send reads as status 0 and is reported as
     * a failure.
     */
    class ReportResult {
        int statusCode;
        int resultCode;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // The arguments are cast to String[], so execute must be called with strings or with none;
        // sendReport does not use them.
        return sendReport((String[]) objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((ReportResult) o);
    }

    private static String buildMessage(ReportParams params, int action) {
        String path = "";
        // Actions 1 and 2 each select a path; any other action formats the endpoint with an empty
        // path.
        if (action == 1) {
            path = StringDecoder.decode("");
        } else if (action == 2) {
            path = StringDecoder.decode("");
        }
        return String.format(StringDecoder.decode(""), params.getEndpoint(), path);
    }

    ReportTask(ReportParams params, ResultCallback listener, int action) {
        this.listener = listener;
        this.params = params;
        this.action = action;
    }

    /**
     * 向服务器发送报表
     */
    protected ReportResult sendReport(String... data) {
        final ReportResult reportResult = new ReportResult();
        // On API 23 and above, a missing runtime permission ends the task early with an all-zero
        // result; lower versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.params.getContext().checkSelfPermission(StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                return reportResult;
            }
        }
        String sendData = buildPayload(this.params);
        // An empty string here means building the payload failed, and nothing is sent.
        if (TextUtils.isEmpty(sendData)) {
            return reportResult;
        }
        if (this.params.isDebug()) {
            Log.i(StringDecoder.decode(""), String.format(StringDecoder.decode(""), this.action, sendData));
        }

        try {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(buildMessage(this.params, this.action)).openConnection();
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setRequestMethod(StringDecoder.decode(""));
            // The read timeout is 10 s and the connect timeout 15 s; exceeding either raises an
            // IOException that is caught below.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(15000);
            httpsURLConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode("") + params.getAppKey());
            httpsURLConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            // SSLException from createSocketFactory is an IOException, so it aborts the send
            // through the catch below; a null factory keeps the platform default.
            SSLSocketFactory socketFactory = SslSocketFactories.createSocketFactory(params.getTrustMeta(), true);
            if (socketFactory != null) {
                httpsURLConnection.setSSLSocketFactory(socketFactory);
            }
            OutputStream outputStream = httpsURLConnection.getOutputStream();

            //写入发送数据
            byte[] message = sendData.getBytes(StringDecoder.decode(""));
            // The whole body is compressed in memory before writing, and finish() completes the
            // gzip stream so the server receives a full member.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(message);
            gzip.finish();
            bos.flush();

            DataOutputStream dos = new DataOutputStream(outputStream);
            dos.write(bos.toByteArray());
            dos.flush();

            dos.close();
            bos.close();
            gzip.close();

            // getOutputStream has already opened the connection, so connect() here does nothing
            // more.
            httpsURLConnection.connect();

            //获取请求结果
            int status = httpsURLConnection.getResponseCode();
            reportResult.statusCode = status;
            if (params.isDebug()) {
                Log.i(StringDecoder.decode(""), String.format(StringDecoder.decode(""), this.action, status));
            }
            // Only a 200 reply is parsed; other statuses leave resultCode at 0, and handleResult
            // turns them into failures.
            if (status == HttpsURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()), 8192);
                String res = "";
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so the lines are joined without them before
                    // JSONObject parses the text.
                    res = res.concat(line);
                }
                reader.close();

                JSONObject result = new JSONObject(res);
                if (this.params.isDebug()) {
                    Log.i(StringDecoder.decode(""), String.format(StringDecoder.decode(""), this.action, result.toString()));
                }
                // A body without the code key leaves resultCode at 0, which counts as success when
                // the status is 200.
                if (result.has(StringDecoder.decode(""))) {
                    reportResult.resultCode = result.getInt(StringDecoder.decode(""));
                }
            }

            //释放资源
            httpsURLConnection.disconnect();
        } catch (IOException e) {
            // Any IO or JSON error keeps the statusCode already set. For example, a 200 reply with
            // unreadable JSON returns status 200 and resultCode 0, which handleResult reports as
            // success.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reportResult;
    }

    /**
     * 结果回调
     */
    protected void handleResult(ReportResult result) {
        super.onPostExecute(result);
        // For example, status 200 with code 1001 gives onResult(1, null), and status 500 gives
        // onResult(2, text) with the status and code 0 in the text.
        if (result.statusCode == HttpsURLConnection.HTTP_OK && result.resultCode == 0) {
            listener.onResult(0, null);
        } else if (result.statusCode == HttpsURLConnection.HTTP_OK) {
            if (result.resultCode == 1001) {
                listener.onResult(1, null);
            } else {
                reportFailure(result);
            }
        } else {
            reportFailure(result);
        }
    }

    private void reportFailure(ReportResult result) {
        // The failure text joins two decoded labels with the status and the result code.
        String info = StringDecoder.decode("")+result.statusCode+StringDecoder.decode("")+result.resultCode;
        listener.onResult(2, info);
    }

    /**
     * Returns "" instead of null on JSONException, which matches the isEmpty check in sendReport.
     */
    private static String buildPayload(ReportParams params) {
        JSONObject json = null;
        try {
            json = ReportPayload.buildPayload(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return "";
        } else {
            return json.toString();
        }
    }
}
