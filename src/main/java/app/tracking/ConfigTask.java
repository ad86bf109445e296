package app.tracking;

import com.nip.p.TrustMeta;

import java.util.List;

/** The beacon upload settings BeaconRequest sends with. */
interface ConfigTask {
    /** Host of the beacon server. */
    String getUrl();

    int getPort();

    int getSecurePort();

    /** The bearer token; null or empty when there is none yet. */
    String getTaskName();

    /** Whether plain-http fallback and verbose logging are allowed. */
    boolean shouldRun();

    /** Called when the server rejects the token (or there is none): get a new one. */
    void onExecute();

    TrustMeta getTrustMeta();

    /** The server's public key the AES key of an encrypted batch is sealed with. */
    String getSourceUrl();

    /** Proxy hosts ("host" or "host:port") tried after the direct attempts. */
    List<String> getBackupHosts();

    int getMaxAttempts();

    /** Connect/read timeout in seconds. */
    int getMaxRetries();
}
