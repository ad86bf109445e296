package app.tracking;

/**
 * The template config of a served ad (AdData.config), as AdResponseParser reads it; its id goes into
 * the ad's cache report (CacheManager).
 */
public class AdTemplateInfo {
    public String id;
}
