package app.tracking;

/**
 * A placement's config response as the ad factory hands it out (AdConfigLoader's AdResponse2).
 */
public interface AdResponseBase {
}
