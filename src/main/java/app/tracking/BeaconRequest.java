/*
 * Sends a batch of cached events to a configured collection server and reports whether the server
 * accepted it. sendRequest drives everything: it walks a fixed sequence of attempts, and each
 * attempt opens an HTTPS or plain HTTP connection through buildUrl. It fills that connection with
 * a gzip-compressed JSON body and reads the status code. Later attempts go through backup hosts
 * used as HTTP proxies. The last connection made is handed to isSuccessResponse, which parses the
 * JSON reply and may call config.onExecute. All request settings come from the shared ConfigTask,
 * while the event list and encryption flag are fixed at construction.
 */
package app.tracking;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance describes one upload, and nothing in it is reset, so each sendRequest call rebuilds
 * the URL, body and connections from the same fields.
 */
class BeaconRequest {

    /**
     * Every constant is decoded once at class load and spliced into URLs, headers and JSON keys,
     * so changing one changes the wire format.
     */
    private final static String httpScheme = StringDecoder.decode("");
    private final static String httpsScheme = StringDecoder.decode("");

    private final static String keyParam = StringDecoder.decode("");
    private final static String timeParam = StringDecoder.decode("");

    private final static String authHeader = StringDecoder.decode("");
    private final static String authFormat = StringDecoder.decode("");

    private final static String encodingHeader = StringDecoder.decode("");
    private final static String gzipValue = StringDecoder.decode("");
    private final static String itemsKey = StringDecoder.decode("");
    private final static String encryptedDataKey = StringDecoder.decode("");
    private final static String encryptedKeyKey = StringDecoder.decode("");
    private final static String pathKey = StringDecoder.decode("");
    private final static String valueKey = StringDecoder.decode("");
    private final static String statusKey = StringDecoder.decode("");
    private final static String offsetKey = StringDecoder.decode("");
    private final static String offsetEnabledKey = StringDecoder.decode("");

    private final ConfigTask config;
    /**
     * When true, attempts run only if NetworkUtils.isWifi() reports Wi-Fi; a skipped attempt
     * leaves responseCode at 0, which the loop treats as a reason to move on.
     */
    private final boolean networkCheck;
    private final String appId;
    /**
     * Events serialised into the body as path/value pairs; an empty list makes sendRequest return
     * true without touching the network.
     */
    private final ArrayList<CachedEvent> params;
    /**
     * Selects the encrypted body layout (a wrapped key plus encrypted data) instead of the plain
     * items array.
     */
    private final boolean encrypted;

    BeaconRequest(ConfigTask task, boolean wifi, String appId, ArrayList<CachedEvent> params, boolean encrypted) {
        this.config = task;
        this.networkCheck = wifi;
        this.appId = appId;
        this.params = params;
        this.encrypted = encrypted;
    }

