package app.tracking;

/**
 * Switches of the CMS ad SDK: enabled turns on debug dumps of served ad markup, signEnabled has report
 * parameters signed (RequestParams.buildParams) before they are sent.
 */
public class Config {
    public static boolean enabled = false;
    public static boolean signEnabled = true;
}
