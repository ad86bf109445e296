package app.components;

import app.tracking.BridgeService;

/**
 * The keep-alive service of the primary process; BaseApplication starts it through AdsFacade.
 */
public final class KeepAliveService extends BridgeService {
}
