/*
 * Builds an object tree from an XML document with Android's pull parser and returns the root
 * ActionList. parse drives an event loop that hands each start tag, end tag and text event to a
 * handler. Start tags create a fresh object in the field for that element, text events fill the
 * object for the innermost open element, and end tags attach the finished object to its parent and
 * sometimes clear the field. The handlers share the instance fields and the tag stack, so one
 * instance parses one document at a time, and element fields carry over between calls.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConfigXmlParser {

    /**
     * Replaced only by its own start tag, so a document lacking that tag returns whatever an
     * earlier call left here, or null on first use.
     */
    private ActionList rootResult;
    /**
     * Names of the currently open elements, innermost on top; pushed by onStartTag and popped by
     * onEndTag, so its depth tracks nesting.
     */
    private Stack<String> tagStack;

    /**
     * Each field below holds the latest object created by its element's start tag; end tags link
     * it into its parent, and only some are cleared afterwards, so the others keep pointing at the
     * previous instance.
     */
    private AdToken tokenInfo;
    private AdInfo3 metaInfo;
    private AdList metaList;
    private TitleHolder2 titleHolder;
    private CreativeMeta sizeInfo;
    private ParamList linkList;
    private AdContainer2 itemInfo;
    private AdComponents itemsInfo;
    private Playlist listContainer;
    private AdToken imageInfo;
    private AdResponse4 infoHolder;
    private AdResponse3 infoInfo;
    private BodyHolder bodyHolder;
    private AdPlacementResponse actionInfo;
    private TextHolder4 textInfo;
    private SubtitleHolder valueHolder;
    private TitleHolder titleInfo;
    private ItemList itemList;
    private HeaderHolder counterInfo;
    private TextHolder3 sizeTextInfo;
    private KeyValue2 addressInfo;
    private LabeledText urlInfo;
    private AdLink subtitleInfo;
    private CreativeList packageList;
    private LabeledText adTag;
    private MediaSource menuItem;
    private TextHolder2 globalInfo;
    private TextValue valueInfo;
    private TextHolder textInfo2;
    private AdItemList cartInfo;

    /**
     * Runs once, for the initial START_DOCUMENT event, and only logs; it builds nothing.
     */
    private void onStartDocument(XmlPullParser parser) {
        AppLog2.logTagged(ConfigXmlParser.class.getSimpleName(), StringDecoder.decode(""));
    }

    /**
     * Routes character data to the object for the innermost open element, found by peeking the tag
     * stack; peek throws EmptyStackException if text arrives while no element is open.
     */
    private void onText(XmlPullParser parser) {
        String tagName = tagStack.peek();
        String text = parser.getText();
        // Null or empty text passes through untouched; anything else is trimmed, so
        // whitespace-only text becomes an empty string and still overwrites the field when the
        // innermost element is a matched one.
        if (!TextUtils.isEmpty(text)) text = text.trim();
        AppLog2.logTagged(ConfigXmlParser.class.getSimpleName(), String.format(StringDecoder.decode(""), text, tagName));
        // Each branch writes only if its target object exists, so text for an element whose start
        // tag never ran is dropped; a later text event for the same element overwrites the earlier
        // value.
        if(StringDecoder.decode("").equals(tagName)) {
            if (counterInfo != null) {
                counterInfo.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (imageInfo != null) {
                imageInfo.token = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (tokenInfo != null) {
                tokenInfo.token = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (subtitleInfo != null) {
                subtitleInfo.url = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (titleInfo != null) {
                titleInfo.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (valueHolder != null) {
                valueHolder.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (bodyHolder != null) {
                bodyHolder.token = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (titleHolder != null) {
                titleHolder.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            // These three branches write into sub-objects of the current media source, which exist
            // only if their own start tags ran while that source was open.
            if (menuItem != null) {
                AdSettings config = menuItem.config;
                if (config != null) {
                    config.label = text;
                }
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (menuItem != null) {
                ClientInfo stream = menuItem.stream;
                if (stream != null) {
                    stream.appVersion = text;
                }
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (menuItem != null) {
                AppInfo2 info = menuItem.info;
                if (info != null) {
                    info.label = text;
                }
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (addressInfo != null) {
                addressInfo.key = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (urlInfo != null) {
                urlInfo.summary = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (textInfo != null) {
                textInfo.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (sizeInfo != null) {
                sizeInfo.html = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (sizeTextInfo != null) {
                sizeTextInfo.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (adTag != null) {
                adTag.summary = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (textInfo2 != null) {
                textInfo2.text = text;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (globalInfo != null) {
                globalInfo.text = text;
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (valueInfo != null) {
                valueInfo.text = text;
            }
        }
    }

    /**
     * Links the object just finished into its parent, then pops the tag stack; the pop sits
     * outside the branches so every end tag balances exactly one push, matched or not.
     */
    private void onEndTag(XmlPullParser parser) {
        String tagName = parser.getName();
        AppLog2.logTagged(ConfigXmlParser.class.getSimpleName(), String.format(StringDecoder.decode(""), tagName));
        if(StringDecoder.decode("").equals(tagName)) {
            if (rootResult != null && rootResult.actions != null) {
                rootResult.actions.add(actionInfo);
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            // Clearing infoInfo after it is linked means children closed later are applied only to
            // whichever response is still open.
            if (actionInfo != null) actionInfo.placement = infoInfo;
            //reset
            infoInfo = null;
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (actionInfo != null) actionInfo.response = infoHolder;
            //reset
            infoHolder = null;
        } else if(StringDecoder.decode("").equals(tagName)) {
            // Shared children go to whichever response object is open, and to both if both are; a
            // closed response was nulled above, so it is no longer touched.
            if (infoHolder != null) infoHolder.header = counterInfo;
            if (infoInfo != null) infoInfo.header = counterInfo;
        } else if (StringDecoder.decode("").equals(tagName)) {
            // imageInfo and tokenInfo are both AdToken but separate fields, so this slot and the
            // verifications list never share an instance.
            if (infoHolder != null) infoHolder.token = imageInfo;
            if (infoInfo != null) infoInfo.token = imageInfo;
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (infoHolder != null) infoHolder.source = subtitleInfo;
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (infoHolder != null) infoHolder.title = titleInfo;
            if (infoInfo != null) infoInfo.title = titleInfo;
        } else if (StringDecoder.decode("").equals(tagName)) {
            // Each closing tag appends valueHolder as it stands; since every matching start tag
            // creates a new instance, repeated elements become separate list entries in document
            // order.
            if (infoHolder != null) infoHolder.impressions.add(valueHolder);
            if (infoInfo != null) infoInfo.impressions.add(valueHolder);
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (infoHolder != null) infoHolder.verifications.add(tokenInfo);
            if (infoInfo != null) infoInfo.verifications.add(tokenInfo);
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (infoHolder != null) infoHolder.creatives = itemList;
            if (infoInfo != null) infoInfo.creatives = itemList;
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (itemList != null && itemList.items != null) itemList.items.add(itemInfo);
        } else if (StringDecoder.decode("").equals(tagName)) {
            // Clearing itemsInfo here also ends its claim on parameter lists, so a later list
            // cannot attach to a finished component set.
            if (itemInfo != null) itemInfo.header = itemsInfo;
            //reset
            itemsInfo = null;
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (itemsInfo != null) itemsInfo.adMedia = bodyHolder;
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (itemsInfo != null) itemsInfo.adSlot = titleHolder;
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (infoHolder != null) infoHolder.extensions = cartInfo;
            if (infoInfo != null) infoInfo.extensions = cartInfo;
            //reset
            cartInfo = null;
        } else if (StringDecoder.decode("").equals(tagName)) {
            // menuItem is cleared after appending so its sub-objects and parameter lists stop
            // targeting it once it has closed.
            if (cartInfo != null && cartInfo.items != null) {
                cartInfo.items.add(menuItem);
            }
            //reset
            menuItem = null;
        } else if (StringDecoder.decode("").equals(tagName)) {
            // the parameters belong to the innermost open owner
            if (menuItem != null) {
                // Checked in this order, a list inside an open media source goes to it even when a
                // component set or ad info is also open; with none open, the list is discarded
                // when linkList is cleared below.
                menuItem.detail = linkList;
            } else if (itemsInfo != null) {
                itemsInfo.adPolicy = linkList;
            } else if (metaInfo != null) {
                metaInfo.style = linkList;
            }
            //reset
            linkList = null;
        } else if (StringDecoder.decode("").equals(tagName)) {
            // The parameter's value came from an attribute at its start tag and its key from text,
            // so both are set by the time it is appended.
            if (linkList != null && linkList.params != null) {
                linkList.params.add(addressInfo);
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (itemsInfo != null) {
                itemsInfo.adTracking = listContainer;
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (listContainer != null) {
                listContainer.heading = urlInfo;
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (listContainer != null && listContainer.items != null) {
                listContainer.items.add(textInfo);
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (itemsInfo != null) {
                itemsInfo.adTemplate = packageList;
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            // Both checks keep a creative that closes outside its list, or before any creative
            // start tag, from being appended.
            if (packageList != null && sizeInfo != null) {
                packageList.creatives.add(sizeInfo);
            }
        } else if (StringDecoder.decode("").equals(tagName)) {
            if (itemInfo != null) itemInfo.list = metaList;
        } else if (StringDecoder.decode("").equals(tagName)) {
            // metaInfo is cleared after being appended, so the size, action and other children
            // below are linked only while an info element is open.
            if (metaList != null) metaList.items.add(metaInfo);
            //reset
            metaInfo = null;
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (metaInfo != null) {
                metaInfo.size = sizeTextInfo;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (metaInfo != null) {
                metaInfo.action = adTag;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (metaInfo != null) {
                metaInfo.source = textInfo2;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (metaInfo != null) {
                metaInfo.meta = globalInfo;
            }
        } else if(StringDecoder.decode("").equals(tagName)) {
            if (metaInfo != null) {
                metaInfo.extras = valueInfo;
            }
        }

        tagStack.pop();
    }

    /**
     * Pushes the name before matching so text events inside the element see it on top of the
     * stack, then creates a fresh object for recognised elements; unmatched names are only pushed.
     */
    private void onStartTag(XmlPullParser parser) {
        String tagName = parser.getName();
        tagStack.push(tagName);
        AppLog2.logTagged(ConfigXmlParser.class.getSimpleName(), String.format(StringDecoder.decode(""), tagName));
        if(StringDecoder.decode("").equals(tagName)) {
            // Lists are created together with their owners so the end-tag handlers can append
            // without first creating the list.
            rootResult = new ActionList();
            rootResult.actions = new ArrayList<>();
        } else if (StringDecoder.decode("").equals(tagName)) {
            actionInfo = new AdPlacementResponse();
        } else if(StringDecoder.decode("").equals(tagName)) {
            infoInfo = new AdResponse3();
            infoInfo.verifications = new ArrayList<>();
            infoInfo.impressions = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            infoHolder = new AdResponse4();
            infoHolder.verifications = new ArrayList<>();
            infoHolder.impressions = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            counterInfo = new HeaderHolder();
        } else if(StringDecoder.decode("").equals(tagName)) {
            imageInfo = new AdToken();
        } else if(StringDecoder.decode("").equals(tagName)) {
            subtitleInfo = new AdLink();
        } else if(StringDecoder.decode("").equals(tagName)) {
            valueHolder = new SubtitleHolder();
        } else if(StringDecoder.decode("").equals(tagName)) {
            titleInfo = new TitleHolder();
        } else if(StringDecoder.decode("").equals(tagName)) {
            tokenInfo = new AdToken();
        } else if(StringDecoder.decode("").equals(tagName)) {
            itemList = new ItemList();
            itemList.items = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            itemInfo = new AdContainer2();
        } else if(StringDecoder.decode("").equals(tagName)) {
            itemsInfo = new AdComponents();
        } else if(StringDecoder.decode("").equals(tagName)) {
            bodyHolder = new BodyHolder();
        } else if(StringDecoder.decode("").equals(tagName)) {
            titleHolder = new TitleHolder2();
        } else if(StringDecoder.decode("").equals(tagName)) {
            cartInfo = new AdItemList();
            cartInfo.items = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            menuItem = new MediaSource();
            // getAttributeValue with a null namespace ignores namespaces and returns null when the
            // attribute is absent, leaving the name null.
            menuItem.name = parser.getAttributeValue(null, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(tagName)) {
            // The settings and client objects are built even without an open media source and are
            // simply dropped in that case.
            AdSettings adSettings = new AdSettings();
            adSettings.id = parser.getAttributeValue(null, StringDecoder.decode(""));
            adSettings.adUnit = parser.getAttributeValue(null, StringDecoder.decode(""));
            if (menuItem != null) menuItem.config = adSettings;
        } else if (StringDecoder.decode("").equals(tagName)) {
            ClientInfo clientInfo = new ClientInfo();
            clientInfo.appName = parser.getAttributeValue(null, StringDecoder.decode(""));
            clientInfo.bundleId = parser.getAttributeValue(null, StringDecoder.decode(""));
            if (menuItem != null) menuItem.stream = clientInfo;
        } else if(StringDecoder.decode("").equals(tagName)) {
            // Unlike its siblings, this sub-object is created only when a media source is open.
            if (menuItem != null) menuItem.info = new AppInfo2();
        } else if(StringDecoder.decode("").equals(tagName)) {
            linkList = new ParamList();
            linkList.params = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            addressInfo = new KeyValue2();
            addressInfo.value = parser.getAttributeValue(null, StringDecoder.decode(""));
        } else if(StringDecoder.decode("").equals(tagName)) {
            listContainer = new Playlist();
            listContainer.items = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            urlInfo = new LabeledText();
        } else if(StringDecoder.decode("").equals(tagName)) {
            textInfo = new TextHolder4();
        } else if(StringDecoder.decode("").equals(tagName)) {
            packageList = new CreativeList();
            packageList.creatives = new ArrayList<>();
        } else if(StringDecoder.decode("").equals(tagName)) {
            sizeInfo = new CreativeMeta();
            // A missing or non-numeric height throws before width is parsed, so width is skipped
            // too, while the title below is still read; for example a height of "abc" leaves both
            // size fields unset. The error is logged only while AppLog2 is enabled.
            try {
                sizeInfo.height = Integer.parseInt(parser.getAttributeValue(null, StringDecoder.decode("")));
                sizeInfo.width = Integer.parseInt(parser.getAttributeValue(null, StringDecoder.decode("")));
            } catch (Exception ex) {
                AppLog2.logError(ex);
            }
            sizeInfo.title = parser.getAttributeValue(null, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(tagName)) {
            metaList = new AdList();
            metaList.items = new ArrayList<>();
        } else if (StringDecoder.decode("").equals(tagName)) {
            metaInfo = new AdInfo3();
            // Here width is parsed first, so a bad width skips height; the exception is printed
            // directly rather than through AppLog2, so it appears even with logging disabled.
            try {
                metaInfo.width = Integer.parseInt(parser.getAttributeValue(null, StringDecoder.decode("")));
                metaInfo.height = Integer.parseInt(parser.getAttributeValue(null, StringDecoder.decode("")));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            metaInfo.url = parser.getAttributeValue(null, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(tagName)) {
            sizeTextInfo = new TextHolder3();
        } else if (StringDecoder.decode("").equals(tagName)) {
            adTag = new LabeledText();
            adTag.label = parser.getAttributeValue(null, StringDecoder.decode(""));
        } else if (StringDecoder.decode("").equals(tagName)) {
            textInfo2 = new TextHolder();
        } else if (StringDecoder.decode("").equals(tagName)) {
            globalInfo = new TextHolder2();
        } else if (StringDecoder.decode("").equals(tagName)) {
            valueInfo = new TextValue();
        }
    }

    private void onEndDocument(XmlPullParser parser) {
        AppLog2.logTagged(ConfigXmlParser.class.getSimpleName(), StringDecoder.decode(""));
    }

    public ActionList parse(String inputXml) throws IOException, XmlPullParserException {
        // getBytes uses the platform default charset, which has to match the encoding name passed
        // to setInput for non-ASCII text to decode correctly.
        return parse(new ByteArrayInputStream(inputXml.getBytes()));
    }

    public ActionList parse(InputStream in) throws IOException, XmlPullParserException {
        // A fresh stack per call means an exception in a previous parse cannot leave unmatched
        // names behind.
        tagStack = new Stack<String>();
        AppLog2.logTagged(ConfigXmlParser.class.getSimpleName(), StringDecoder.decode(""));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, StringDecoder.decode(""));
        // The loop starts at START_DOCUMENT and advances with next(); events other than the four
        // handled types fall through the switch, and END_DOCUMENT ends the loop without being
        // dispatched, which is why onEndDocument is called after it.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    onStartDocument(parser);
                    break;
                case XmlPullParser.START_TAG:
                    onStartTag(parser);
                    break;
                case XmlPullParser.END_TAG:
                    onEndTag(parser);
                    break;
                case XmlPullParser.TEXT:
                    onText(parser);
                    break;
            }
            eventType = parser.next();
        }
        onEndDocument(parser);
        // Null if the start tag that creates the result never appeared in any parse on this
        // instance.
        return rootResult;
    }
}
