/*
 * Provides a hostname verifier and an SSLContext; going by the code, the verifier delegates to the
 * platform default verifier and the context is initialised with the default trust managers.
 */
package app.tracking;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

class TrustAllSsl {


    public static HostnameVerifier allowAllHosts = new HostnameVerifier() {

        @Override
        public boolean verify(String arg0, SSLSession arg1) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(arg0, arg1);
        }
    };

    public static SSLContext createSslContext() {
        // Protocol name decoded at runtime and passed to SSLContext.getInstance.
        String protocol = StringDecoder.decode("NShh");
        SSLContext sslcontext = null;

        try {
            sslcontext = SSLContext.getInstance(protocol);
            // Default trust managers of the platform
            sslcontext.init(null, null, new SecureRandom());
        } catch (Exception e) {
            // On failure the error is logged and the method returns null or an uninitialised
            // context, so callers must handle both.
            AppLog2.logError(e);
        }

        return sslcontext;
    }

}
