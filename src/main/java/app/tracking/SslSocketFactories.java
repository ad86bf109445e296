/*
 * Builds TLS socket factories and trust managers whose trust anchors come from a key store or
 * certificate file named by a TrustMeta, or from the platform default when the meta is null. Both
 * public methods run under the class lock, derive one cache key from path type, file path and
 * password, and store their results in two maps under that key. trustManagersOf loads the store
 * through loadKeyStore, and open chooses where the file is read from by its path type.
 */
package app.tracking;

import android.content.Context;
import android.os.Environment;

import com.nip.p.TrustMeta;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL socket factories and trust managers built from a trust store config (path type, file path, password).
 * Without a trust config: the platform default.
 */
public final class SslSocketFactories {
    // path_type values (hidden): the app's assets, its files dir, its external downloads dir, an absolute path
    private static final String PATH_ASSETS = StringDecoder.decode("");
    private static final String PATH_FILES = StringDecoder.decode("");
    private static final String PATH_DOWNLOADS = StringDecoder.decode("");
    private static final String PATH_ABSOLUTE = StringDecoder.decode("");

    /**
     * Caches keyed by keyOf; a factory and the first trust manager it was built with are stored
     * under the same key.
     */
    private static final Map<String, SSLSocketFactory> factories = new HashMap<>();
    private static final Map<String, TrustManager> trustManagers = new HashMap<>();

    private SslSocketFactories() {
    }

    /**
     * With useCache false a new factory is always built, and it replaces any cached entry for the
     * key.
     */
    public static synchronized SSLSocketFactory createSocketFactory(TrustMeta meta, boolean useCache) throws SSLException {
        String key = keyOf(meta);
        if (useCache && factories.containsKey(key)) {
            return factories.get(key);
        }
        // A read or parse failure arrives here as SSLException, before any context is made and
        // with both caches unchanged.
        TrustManager[] managers = trustManagersOf(meta);
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and random source leave those to the installed providers; only
            // trust is set from the meta.
            context.init(null, managers, null);
            SSLSocketFactory factory = context.getSocketFactory();
            factories.put(key, factory);
            // Only managers[0] is cached, and it is what getTrustManager later hands out for the
            // same meta.
            trustManagers.put(key, managers[0]);
            return factory;
        } catch (Exception e) {
            throw new SSLException(e);
        }
    }

    /**
     * Returns the trust manager cached by either method for this meta, building and caching one
     * when absent; a load failure gives null instead of an exception.
     */
    public static synchronized TrustManager getTrustManager(TrustMeta meta) {
        String key = keyOf(meta);
        TrustManager manager = trustManagers.get(key);
        if (manager == null) {
            try {
                manager = trustManagersOf(meta)[0];
                trustManagers.put(key, manager);
            } catch (SSLException e) {
                return null;
            }
        }
        return manager;
    }

    private static String keyOf(TrustMeta meta) {
        // Example: path type P, file f and password s give the key "P|f|s", and null parts print
        // as "null"; a null meta maps to a key without '|', so it never collides with a meta's
        // key.
        return meta == null ? "" : meta.getPathType() + "|" + meta.getFilePath() + "|" + meta.getPassword();
    }

    private static TrustManager[] trustManagersOf(TrustMeta meta) throws SSLException {
        try {
            KeyStore keyStore = null;
            if (meta != null) {
                keyStore = loadKeyStore(meta);
            }
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trust anchors.
            factory.init(keyStore);
            return factory.getTrustManagers();
        } catch (SSLException e) {
            // An SSLException from open passes through unchanged, and any other failure is wrapped
            // in one.
            throw e;
        } catch (Exception e) {
            throw new SSLException(e);
        }
    }

    private static KeyStore loadKeyStore(TrustMeta meta) throws Exception {
        InputStream in = new BufferedInputStream(open(meta.getPathType(), meta.getFilePath()));
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            String password = meta.getPassword();
            // Marks up to 1 << 20 = 1048576 bytes so the stream can be rewound when parsing as a
            // key store fails; reset relies on that failed read staying within the limit.
            in.mark(1 << 20);
            try {
                // a key store file first, else a file of certificates
                keyStore.load(in, password != null ? password.toCharArray() : null);
            } catch (IOException e) {
                // Rewinds, starts an empty store, then adds each X.509 certificate in the file as
                // a trusted entry named by its index: "0", "1", and so on.
                in.reset();
                keyStore.load(null, null);
                int i = 0;
                for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                    keyStore.setCertificateEntry(Integer.toString(i++), certificate);
                }
            }
            return keyStore;
        } finally {
            // Closing the buffered stream also closes the file or asset stream beneath it.
            in.close();
        }
    }

    /**
     * Compares pathType with the four constants in order; an unmatched type, null included, throws
     * SSLException, which trustManagersOf rethrows as is.
     */
    private static InputStream open(String pathType, String path) throws IOException {
        Context context = AppContext.getContext();
        if (PATH_ASSETS.equals(pathType)) {
            return context.getAssets().open(path);
        } else if (PATH_FILES.equals(pathType)) {
            return new FileInputStream(new File(context.getFilesDir(), path));
        } else if (PATH_DOWNLOADS.equals(pathType)) {
            return new FileInputStream(new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), path));
        } else if (PATH_ABSOLUTE.equals(pathType)) {
            return new FileInputStream(new File(path));
        }
        throw new SSLException("unknown trust path type " + pathType);
    }
}
