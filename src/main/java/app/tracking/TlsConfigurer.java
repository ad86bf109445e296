/*
 * Applies an SSL socket factory and X509 trust manager, both built from the current TrustMeta, to
 * an OkHttp client builder, and reports through its result whether the builder ended up usable.
 */
package app.tracking;

import com.nip.p.TrustMeta;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class TlsConfigurer {
    public static final TlsConfigurer instance;

    private TlsConfigurer() {
    }

    /**
     * Returns true and leaves the builder untouched when no TrustMeta is set. Returns false when
     * building the factory throws SSLException, when either part is null, or when the trust
     * manager is not an X509TrustManager.
     */
    public final boolean applyTls(OkHttpClient.Builder builder) {
        Checks.checkParameter((Object)builder, StringDecoder.decode(""));
        if (TrustMetaProvider.INSTANCE.getTrustMeta() == null) {
            return true;
        }
        TrustMeta trustMeta = TrustMetaProvider.INSTANCE.getTrustMeta();
        if (trustMeta != null) {
            SSLSocketFactory sSLSocketFactory;
            try {
                sSLSocketFactory = SslSocketFactories.createSocketFactory(trustMeta, true);
            }
            catch (SSLException sSLException) {
                return false;
            }
            TrustManager trustManager = SslSocketFactories.getTrustManager(trustMeta);
            // OkHttp's sslSocketFactory overload needs an X509TrustManager, so any other trust
            // manager kind is treated as missing.
            TrustManager trustManager2 = !(trustManager instanceof X509TrustManager) ? null : trustManager;
            if (sSLSocketFactory != null && trustManager2 != null) {
                builder.sslSocketFactory((SSLSocketFactory)sSLSocketFactory, (X509TrustManager)trustManager2);
                return true;
            }
            return false;
        }
        return false;
    }

    static {
        TlsConfigurer tlsConfigurer = new TlsConfigurer();
        instance = tlsConfigurer;
    }
}
