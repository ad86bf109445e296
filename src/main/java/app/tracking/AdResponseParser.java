/*
 * Turns one ad JSON object into AdData: flat fields, base64-encoded markup, URL arrays, nested
 * objects handled by ConfigParser, ExtraParser and ClickInfoParser, and tracking triplets. When a
 * base64 field is present, its decoded text is parsed by VastParser, and the resulting template's
 * trackers are merged into AdData. A flag read from AppSettings at construction decides whether
 * the template's impression URLs move into videoUrls. Any Exception during parsing ends as an
 * AdException: existing ones keep their error, and others are mapped by the width code read so
 * far.
 */
package app.tracking;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseParser {

    /**
     * May be null; parse checks it before reading adVersion.
     */
    private AdMeta requestConfig;
    private boolean cacheEnabled;
    private String sessionId;
    private AppSettings cacheStore;

    public AdResponseParser(String sessionId, AdMeta metadata) {
        this.sessionId = sessionId;
        requestConfig = metadata;
        // Built from AppContext2.getContext() during construction, so that context must be
        // available before this parser is created; the same store is later handed to VastParser.
        cacheStore = new AppSettings(AppContext2.getContext());
        // Read once here, so later changes to the setting do not affect an existing parser.
        cacheEnabled = cacheStore
                .isNotificationsEnabled();
    }

    /**
     * Always throws, choosing the error by adData.width: 4 and 5 share the video-ad error, 3 is
     * native, 2 rich media, 1 HTML, and any other value, including one left unset because parsing
     * failed before width was read, gives the generic parse error.
     */
    private void throwForErrorCode(AdData adData) {
        switch (adData.width) {
            case 5:
            case 4:
                throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
            case 3:
                throw new AdException(AdError2.ERROR_PARSE_NATIVEAD_ERROR);
            case 2:
                throw new AdException(AdError2.ERROR_PARSE_RICHMEDIA_ERROR);
            case 1:
                throw new AdException(AdError2.ERROR_PARSE_HTMLAD_ERROR);
            default:
                throw new AdException(AdError2.ERROR_PARSE_ERROR);
        }
    }

    /**
     * A template is playable only if it exists, has a non-empty videoUrl and has a non-zero
     * duration; for example, a set videoUrl with duration 0 fails.
     */
    private boolean hasPlayableSource(AdSlot2 adStrategyObject) {
        return adStrategyObject != null && !TextUtils.isEmpty(adStrategyObject.videoUrl) && adStrategyObject.duration != 0;
    }

    /**
     * Returns only when the whole try block completes; otherwise the caller gets an AdException,
     * never a half-filled AdData.
     */
    public AdData parse(String jsonString) {
        AdData adData = new AdData();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            adData.title = jsonObject.optString(StringDecoder.decode(""));
            // Width is read early, defaulting to 0, so that the catch block can map any later
            // failure to a type-specific error.
            adData.width = jsonObject.optInt(StringDecoder.decode(""), 0);
            adData.button = jsonObject.optString(StringDecoder.decode(""));
            adData.description = jsonObject.optString(StringDecoder.decode(""));
            adData.token = jsonObject.optString(StringDecoder.decode(""));
            // A duration of -1 means the key was absent.
            adData.duration = jsonObject.optDouble(StringDecoder.decode(""), -1);
            adData.expireTime = jsonObject.optString(StringDecoder.decode(""));
            adData.height = jsonObject.optInt(StringDecoder.decode(""));
            adData.sourceName = jsonObject.optString(StringDecoder.decode(""));
            adData.layout = jsonObject.optString(StringDecoder.decode(""));
            String adIdValue = jsonObject.optString(StringDecoder.decode(""));

            // The field holds base64 text; the decoded bytes become both adId and html, and new
            // String uses the platform default charset.
            if (!TextUtils.isEmpty(adIdValue)) {
                byte[] adIdBytes = Base64Decoder.decode(adIdValue);
                adData.adId = new String(adIdBytes);
                adData.html = adData.adId;

                // The decoded markup is written to a file only when Config.enabled and AppLog2 are
                // both on and width is 2; the file name is a decoded prefix, the current
                // milliseconds and a decoded suffix.
                if (Config.enabled && AppLog2.isEnabled() && adData.width == 2 && !TextUtils.isEmpty(adData.adId)) {
                    String logFileName = StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("");
                    FileUtils.saveTextToFile(adData.adId, logFileName);
                }
            }

            // In each of the three array blocks an absent key leaves the AdData list untouched,
            // while a failing getString aborts the whole parse through the outer catch.
            JSONArray clickUrlsArray = jsonObject.optJSONArray(StringDecoder.decode(""));

            if (clickUrlsArray != null) {
                ArrayList<String> clickUrls = new ArrayList<>();

                for (int i = 0; i < clickUrlsArray.length(); i++) {
                    clickUrls.add(clickUrlsArray.getString(i));
                }

                adData.clickUrls = clickUrls;
            }

            JSONArray videoUrlsArray = jsonObject.optJSONArray(StringDecoder.decode(""));

            if (videoUrlsArray != null) {
                ArrayList<String> videoUrls = new ArrayList<>();

                for (int i = 0; i < videoUrlsArray.length(); i++) {
                    videoUrls.add(videoUrlsArray.getString(i));
                }

                adData.videoUrls = videoUrls;
            }

            JSONArray impressionUrlsArray = jsonObject.optJSONArray(StringDecoder.decode(""));

            if (impressionUrlsArray != null) {
                ArrayList<String> impressionUrls = new ArrayList<>();

                for (int i = 0; i < impressionUrlsArray.length(); i++) {
                    impressionUrls.add(impressionUrlsArray.getString(i));
                }

                adData.impressionUrls = impressionUrls;
            }

            // Landing page and close target are two separate objects parsed with the same
            // ConfigParser.
            JSONObject landingPageObj = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (landingPageObj != null) {
                adData.landingPage = new ConfigParser().parse(landingPageObj.toString());
            }

            JSONObject closeStrategyObj = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (closeStrategyObj != null) {
                adData.closeTarget = new ConfigParser().parse(closeStrategyObj.toString());
            }

            JSONObject creativeObj = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (creativeObj != null) {
                adData.creative = new ExtraParser().parse(creativeObj.toString());
            }

            JSONObject strategyObj = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (strategyObj != null) {
                adData.strategy = new ClickInfoParser().parse(strategyObj.toString());
            }

            JSONObject configObj = jsonObject.optJSONObject(StringDecoder.decode(""));

            // Only an id string is taken from this object.
            if (configObj != null) {
                adData.config = new AdTemplateInfo();
                adData.config.id = configObj.optString(StringDecoder.decode(""));
            }

            // trackers is always assigned this list, so it is non-null and appendable even when
            // the array is absent.
            List<Triplet> trackingList = new ArrayList<>();
            JSONArray trackingArray = jsonObject.optJSONArray(StringDecoder.decode(""));

            if (trackingArray != null) {
                for (int i = 0; i < trackingArray.length(); i++) {
                    // Each entry has its own try: the middle key uses getString, so an entry
                    // missing it, or one that is not an object, is dropped without failing the
                    // parse, while the other two keys default to empty strings.
                    try {
                        JSONObject trackingObj = trackingArray.getJSONObject(i);
                        String eventKey = trackingObj.optString(StringDecoder.decode(""));
                        String eventType = trackingObj.getString(StringDecoder.decode(""));
                        String eventUrl = trackingObj.optString(StringDecoder.decode(""));
                        trackingList.add(new Triplet(eventKey, eventType, eventUrl));
                    } catch (Exception e) {
                        // malformed tracking entries are skipped
                    }
                }
            }

            adData.trackers = trackingList;
            adData.cacheKey = jsonObject.optString(StringDecoder.decode(""));

            // cacheKey keeps the base64 text, and imageUrl receives its decoded form, which is the
            // document given to VastParser.
            if (!TextUtils.isEmpty(adData.cacheKey)) {
                byte[] cacheKeyBytes = Base64Decoder.decode(adData.cacheKey);
                adData.imageUrl = new String(cacheKeyBytes);
                VastParser vastParser = new VastParser(sessionId, cacheStore, requestConfig);
                // A positive adVersion on a non-null AdMeta selects parseDocument; a null AdMeta
                // or an adVersion of 0 or less selects parseXmlResponse.
                if (null != requestConfig && requestConfig.adVersion > 0) {
                    adData.template = vastParser.parseDocument(adData.imageUrl);
                } else {
                    adData.template = vastParser.parseXmlResponse(adData.imageUrl);
                }
                // The template's trackers are appended to AdData's list and then cleared on the
                // template, so each tracker is held in one place only.
                if (adData.template.trackers != null) {
                    adData.trackers.addAll(adData.template.trackers);
                    adData.template.trackers = null;
                }
                // This AdException is caught below and rethrown with the same error, not remapped
                // by width.
                if (!hasPlayableSource(adData.template)) {
                    throw new AdException(AdError2.ERROR_PARSE_VIDEO_NO_USABLE_VIDEO);
                }

                // When the flag is false, impression URLs move to videoUrls: if no array was
                // parsed, videoUrls becomes the template's list object itself; otherwise the URLs
                // are appended. The template's list is nulled in both cases.
                if (!cacheEnabled) {
                    if (adData.videoUrls == null) {
                        adData.videoUrls = adData.template.impressionUrls;
                    } else {
                        adData.videoUrls.addAll(adData.template.impressionUrls);
                    }

                    adData.template.impressionUrls = null;
                }
            }
        } catch (Exception exception) {
            // A new AdException carrying the same AdError2 is thrown, so the error code survives
            // the catch-all.
            if (exception instanceof AdException) {
                AdException adException = (AdException) exception;
                AdError2 adError2 = adException.getError();
                throw new AdException(adError2);
            } else {
                throwForErrorCode(adData);
            }
        }
        return adData;
    }
}
