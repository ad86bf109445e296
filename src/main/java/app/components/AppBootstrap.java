/*
 * Declares a final component class whose behaviour comes entirely from BridgeService.
 */
package app.components;

import app.tracking.BridgeService;

public final class AppBootstrap extends BridgeService {
}
