/*
 * Turns an ad response document into one AdSlot2 by parsing it with ConfigXmlParser and copying
 * tracking lists, a chosen media file, timing and material fields into the shared result.
 * parseXmlResponse is the entry point: parseAds walks each accepted ad. When an ad carries a
 * source URL, followWrapperChain fetches that URL over HTTP and feeds the body back into
 * parseXmlResponse, so every hop adds to the same result. retryCount counts fetches across the
 * whole chain and decides both when to stop and which error code a failure gets. An instance keeps
 * this state between calls, so it serves a single request.
 */
package app.tracking;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VastParser {

  /**
   * Compiled once at class load. parseMediaFiles tests each file title against these with
   * matches(), so the whole title must match, tried in the order inline, wrapper, redirect.
   */
  public static final Pattern inlinePattern = Pattern.compile(StringDecoder.ccc(""));
  public static final Pattern wrapperPattern = Pattern.compile(StringDecoder.ccc(""));
  public static final Pattern redirectPattern = Pattern.compile(StringDecoder.ccc(""));

  private ConfigXmlParser domParser;
  private AdMeta requestContext;
  private AdSlot2 result;
  private AppSettings settings;
  private String requestUrl;
  /**
   * Holds the body of each fetched wrapper response, in fetch order. parseXmlResponse stores it in
   * ResultCache under requestUrl when parsing fails.
   */
  private List<String> wrapperUrls;
  /**
   * Counts wrapper fetches so far, and is also bumped once when followWrapperChain gets an empty
   * URL. parseXmlResponse reads it to choose an error code.
   */
  private int retryCount = 0;

  /**
   * Each instance gets its own result, DOM parser and list, so no parse state is shared between
   * instances.
   */
  public VastParser(String requestUrl, AppSettings settings, AdMeta requestContext) {
    this.requestUrl = requestUrl;
    this.settings = settings;
    this.requestContext = requestContext;
    this.result = new AdSlot2();
    this.domParser = new ConfigXmlParser();
    this.wrapperUrls = new ArrayList<>();
  }

  /**
   * Appends each entry's text, trimmed and formatted, to result.clickUrls. A null list adds
   * nothing, and later hops keep appending without de-duplication.
   */
  private void parseImpressions(List<SubtitleHolder> model) {
    if (model != null) {
      for (SubtitleHolder track : model) {
        result.clickUrls.add(trimAndFormat(track.text));
      }
    }
  }

  /**
   * Groups tracker URLs by each param's value, reusing the existing list. For example, two params
   * whose value is "start" end up as one list of two formatted keys under "start".
   */
  private void parseTrackingEvents(ParamList positions) {
    if (positions == null || positions.params == null || positions.params.size() == 0) {
      return;
    }
    for (KeyValue2 positionModel : positions.params) {
      ArrayList<String> eventTrackers = result.eventUrlMap.get(positionModel.value);
      if (eventTrackers == null) eventTrackers = new ArrayList<>();
      eventTrackers.add(trimAndFormat(positionModel.key));
      result.eventUrlMap.put(positionModel.value, eventTrackers);
    }
  }

  /**
   * Throws when the document has no ads. Ads whose tag parses as 2 or more are skipped. The rest
   * fill the result from either response, which also sets result.key and follows it, or placement,
   * which clears result.key so the wrapper loop ends. With several accepted ads, later ones
   * overwrite single-value fields while the lists keep growing.
   */
  private void parseAds(ActionList adsModel) {
    if (adsModel == null || adsModel.actions == null || adsModel.actions.size() == 0) {
      throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
    }

    for (int i = 0; i < adsModel.actions.size(); i++) {
      if (!isLegacyVersion(adsModel.actions.get(i).tag)) {
        continue;
      }
      AdPlacementResponse ad = adsModel.actions.get(i);
      if (ad.response != null && ad.response.source != null) {
        parseImpressions(ad.response.impressions);
        parseVerificationUrls(ad.response.verifications);
        parseCompanionAds(ad.response.extensions);
        parseAd(ad.response.creatives);
        // result.key names the next hop, and followWrapperChain reads it back after each fetch.
        result.key = ad.response.source.url;
        followWrapperChain(result.key);
      } else if (ad.placement != null) {
        parseImpressions(ad.placement.impressions);
        parseVerificationUrls(ad.placement.verifications);
        parseCompanionAds(ad.placement.extensions);
        parseAd(ad.placement.creatives);
        result.key = "";
      }
    }
  }

  /**
   * Error URLs go to result.closeUrls. A null or empty playlist adds nothing.
   */
  private void parseErrorUrls(Playlist trackingModel) {
    if (trackingModel != null && trackingModel.items != null && trackingModel.items.size() != 0) {
      for (TextHolder4 error : trackingModel.items) {
        result.closeUrls.add(trimAndFormat(error.text));
      }
    }
  }

  /**
   * Records one Triplet per non-null entry. A null config or info leaves that slot of the Triplet
   * null.
   */
  private void parseCompanionAds(AdItemList companionsModel) {
    if (companionsModel != null && companionsModel.items != null) {
      for (MediaSource companionModel : companionsModel.items) {
        if (companionModel == null) continue;
        String apiFramework = companionModel.name;
        String height = companionModel.config != null ? companionModel.config.label : null;
        String width = companionModel.info != null ? companionModel.info.label : null;
        result.trackers.add(new Triplet(apiFramework, height, width));
      }
    }
  }

  /**
   * Sorts files into three groups by title, stamping type 1, 3 or 2; a title matching no pattern
   * is dropped. The type is set before the selector picks and is later copied into
   * result.duration.
   */
  private void parseMediaFiles(CreativeList files) {
    if (files == null || files.creatives == null || files.creatives.size() == 0) {
      return;
    }
    ArrayList<CreativeMeta> inlineList = new ArrayList<>();
    ArrayList<CreativeMeta> wrapperList = new ArrayList<>();
    ArrayList<CreativeMeta> redirectList = new ArrayList<>();
    for (CreativeMeta file : files.creatives) {
      if (inlinePattern.matcher(file.title).matches()) {
        file.type = 1;
        inlineList.add(file);
      } else if (wrapperPattern.matcher(file.title).matches()) {
        file.type = 3;
        wrapperList.add(file);
      } else if (redirectPattern.matcher(file.title).matches()) {
        file.type = 2;
        redirectList.add(file);
      }
    }
    // Only the first non-empty group is offered to the selector.
    ScreenSizeSelector comparator = new ScreenSizeSelector(requestContext.screenSize);
    if (inlineList.size() > 0) {
      for (CreativeMeta inline : inlineList) {
        comparator.offer(inline);
      }
    } else if (wrapperList.size() > 0) {
      for (CreativeMeta wrapper : wrapperList) {
        comparator.offer(wrapper);
      }
    } else if (redirectList.size() > 0) {
      for (CreativeMeta redirect : redirectList) {
        comparator.offer(redirect);
      }
    }
    // getBest picks from the offered group using requestContext.screenSize. The chosen file's
    // fields are then copied field by field onto the result.
    CreativeMeta bestVideo = comparator.getBest();
    result.rawPayload = bestVideo.title;
    result.videoUrl = bestVideo.html;
    result.linkType = bestVideo.height;
    result.type = bestVideo.width;
    result.duration = bestVideo.type;
  }

  /**
   * Reads landing, error, event, timing, image and media data from the first container that has a
   * header, then passes the whole list to parseLinearAd. Nothing happens when no container has a
   * header.
   */
  private void parseAd(ItemList adModel) {
    if (adModel != null) {
      AdContainer2 linearAd = findFirstWithContent(adModel.items);
      if (linearAd != null) {
        if (linearAd.header != null) {
          if (linearAd.header.adTracking != null && linearAd.header.adTracking.heading != null) {
            result.landingUrl = trimAndFormat(linearAd.header.adTracking.heading.summary);
          }
          if (linearAd.header.adTracking != null) {
            parseErrorUrls(linearAd.header.adTracking);
          }
          if (linearAd.header.adPolicy != null) {
            parseTrackingEvents(linearAd.header.adPolicy);
          }
          if (linearAd.header.adSlot != null) {
            // Becomes 15 when the text is missing or malformed.
            result.priority = parseOffsetSeconds(linearAd.header.adSlot.text);
          }
          if (linearAd.header.adMedia != null) {
            result.imageUrl = linearAd.header.adMedia.token;
          }
          if (linearAd.header.adTemplate != null) {
            parseMediaFiles(linearAd.header.adTemplate);
          }
        }
        parseLinearAd(adModel);
      }
    }
  }

  /**
   * Null or empty input comes back unchanged. Otherwise the value is trimmed and, when it starts
   * with the prefix, passed as the single argument of a format string; if not, it is returned
   * trimmed.
   */
  private String trimAndFormat(String url) {
    if (!TextUtils.isEmpty(url)) {
      url = url.trim();

      if (url.startsWith(StringDecoder.ccc(""))) {
        Object[] args = {url};
        return String.format(StringDecoder.ccc(""), args);
      }
    }
    return url;
  }

  /**
   * Takes group 1 of the match, parses it and a fixed reference string with the same date pattern,
   * and returns the difference in whole seconds. For example, a value parsing 90000 ms after the
   * reference yields 90. Null input, a non-match or any parse error, which is logged, gives 15.
   */
  private int parseOffsetSeconds(String adTime) {
    if (adTime != null) {
      final String sTimeRegex = StringDecoder.ccc("");
      try {
        Matcher matcher = Pattern.compile(sTimeRegex).matcher(adTime);
        if (matcher.matches()) {
          String fakeTimeString = matcher.group(1);

          final String sTimeFormat = StringDecoder.ccc("");
          SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat(sTimeFormat);
          Date time = sSimpleDateFormat.parse(fakeTimeString);

          final String fakeTime = StringDecoder.ccc("");
          Date startDate = sSimpleDateFormat.parse(fakeTime);
          return (int) ((time.getTime() - startDate.getTime()) / 1000L);
        } else {
          return 15;
        }
      } catch (Exception e) {
        AppLog2.logError(e);
      }
    }

    return 15;
  }

  /**
   * Returns the first item with a non-null header, or null when none has one. The list itself must
   * not be null.
   */
  private AdContainer2 findFirstWithContent(List<AdContainer2> adList) {
    for (AdContainer2 item : adList) {
      if (item.header != null) {
        return item;
      }
    }
    return null;
  }

  /**
   * An empty or non-numeric tag and "1" give true, "2" and "3" give false, and negative numbers
   * give true.
   */
  private boolean isLegacyVersion(String version) {
    if (TextUtils.isEmpty(version)) {
      return true;
    }

    try {
      int value = Integer.parseInt(version);
      return value < 2;
    } catch (NumberFormatException e) {
      return true;
    }
  }

  private void parseVerificationUrls(List<AdToken> verificationsModel) {
    if (verificationsModel != null) {
      for (AdToken verification : verificationsModel) {
        result.impressionUrls.add(trimAndFormat(verification.token));
      }
    }
  }

  /**
   * Uses the list from the last item that has one, and only that list's first entry. With none,
   * this call leaves adMaterial unset.
   */
  private void parseLinearAd(ItemList adModel) {
    AdList sinleAd = null;
    for (AdContainer2 noLinearAd : adModel.items) {
      if (noLinearAd.list != null) {
        sinleAd = noLinearAd.list;
      }
    }
    if (sinleAd == null || sinleAd.items == null || sinleAd.items.size() <= 0) {
      return;
    }
    AdInfo3 linearAd = sinleAd.items.get(0);

    result.adMaterial = new AdMaterial2();
    result.adMaterial.index = linearAd.height;
    result.adMaterial.frameCount = linearAd.width;
    if (linearAd.action != null) {
      result.adMaterial.h5Url = trimAndFormat(linearAd.action.summary);
      result.adMaterial.fileName = linearAd.action.label;
    }
    if (linearAd.source != null) {
      result.adMaterial.filePath = linearAd.source.text;
    }
    if (linearAd.size != null) {
      result.adMaterial.thumbUrl = linearAd.size.text;
    }
    String adMaterialUrl = "";
    if (linearAd.meta != null) {
      adMaterialUrl = linearAd.meta.text;
    }
    // A missing meta or extras leaves an empty string, which trimAndFormat returns unchanged, so
    // jsFiles still gains that entry.
    result.adMaterial.htmlContent = trimAndFormat(adMaterialUrl);
    String adJsUrl = "";
    if (linearAd.extras != null) {
      adJsUrl = linearAd.extras.text;
    }
    result.adMaterial.jsFiles.add(trimAndFormat(adJsUrl));
    if (linearAd.style != null && linearAd.style.params != null) {

      for (KeyValue2 item : linearAd.style.params) {
        // Null params and params with empty keys are skipped.
        if (item != null && !TextUtils.isEmpty(item.key)) {
          result.adMaterial.cssFiles.add(item.key);
        }
      }
    }
  }

  // Fetches and parses each wrapper target until no further redirect is set.
  private void followWrapperChain(String url) {
    // An empty first URL counts as one attempt before failing.
    if (TextUtils.isEmpty(url)) {
      retryCount++;
      throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
    }

    String next = trimAndFormat(url);

    while (!TextUtils.isEmpty(next)) {

      try {
        // The check runs before the increment, so with a limit of 3 fetches happen while the count
        // is 0, 1, 2 and 3. That allows four fetches in all, and the next pass throws.
        if (retryCount > settings.getRetryCount()) {
          throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
        }
        ++retryCount;
        String xmlString = HttpUtil.getString(next, null);
        wrapperUrls.add(xmlString);

        // This re-enters parseAds with the same result, which may call followWrapperChain for the
        // next hop before this loop reads result.key.
        parseXmlResponse(xmlString);

        next = result.key;
      } catch (Exception e) {
        throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
      }
    }
  }

  /**
   * Delegates to a new VideoAdParser built from the same three constructor values, so this
   * instance's result and counters are not used.
   */
  public AdSlot2 parseDocument(String xmlString) {
    return new VideoAdParser(requestUrl, settings, requestContext).parse(xmlString);
  }

  /**
   * On failure the error is logged and the fetched bodies are cached under requestUrl. A
   * retryCount of 0 means the first document failed, a count above the settings limit means too
   * many hops, and any other count means a wrapper failed.
   */
  public AdSlot2 parseXmlResponse(String xmlString) {
    try {
      parseAds(domParser.parse(xmlString));
    } catch (Exception e) {
      AppLog2.logError(e);
      ResultCache.getInstance().setItems(requestUrl, wrapperUrls);
      if (retryCount == 0) {
        throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
      } else if (retryCount > settings.getRetryCount()) {
        throw new AdException(AdError2.ERROR_PARSE_VIDEO_REQUEST_JUMP_ERROR);
      }
      throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_REQUEST_WRAPPER_ERROR);
    }

    return result;
  }
}