    /**
     * Joins scheme, configured host, ':' and the plain or secure port, then appends the encoded
     * app id and a millisecond timestamp as query parameters.
     */
    private String buildUrl(boolean secure) {
        StringBuilder url = new StringBuilder();
        url.append(secure ? httpsScheme : httpScheme);
        url.append(config.getUrl());
        url.append(':');
        url.append(secure ? config.getSecurePort() : config.getPort());
        // time stays 0 unless an offset applies, and 0 is also the marker that falls back to now
        // below.
        long now = System.currentTimeMillis(), time = 0;
        try {
            // The offset is used only when the legacy flag reads exactly 1, and any exception from
            // the store leaves the device clock in use. Example: now 5000 with offset -200 gives
            // time 4800.
            if (PrefStore3.getInstance().readLegacyLong(offsetEnabledKey) == 1)
                time = now + PrefStore3.getInstance().readSecondaryLong(offsetKey);
        } catch (Exception ignore) {
        }
        url.append(keyParam);
        // appId is percent-encoded so reserved characters cannot break the query string.
        url.append(Uri.encode(appId));
        // A computed time that lands exactly on 0 is treated like no offset and also falls back to
        // now.
        url.append(timeParam).append(time != 0 ? time : now);
        if (Analytics.isDebug())
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + url.toString());
        return url.toString();
    }

    /**
     * Builds a plain HTTP connection to buildUrl(false), optionally through an HTTP proxy at
     * host:port, and returns null on any setup failure instead of throwing.
     */
    private HttpURLConnection openConnection(int timeout, String host, int port, boolean proxy) {
        HttpURLConnection connection = null;
        try {
            URL u = new URL(buildUrl(false));
            // The Proxy object is created on every call but used only when proxy is true; direct
            // attempts pass an empty host and port 0.
            Proxy proxyE = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            connection = (HttpURLConnection) (proxy ? u.openConnection(proxyE) : u.openConnection());
            // The auth header carries authFormat filled with the task name, or an empty value when
            // there is none.
            connection.setRequestProperty(authHeader, config.getTaskName() != null ? String.format(authFormat, config.getTaskName()) : "");
            // timeout is in seconds: 15 becomes 15000 ms for both connect and read.
            connection.setConnectTimeout(timeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setDoInput(true);
            connection.setDoOutput(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (config.shouldRun())
                Log.i(StringDecoder.decode(""), e.toString());
            return null;
        }
        return connection;
    }

    /**
     * Decides the final result from the last connection. Only a 200 whose body parses as JSON with
     * an accepted status counts, so a 400 that stopped the retry loop still yields false here.
     */
    private boolean isSuccessResponse(HttpURLConnection c) {
        try {
            // A null connection means no attempt produced one, for example when every attempt was
            // skipped for lack of Wi-Fi.
            if (c == null || c.getResponseCode() != 200) {
                if (Analytics.isDebug()) {
                    Log.i(StringDecoder.decode(""), c == null ? StringDecoder.decode("") :
                            StringDecoder.decode("") + c.getResponseCode());
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String batchResponse;
        try {
            batchResponse = "";
            InputStream in = c.getInputStream();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(in));
            String line;
            // Lines are concatenated without separators, which JSON parsing does not need.
            while ((line = reader.readLine()) != null) {
                batchResponse += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A read failure substitutes a fixed decoded value, so the parse below still runs.
            batchResponse = StringDecoder.decode("");
        }
        if (TextUtils.isEmpty(batchResponse))
            return false;
        try {
            JSONObject js = new JSONObject(batchResponse);
            // A missing or non-numeric status field throws JSONException, and the method then
            // returns false.
            long status = js.getInt(statusKey);
            // 0 and 1000 are the only statuses accepted as success.
            if (status == 0 || status == 1000) {
                if (config.shouldRun())
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Long.toString(status));
                return true;
            }
            // Status 1001 triggers config.onExecute, the same call sendRequest makes when the task
            // name is empty, and counts as failure.
            if (status == 1001) {
                config.onExecute();
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same steps as openConnection but over HTTPS, additionally installing a socket factory built
     * from config.getTrustMeta(); a null factory leaves the connection's default in place.
     */
    private HttpsURLConnection openSecureConnection(int timeout, String host, int port, boolean proxy) {
        HttpsURLConnection connection = null;
        try {
            URL u = new URL(buildUrl(true));
            Proxy proxyE = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            connection = (HttpsURLConnection) (proxy ? u.openConnection(proxyE) : u.openConnection());
            connection.setRequestProperty(authHeader, config.getTaskName() != null ?
                    String.format(authFormat, config.getTaskName()) : "");
            connection.setConnectTimeout(timeout * 1000);
            connection.setReadTimeout(timeout * 1000);
            connection.setRequestMethod(StringDecoder.decode(""));
            connection.setDoInput(true);
            SSLSocketFactory f = SslSocketFactories.createSocketFactory(config.getTrustMeta(),
                    true);
            if (f != null)
                connection.setSSLSocketFactory(f);
            connection.setDoOutput(true);
        } catch (Exception e) {
            e.printStackTrace();
            if (config.shouldRun())
                Log.i(StringDecoder.decode(""), e.toString());
            return null;
        }
        return connection;
    }

    /**
     * Serialises params, optionally encrypts them, writes the body gzip-compressed when possible
     * and raw otherwise, and returns conn. It returns null when no body text could be built, and a
     * null conn or failing output stream surfaces as an exception that sendRequest catches.
     */
    private HttpURLConnection writeBody(HttpURLConnection conn) throws IOException {
        String bearer = "";
        if (config.getTaskName() != null)
            bearer = String.format(authFormat, config.getTaskName());
        // Headers must be set before getOutputStream is called, since HttpURLConnection rejects
        // header changes once connected.
        conn.setRequestProperty(authHeader, bearer);
        if (Analytics.isDebug())
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + bearer);
        String data = null;
        try {
            JSONObject body = new JSONObject();
            JSONArray arr = new JSONArray();
            for (CachedEvent i : params) {
                JSONObject event = new JSONObject();
                event.put(pathKey, i.path);
                event.put(valueKey, i.value);
                arr.put(event);
            }
            // Each request gets a fresh random key, wrapped by encryptRsa using
            // config.getSourceUrl(); the item array is encrypted with that key, and the plain
            // items key is then absent.
            if (encrypted) {
                boolean encryptFailed = false;
                try {
                    byte[] aesKey = CipherUtils.randomDigest();
                    body.put(encryptedKeyKey, CipherUtils.encryptRsa(aesKey, config.getSourceUrl()));
                    body.put(encryptedDataKey, CipherUtils.encryptAes(arr.toString(), aesKey));
                } catch (JSONException | InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException |
                        NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | IOException |
                        Error e) {
                    encryptFailed = true;
                    e.printStackTrace();
                }
                // on encryption failure an empty item list is sent instead
                if (encryptFailed) {
                    body = new JSONObject();
                    arr = new JSONArray();
                    body.put(itemsKey, arr);
                }
            } else
                body.put(itemsKey, arr);
            data = body.toString();
            if (Analytics.isDebug())
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // data is empty only after a JSONException; returning null makes the caller's
        // getResponseCode throw, and that attempt counts as code 0.
        if (TextUtils.isEmpty(data))
            return null;
        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream response = null;
        boolean proceed = false;
        try {
            try {
                byte[] bytes = data.getBytes(StringDecoder.decode(""));
                outputStream = new ByteArrayOutputStream();
                response = new GZIPOutputStream(outputStream);
                response.write(bytes);
                // finish() writes the gzip trailer so outputStream holds the complete compressed
                // body before its size is checked.
                response.finish();
                outputStream.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only a non-empty compressed buffer is sent, and the encoding header is added before
            // the output stream is opened.
            if (outputStream != null && outputStream.size() > 0) {
                proceed = true;
                if (Analytics.isDebug())
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + outputStream.size() + StringDecoder.decode(""));
                conn.addRequestProperty(encodingHeader, gzipValue);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.write(outputStream.toByteArray());
                os.flush();
                os.close();
            }
        } finally {
            // Closing the gzip stream also closes the buffer it wraps, and both closes run even if
            // writing to the connection threw.
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // fall back to the uncompressed body
        if (!proceed) {
            try {
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                // writeBytes emits one byte per char of data, and no encoding header is added, so
                // the body goes out uncompressed.
                os.writeBytes(data);
                os.flush();
                os.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return conn;
    }

    /**
     * Runs the same body logic as writeBody for an HTTPS connection, and also logs each event when
     * config.shouldRun() is true. sendRequest uses this for secure attempts and writeBody for
     * plain ones, so a change to the body format has to be made in both.
     */
    private HttpsURLConnection writeBodyDebug(HttpsURLConnection conn) throws IOException {
        String bearer = "";
        if (config.getTaskName() != null)
            bearer = String.format(authFormat, config.getTaskName());
        conn.setRequestProperty(authHeader, bearer);
        if (Analytics.isDebug())
            Log.i(StringDecoder.decode(""), StringDecoder.decode("") + bearer);
        String data = null;
        try {
            JSONObject body = new JSONObject();
            JSONArray arr = new JSONArray();
            for (CachedEvent i : params) {
                JSONObject event = new JSONObject();
                event.put(pathKey, i.path);
                event.put(valueKey, i.value);
                arr.put(event);
                if (config.shouldRun())
                    Log.i(StringDecoder.decode(""), event.toString());
            }
            if (encrypted) {
                boolean encryptFailed = false;
                try {
                    byte[] aesKey = CipherUtils.randomDigest();
                    body.put(encryptedKeyKey, CipherUtils.encryptRsa(aesKey, config.getSourceUrl()));
                    body.put(encryptedDataKey, CipherUtils.encryptAes(arr.toString(), aesKey));
                } catch (JSONException | InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException |
                        NoSuchPaddingException | IllegalBlockSizeException | BadPaddingException | IOException |
                        Error e) {
                    encryptFailed = true;
                    e.printStackTrace();
                }
                // on encryption failure an empty item list is sent instead
                if (encryptFailed) {
                    body = new JSONObject();
                    arr = new JSONArray();
                    body.put(itemsKey, arr);
                }
            } else
                body.put(itemsKey, arr);
            data = body.toString();
            if (Analytics.isDebug())
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(data))
            return null;
        ByteArrayOutputStream outputStream = null;
        GZIPOutputStream response = null;
        boolean proceed = false;
        try {
            try {
                byte[] bytes = data.getBytes(StringDecoder.decode(""));
                outputStream = new ByteArrayOutputStream();
                response = new GZIPOutputStream(outputStream);
                response.write(bytes);
                response.finish();
                outputStream.flush();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null && outputStream.size() > 0) {
                proceed = true;
                if (Analytics.isDebug())
                    Log.i(StringDecoder.decode(""), StringDecoder.decode("") + outputStream.size() + StringDecoder.decode(""));
                conn.addRequestProperty(encodingHeader, gzipValue);
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.write(outputStream.toByteArray());
                os.flush();
                os.close();
            }
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // fall back to the uncompressed body
        if (!proceed) {
            try {
                DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                os.writeBytes(data);
                os.flush();
                os.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return conn;
    }

    /**
     * Runs up to getMaxAttempts() plus the backup host count attempts, then returns
     * isSuccessResponse on the last connection. With 3 max attempts and 2 backup hosts, attempts 0
     * and 1 use HTTPS directly and attempt 2 uses plain HTTP directly if shouldRun(). Attempts 3
     * and 4 use the shuffled backup hosts as proxies.
     */
    boolean sendRequest() {
        if (params.isEmpty())
            return true;
        // Without a task name there is no auth value to send, so config.onExecute is called and
        // the send fails.
        if (TextUtils.isEmpty(config.getTaskName())) {
            config.onExecute();
            return false;
        }
        List<String> array = config.getBackupHosts();
        // Backup hosts are tried in a random order on each call; the loop bound re-reads
        // getBackupHosts(), so its size must match array's for the index below to stay in range.
        Collections.shuffle(array);
        HttpURLConnection connection = null;
        // The label lets the inner switch end the whole loop directly.
        attempts:
        for (int reconnect = 0; reconnect < config.getMaxAttempts() + config.getBackupHosts().size(); reconnect++) {
            int responseCode = 0;
            try {
                if (!networkCheck || (networkCheck && NetworkUtils.isWifi())) {
                    if (reconnect >= config.getMaxAttempts()) {
                        // backup hosts are used through a proxy, optionally given as host and port
                        String host = array.get(reconnect - config.getMaxAttempts());
                        int port = 8080;
                        // A host containing the decoded separator is split into name and port,
                        // otherwise port 8080 is used. A non-numeric or missing port throws, which
                        // ends that attempt with code 0.
                        if (host.contains(StringDecoder.decode(""))) {
                            String[] p = host.split(StringDecoder.decode(""));
                            host = p[0];
                            port = Integer.valueOf(p[1]);
                        }
                        connection = writeBodyDebug(openSecureConnection(config.getMaxRetries(), host, port, true));
                        responseCode = connection.getResponseCode();
                        // 200, 400 and any 5xx end the loop. Any other code retries the same
                        // backup host over plain HTTP when shouldRun(), and that second code is
                        // what the outer switch sees.
                        switch (responseCode) {
                            case 200:
                            case 400:
                                break attempts;
                            default:
                                if (!(responseCode >= 500 && responseCode <= 599)) {
                                    if (config.shouldRun()) {
                                        connection = writeBody(openConnection(config.getMaxRetries(), host, port, true));
                                        responseCode = connection.getResponseCode();
                                    }
                                } else
                                    break attempts;
                        }
                    } else if (reconnect < config.getMaxAttempts() - 1) {
                        connection = writeBodyDebug(openSecureConnection(config.getMaxRetries(), "", 0, false));
                        responseCode = connection.getResponseCode();
                    } else if (config.shouldRun()) {
                        // The last direct attempt uses plain HTTP and runs only when shouldRun()
                        // is true; otherwise it leaves code 0.
                        connection = writeBody(openConnection(config.getMaxRetries(), "", 0, false));
                        responseCode = connection.getResponseCode();
                    }
                }
            } catch (IOException e) {
                // Every failure is swallowed, including a null connection from the helpers;
                // responseCode keeps its last assigned value, so a failed HTTP retry leaves the
                // HTTPS code in place.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            if (config.shouldRun())
                Log.i(StringDecoder.decode(""), StringDecoder.decode("") + responseCode);
            // 200, 400 and 5xx reach the break after the switch; only other codes, including 0,
            // reach continue.
            switch (responseCode) {
                case 200:
                case 400:
                    break;
                default:
                    if (!(responseCode >= 500 && responseCode <= 599)) {
                        continue;
                    }
                    break;
            }
            break;
        }
        // connection holds the last value assigned, which may come from an earlier attempt if a
        // later helper threw, or be null.
        return isSuccessResponse(connection);
    }

}
