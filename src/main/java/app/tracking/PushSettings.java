package app.tracking;

/**
 * Settings a ConfigProvider may hand the push/ad bridge (getPrimaryConfig / getSecondaryConfig,
 * AdSdkBridge.getPreferences / getSettings, RegionConfig2.getRegionURL). The providers in this
 * app supply none (null), so the SDK side uses its defaults; no member is read by the app.
 */
public class PushSettings {
}
