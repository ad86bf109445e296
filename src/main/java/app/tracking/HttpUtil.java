/*
 * Static HTTP helpers built on HttpURLConnection. normalizeText applies fixed regex replacements,
 * and buildUrl uses it before appending URL-encoded query fields. getBytes sends a request to the
 * built URL and reads the body, getString decodes those bytes, and postForString writes a body
 * before reading the reply as a string. Both request methods turn the status code into text and
 * branch by prefix: one prefix reads the body, another follows a URL taken from a response header
 * recursively, and anything else throws a RuntimeException naming the code and URL.
 */
package app.tracking;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpUtil {

    /** 依次做几次固定的正则替换 */
    public static String normalizeText(String text){
        // Null or empty input is returned unchanged.
        if(!TextUtils.isEmpty(text)){
            // The replacements run in order, each on the previous output, so later patterns see
            // text already changed by earlier ones.
            text = text.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            text = text.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            text = text.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            text = text.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
            // The last pattern's matches become a single space.
            text = text.replaceAll(StringDecoder.decode(""), " ");
            return text;
        }
        return text;
    }

    /**
     * 上传数据
     */
    public static String postForString(String stringUrl, String params, boolean fetchResult) throws IOException{
        
        // Built only for the log line; the connection uses stringUrl itself.
        String encodeUrl = StringDecoder.decode("") + stringUrl;
        AppLog2.logTagged(StringDecoder.decode(""), encodeUrl);
        
        HttpURLConnection conn = null;
        OutputStream outStream = null;
        
        // URL creation and openConnection sit outside any try, so their exceptions reach the
        // caller.
        URL url = new URL(stringUrl);
        conn = (HttpURLConnection) url.openConnection();
        
        //对https请求设置证书验证
        try {
            if (conn instanceof HttpsURLConnection) {
                SSLContext sslContext = TrustAllSsl.createSslContext();
                if(sslContext != null){
                    SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                    ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
                    ((HttpsURLConnection) conn).setHostnameVerifier(TrustAllSsl.allowAllHosts);
                }
            }
        } catch (Exception e) {
            // An exception here is only logged, and the request continues with the connection's
            // existing settings.
            AppLog2.logError(e);
        }
        
        conn.setRequestMethod(StringDecoder.decode(""));
        conn.setUseCaches(false);
        conn.setAllowUserInteraction(false);
        // Both timeouts are 15000 ms (15 seconds); a stalled server makes the connect, status read
        // or body read throw.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.connect();
        

        try {
            outStream = conn.getOutputStream();
            // getBytes() encodes with the platform default charset.
            byte[] data = params.getBytes();
            outStream.write(data);
            outStream.flush();
        } finally {
            if(outStream != null){
                // The output stream is closed before the status is read, which completes the
                // request body.
                outStream.close();
            }
        }
        
        int responseCode = conn.getResponseCode();
        // The status is compared as decimal text, so the branches match it by prefix rather than
        // by numeric range.
        String codeStr = String.valueOf(responseCode);
        if (codeStr.startsWith(StringDecoder.decode(""))) {
            if (fetchResult) {
                // The body is read in 1024-byte chunks until read returns -1, and the whole
                // response is held in memory.
                byte[] buffer = new byte[1024];
                InputStream inStream = null;
                ByteArrayOutputStream bs = null;
                try {
                    inStream = conn.getInputStream();
                    bs = new ByteArrayOutputStream();
                    int readBytes;
                    while ((readBytes = inStream.read(buffer)) != -1) {
                        bs.write(buffer, 0, readBytes);
                    }
                    bs.flush();
                    // Decoded with the platform default charset.
                    return new String(bs.toByteArray());
                } finally {
                    closeQuietly(inStream);
                    closeQuietly(bs);
                }
            }else{
                // With fetchResult false, a success returns null without reading the body.
                return null;
            }
        } else if (codeStr.startsWith(StringDecoder.decode(""))) {
            String toUrl = conn.getHeaderField(StringDecoder.decode(""));
            AppLog2.logMessage(StringDecoder.decode("") + toUrl);
            // The follow-up request goes to the header's URL and keeps the caller's fetchResult
            // choice.
            return postForString(toUrl, null, fetchResult);
        } else {
            // An unchecked RuntimeException, so callers catching only IOException do not catch it.
            throw new RuntimeException(String.format(StringDecoder.decode(""), responseCode, stringUrl));
        }
    }
    
    /**
     * 获取返回的内容
     * 
     * @param stringUrl    URL
     * @param fields    内容
     */
    public static String getString(String stringUrl,Map<String, String> fields) throws IOException {
        
        // Passing true means getBytes returns body bytes or throws, so the array given to new
        // String is not null.
        byte[] result = getBytes(stringUrl, fields, true);
        return new String(result);
    }
    
    /**
     * Close errors are logged and swallowed so a failing close in a finally block cannot hide the
     * return value or the original exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                AppLog2.logError(e);
            }
        }
    }
    
    public static byte[] getBytes(String stringUrl,Map<String, String> fields, boolean isFetchData) throws IOException {
        
        HttpURLConnection conn = null;
        
        // The URL is trimmed, normalized and given its query fields before it is logged and
        // opened.
        String url = buildUrl(stringUrl, fields);
        String encodeUrl = StringDecoder.decode("") + url;
        AppLog2.logTagged(StringDecoder.decode(""), encodeUrl);
        
        URL initurl = new URL(url);
        conn = (HttpURLConnection) initurl.openConnection();
        
        //对https请求设置证书验证
        try {
            if (conn instanceof HttpsURLConnection) {
                SSLContext sslContext = TrustAllSsl.createSslContext();
                if(sslContext != null){
                    SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                    ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
                    ((HttpsURLConnection) conn).setHostnameVerifier(TrustAllSsl.allowAllHosts);
                }
            }
        } catch (Exception e) {
            AppLog2.logError(e);
        }
        
        conn.setRequestMethod(StringDecoder.decode(""));
        conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
        conn.setUseCaches(false);
        conn.setAllowUserInteraction(false);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.connect();
        
        // The try covers all status handling so disconnect runs on every exit, including the
        // recursive follow-up and the thrown exception.
        try {
            int responseCode = conn.getResponseCode();
            String codeStr = String.valueOf(responseCode);
            if (codeStr.startsWith(StringDecoder.decode(""))) {
                if (isFetchData) {
                    byte[] buffer = new byte[1024];
                    InputStream inStream = null;
                    ByteArrayOutputStream bs = null;
                    try {
                        inStream = conn.getInputStream();
                        bs = new ByteArrayOutputStream();
                        int readBytes;
                        while ((readBytes = inStream.read(buffer)) != -1) {
                            bs.write(buffer, 0, readBytes);
                        }
                        bs.flush();
                        return bs.toByteArray();
                    } finally {
                        closeQuietly(inStream);
                        closeQuietly(bs);
                    }
                }else{
                    return null;
                }
            } else if (codeStr.startsWith(StringDecoder.decode(""))) {
                String toUrl = conn.getHeaderField(StringDecoder.decode(""));
                AppLog2.logMessage(StringDecoder.decode("") + toUrl);
                // Null fields mean the header's URL is only trimmed and normalized by buildUrl,
                // with nothing appended.
                return getBytes(toUrl,null, isFetchData);
            } else {
                throw new RuntimeException(String.format(StringDecoder.decode(""), responseCode, url));
            }
        } finally {
            try {
                conn.disconnect();
            } catch (Exception e) {
                // A failing disconnect is printed and ignored, so it cannot replace the method's
                // result.
                e.printStackTrace();
            }
        }
    }
    
    /** URLEncoder编码字符串 */
    private static String urlEncode(String str){
        try {
            // If the charset is unsupported, the error is logged and the raw string is returned
            // unencoded.
            return URLEncoder.encode(str, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            AppLog2.logError(e);
        }
        return str;
    }
    
    private static String buildUrl(String url, Map<String, String> fields){
        // A null or empty URL is returned without normalization.
        if(TextUtils.isEmpty(url)){
            return url;
        }
        url = normalizeText(url.trim());
        if(fields == null || fields.isEmpty()){
            return url;
        }else{
            StringBuilder sb = new StringBuilder(url);
            // A separator is added only when the URL lacks it, and the next check adds another
            // unless the builder already ends with either of two accepted endings.
            if(!url.contains(StringDecoder.decode(""))){
                sb.append(StringDecoder.decode(""));
            }
            if(!sb.toString().endsWith(StringDecoder.decode("")) && !sb.toString().endsWith(StringDecoder.decode(""))){
                sb.append(StringDecoder.decode(""));
            }
            for(Map.Entry<String, String> entry : fields.entrySet()){
                String name = entry.getKey();
                String value = entry.getValue();
                // A field with a null or empty value is logged by name and left out of the query.
                if(TextUtils.isEmpty(value)){
                    String encodeName = StringDecoder.decode("") + name;
                    AppLog2.warnTagged(StringDecoder.decode(""), encodeName);
                }else{
                    // Only the value is URL-encoded; the name is inserted as given.
                    sb.append(String.format(StringDecoder.decode(""), name, urlEncode(value)));
                }
            }
            // Removes one trailing character from the builder, whichever step wrote it; an empty
            // or null fields map never reaches this line.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }
    }
}
