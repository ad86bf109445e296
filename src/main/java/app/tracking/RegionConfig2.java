/*
 * Describes one region's settings: an id, a URL worked out from the given PushSettings, whether
 * GDPR handling applies, and its CountryInfo list.
 */
package app.tracking;

public interface RegionConfig2 {
    String getId();
    String getRegionURL(PushSettings settings);
    boolean supportGDPR();
    CountryInfo[] getCountrys();
}
