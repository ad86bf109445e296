package app.tracking;

public interface TokenListener {
    /**
     * Called when a device token is ready, or whenever a new token has been assigned.
     *
     * @param platform  Platform.
     * @param token     Device token.
     */
    void onTokenChanged(PushPlatform platform, String token);
}
