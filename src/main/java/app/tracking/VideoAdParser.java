/*
 * Turns a video ad XML response into an AdSlot2 and follows wrapper documents by fetching their
 * address and parsing the body recursively. parse starts parseDocument with an empty list. Each
 * level copies that list and appends its own entries, so reportError fires with everything
 * gathered along the path. redirectCount and history are shared across the recursion and never
 * reset. The count limits fetches and decides which error parse throws.
 */
package app.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoAdParser {
    /**
     * Each fetched wrapper body, in fetch order. It is stored in ResultCache under requestUrl when
     * parse fails.
     */
    private List<String> history;
    private AppSettings settings;
    private int redirectCount = 0;
    private String requestUrl;
    private AdMeta source;

    public VideoAdParser(String str, AppSettings appSettings, AdMeta adMeta) {
        this.requestUrl = str;
        this.settings = appSettings;
        this.source = adMeta;
        this.history = new ArrayList();
    }

    /**
     * Returns the body of the document a wrapper page points to, or null after reporting the
     * error. The check uses >, so with a retry count of 3 the fetches at counts 0 to 3 go ahead
     * (four in all), and the fifth call reports TOO_MANY_REDIRECTS.
     */
    @Nullable
    private String fetchMediaUrl(@NonNull XmlPage xmlPage, @NonNull List<String> list) {
        String address = xmlPage.getAddress();
        if (address == null) {
            reportError(ErrorCode2.MISSING_ADDRESS, list);
            return null;
        } else if (this.redirectCount > this.settings.getRetryCount()) {
            reportError(ErrorCode2.TOO_MANY_REDIRECTS, list);
            return null;
        } else {
            try {
                // The count goes up before the request, so a failed download still uses up the
                // allowance.
                this.redirectCount++;
                String string = HttpUtil.getString(address, null);
                this.history.add(string);
                return string;
            } catch (Exception e) {
                AppLog2.logError(e);
                reportError(ErrorCode2.FETCH_FAILED, list);
                return null;
            }
        }
    }

    /**
     * Returns the first ad found among the document's nodes, or null. For each qualifying node it
     * tries the inline child first. Then it tries the wrapper child, whose body is fetched and
     * parsed recursively. A recursive result gains the wrapper's impressions and verification
     * extensions, and also its companion ad when it has none with content.
     */
    @Nullable
    private AdSlot2 parseDocument(@NonNull String str, @NonNull List<String> list) {
        Preconditions2.checkNotNullWithMessage(str, StringDecoder.decode(""));
        Preconditions2.checkNotNullWithMessage(list, StringDecoder.decode(""));
        XmlDocument xmlDocument = new XmlDocument();
        try {
            xmlDocument.parse2(str);
        } catch (Exception e) {
            AppLog2.logError(e);
            reportError(ErrorCode2.PARSE_FAILED, list);
            return null;
        }
        List<XmlElementWrapper> nodes = xmlDocument.getNodes();
        // If there are no nodes but there are text values, those values are reported and parsing
        // stops here.
        if (handleEmptyResponse(nodes, xmlDocument)) {
            return null;
        }
        for (XmlElementWrapper node : nodes) {
            // Only nodes whose version text is empty, non-numeric or below 2 are processed; others
            // are skipped.
            if (isLegacyVersion(node.getElementText())) {
                XmlSection firstChild = node.getFirstChild();
                if (firstChild != null) {
                    AdSlot2 adGroup = parseAdGroup(firstChild, list);
                    if (adGroup != null) {
                        return adGroup;
                    }
                }
                XmlPage lastChild = node.getLastChild();
                if (lastChild != null) {
                    // Copying keeps the wrapper's chain out of the caller's list, so each later
                    // node starts again from the original list.
                    ArrayList arrayList = new ArrayList(list);
                    arrayList.addAll(lastChild.getChain());
                    String fetchMediaUrl = fetchMediaUrl(lastChild, arrayList);
                    if (fetchMediaUrl != null) {
                        AdSlot2 parseDocument = parseDocument(fetchMediaUrl, arrayList);
                        if (parseDocument != null) {
                            parseDocument.impressionUrls.addAll(lastChild.getImpressions());
                            for (XmlRecord record : lastChild.getVerifications()) {
                                mergeExtensions(record, parseDocument);
                            }
                            if (parseDocument.adMaterial == null || !parseDocument.adMaterial.hasContent()) {
                                parseDocument.adMaterial = selectCompanionAd(lastChild.getCreatives());
                            }
                            return parseDocument;
                        }
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }
            }
        }
        return null;
    }

    /**
     * Builds a slot from the first extension whose child record yields a usable media file. If no
     * extension does, it reports NO_LINEAR with the section path appended and returns null.
     */
    @Nullable
    private AdSlot2 parseAdGroup(@NonNull XmlSection xmlSection, @NonNull List<String> list) {
        Preconditions2.checkNotNull(xmlSection);
        ArrayList arrayList = new ArrayList(list);
        arrayList.addAll(xmlSection.getPath());
        for (XmlNodeWrapper xmlNodeWrapper : xmlSection.getExtensions()) {
            XmlRecord xmlRecord;
            if (xmlNodeWrapper == null || (xmlRecord = xmlNodeWrapper.getChildNode()) == null) {
                continue;
            } else {
                CreativeMeta selectMediaFile = selectMediaFile(xmlRecord.getEntries());
                if (selectMediaFile == null) {
                    continue;
                } else {
                    AdSlot2 adSlot2 = new AdSlot2();
                    adSlot2.clickUrls.addAll(arrayList);
                    adSlot2.coverUrl = xmlNodeWrapper.getCleanText();
                    adSlot2.title = xmlNodeWrapper.getTextValue();
                    adSlot2.deepLink = xmlSection.getAddress();
                    adSlot2.videoUrl = selectMediaFile.html;
                    adSlot2.rawPayload = selectMediaFile.title;
                    adSlot2.linkType = selectMediaFile.height;
                    adSlot2.type = selectMediaFile.width;
                    adSlot2.duration = selectMediaFile.type;
                    mergeExtensions(xmlRecord, adSlot2);
                    adSlot2.landingUrl = xmlRecord.getDescription();
                    adSlot2.impressionUrls.addAll(xmlSection.getImpressions());
                    // A failure here is only logged, and the slot is still returned. For example,
                    // an exception from selectCompanionAd leaves the trackers and the
                    // click-through unapplied.
                    try {
                        adSlot2.priority = parseDurationSeconds(xmlRecord.getTitle());
                        adSlot2.imageUrl = xmlRecord.getCode();
                        adSlot2.adMaterial = selectCompanionAd(xmlSection.getCreatives());
                        applyTrackers(xmlSection.getItems(), adSlot2);
                        applyClickThrough(xmlRecord.getLinks(), adSlot2);
                    } catch (Exception e) {
                        AppLog2.logError(e);
                    }
                    return adSlot2;
                }
            }
        }
        reportError(ErrorCode2.NO_LINEAR, arrayList);
        return null;
    }

    /**
     * Keeps items with a positive size and order and a non-empty name and text, then groups them
     * by which VastParser pattern the name matches: inline (type 1), wrapper (type 3) or redirect
     * (type 2). Items that match none are dropped. Only the first non-empty group, in that order,
     * is offered to the ScreenSizeSelector, and its best pick is returned.
     */
    @Nullable
    private CreativeMeta selectMediaFile(@NonNull List<XmlItem> list) {
        Preconditions2.checkNotNullWithMessage(list, StringDecoder.decode(""));
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        for (XmlItem xmlItem : list) {
            if (xmlItem != null) {
                Integer size = xmlItem.getSize();
                Integer order = xmlItem.getOrder();
                String name = xmlItem.getName();
                String text = xmlItem.getText();
                if (!(size == null || size.intValue() <= 0 || order == null || order.intValue() <= 0 || TextUtils.isEmpty(name) || TextUtils.isEmpty(text))) {
                    CreativeMeta creativeMeta = new CreativeMeta();
                    // Size and order are stored as height and width, which parseAdGroup later
                    // copies into linkType and type.
                    creativeMeta.height = size;
                    creativeMeta.width = order;
                    creativeMeta.title = name;
                    creativeMeta.html = text;
                    if (VastParser.inlinePattern.matcher(name).matches()) {
                        creativeMeta.type = 1;
                        arrayList.add(creativeMeta);
                    } else if (VastParser.wrapperPattern.matcher(name).matches()) {
                        creativeMeta.type = 3;
                        arrayList2.add(creativeMeta);
                    } else if (VastParser.redirectPattern.matcher(name).matches()) {
                        creativeMeta.type = 2;
                        arrayList3.add(creativeMeta);
                    }
                }
            }
        }
        ScreenSizeSelector screenSizeSelector = new ScreenSizeSelector(this.source.screenSize);
        if (arrayList.size() > 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                screenSizeSelector.offer((CreativeMeta) it.next());
            }
        } else if (arrayList2.size() > 0) {
            Iterator it2 = arrayList2.iterator();
            while (it2.hasNext()) {
                screenSizeSelector.offer((CreativeMeta) it2.next());
            }
        } else if (arrayList3.size() > 0) {
            Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                screenSizeSelector.offer((CreativeMeta) it3.next());
            }
        }
        return screenSizeSelector.getBest();
    }

    /**
     * Each entry with a non-empty description adds a Triplet of its name, description and summary,
     * and adds its child texts to warnings. Entries without a description add nothing.
     */
    private void applyTrackers(List<XmlEntry> list, AdSlot2 adSlot2) {
        Preconditions2.checkNotNull(list);
        Preconditions2.checkNotNull(adSlot2);
        for (XmlEntry xmlEntry : list) {
            if (xmlEntry != null) {
                String description = xmlEntry.getDescription();
                if (!TextUtils.isEmpty(description)) {
                    Triplet triplet = new Triplet(xmlEntry.getName(), description, xmlEntry.getSummary());
                    adSlot2.trackers.add(triplet);
                    adSlot2.warnings.addAll(xmlEntry.getChildTexts());
                }
            }
        }
    }

    /**
     * Any exception while building or firing the report is only logged, so a failed report never
     * stops the parse.
     */
    private void reportError(ErrorCode2 errorCode2, List<String> list) {
        try {
            new TrackingUrlBuilder(list).setGeo(errorCode2).fire();
        } catch (Exception e) {
            AppLog2.logError(e);
        }
    }

    /**
     * Appends each non-empty section to the slot's eventUrlMap under the same key, so entries from
     * the wrapper and the inline ad build up rather than replace each other. For example, an
     * existing [a] plus a section [b, c] gives [a, b, c].
     */
    private void mergeExtensions(@NonNull XmlRecord xmlRecord, @NonNull AdSlot2 adSlot2) {
        Preconditions2.checkNotNullWithMessage(xmlRecord, StringDecoder.decode(""));
        Preconditions2.checkNotNullWithMessage(adSlot2, StringDecoder.decode(""));
        Map<String, ArrayList<String>> sections = xmlRecord.getSections();
        for (String str : sections.keySet()) {
            ArrayList arrayList = sections.get(str);
            if (!(arrayList == null || arrayList.isEmpty())) {
                ArrayList arrayList2 = adSlot2.eventUrlMap.get(str);
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList();
                }
                arrayList2.addAll(arrayList);
                // The put is needed for a newly created list; for an existing one it stores the
                // same reference again.
                adSlot2.eventUrlMap.put(str, arrayList2);
            }
        }
        adSlot2.closeUrls.addAll(xmlRecord.getTags());
    }

    /**
     * Reports EMPTY_WRAPPER once any fetch has happened and NO_AD_RESPONSE before that. The text
     * values themselves become the report list.
     */
    private boolean handleEmptyResponse(List<XmlElementWrapper> list, XmlDocument xmlDocument) {
        List textValues = xmlDocument.getTextValues();
        if (list.isEmpty() && textValues.size() > 0) {
            reportError(this.redirectCount > 0 ? ErrorCode2.EMPTY_WRAPPER : ErrorCode2.NO_AD_RESPONSE, textValues);
            return true;
        }
        return false;
    }

    // Falls back to 15 when the value is missing or cannot be parsed.
    private int parseDurationSeconds(String str) {
        // Takes group 1 of the pattern match, parses it as a date and returns its distance from a
        // parsed reference time in whole seconds. Integer division drops the fraction, so 1500 ms
        // gives 1.
        if (str != null) {
            try {
                Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(str);
                if (!matcher.matches()) {
                    return 15;
                }
                String group = matcher.group(1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
                Date parse = simpleDateFormat.parse(group);
                return (int) ((parse.getTime() - simpleDateFormat.parse(StringDecoder.decode("")).getTime()) / 1000);
            } catch (Exception e) {
                AppLog2.logError(e);
            }
        }
        return 15;
    }

    /**
     * Returns the first companion whose two integers are both positive and whose AdMaterial2
     * reports hasContent; otherwise it returns null. hasContent is checked before the label and
     * file lists are filled in, and only the chosen companion gets them.
     */
    @Nullable
    private AdMaterial2 selectCompanionAd(@NonNull List<XmlNodeReader> list) {
        Preconditions2.checkNotNullWithMessage(list, StringDecoder.decode(""));
        for (XmlNodeReader xmlNodeReader : list) {
            if (xmlNodeReader != null) {
                Integer intValue = xmlNodeReader.getIntValue();
                Integer intAttribute = xmlNodeReader.getIntAttribute();
                if (!(intValue == null || intValue.intValue() <= 0 || intAttribute == null || intAttribute.intValue() <= 0)) {
                    AdMaterial2 adMaterial2 = new AdMaterial2();
                    adMaterial2.index = intValue;
                    adMaterial2.frameCount = intAttribute;
                    adMaterial2.h5Url = xmlNodeReader.getText();
                    adMaterial2.fileName = xmlNodeReader.getAttributeValue();
                    adMaterial2.filePath = xmlNodeReader.getSummary();
                    adMaterial2.thumbUrl = xmlNodeReader.getDescription();
                    if (adMaterial2.hasContent()) {
                        adMaterial2.htmlContent = xmlNodeReader.getLabel();
                        adMaterial2.jsFiles.addAll(xmlNodeReader.getTextList());
                        adMaterial2.cssFiles.addAll(xmlNodeReader.getNestedTextList());
                        return adMaterial2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses the first link with a non-empty value, taking its value as contentUrl and its title as
     * packageName. Later links are ignored, and if no link qualifies the slot is left unchanged.
     */
    private void applyClickThrough(List<XmlLink> list, AdSlot2 adSlot2) {
        Preconditions2.checkNotNull(list);
        Preconditions2.checkNotNull(adSlot2);
        for (XmlLink xmlLink : list) {
            if (xmlLink != null) {
                String value = xmlLink.getValue();
                if (!TextUtils.isEmpty(value)) {
                    adSlot2.contentUrl = value;
                    adSlot2.packageName = xmlLink.getTitle();
                    return;
                }
            }
        }
    }

    /**
     * For example, "1", "abc" and null give true, while "2" and "3" give false.
     */
    private boolean isLegacyVersion(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        try {
            return Integer.parseInt(str) < 2;
        } catch (NumberFormatException unused) {
            return true;
        }
    }

    /**
     * A null result is turned into an AdException inside the try, so both failure paths reach the
     * catch. The catch caches the history and chooses the error from redirectCount: 0 means the
     * top-level document failed, above the retry count means the limit was hit, and anything else
     * means a wrapper along the way failed.
     */
    public AdSlot2 parse(String str) {
        try {
            AdSlot2 parseDocument = parseDocument(str, new ArrayList());
            if (parseDocument != null) {
                return parseDocument;
            }
            throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
        } catch (Exception e) {
            AppLog2.logError(e);
            ResultCache.getInstance().setItems(this.requestUrl, this.history);
            int i = this.redirectCount;
            if (i == 0) {
                throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_ERROR);
            } else if (i > this.settings.getRetryCount()) {
                throw new AdException(AdError2.ERROR_PARSE_VIDEO_REQUEST_JUMP_ERROR);
            } else {
                throw new AdException(AdError2.ERROR_PARSE_VIDEOAD_REQUEST_WRAPPER_ERROR);
            }
        }
    }
}
