package app.tracking;

import java.util.List;

/**
 * The CMS ad server's answer as AdResponseParser2 reads it: status code and message, the flag and extra
 * fields, the ad config and the served ads (items, in the server's order).
 */
public class AdResponse5 {
    public String json;
    public int code;
    public String message;
    public boolean flag;
    public String extra;
    public UrlList adConfig;
    public List<AdSettings2> items;
}
