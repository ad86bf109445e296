package app.tracking;

import java.util.HashMap;
import java.util.Map;

/** Launch options for a plain URL: no title of its own (the page supplies it), the URL as subtitle, no listener. */
public final class UrlLaunchOptions implements UrlOpener.LaunchOptions {
    private final String url;
    private final Map<String, Object> extras = new HashMap<>();

    public UrlLaunchOptions(String url) {
        this.url = url;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return url;
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public LaunchAction getAction() {
        return null;
    }

    @Override
    public boolean isIncognito() {
        return false;
    }
}
