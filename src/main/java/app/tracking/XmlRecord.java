/*
 * Reads one creative element of the ad XML on demand. It gives two child texts, and from a click
 * container child it gives one text, a list of texts and XmlLink wrappers. It also wraps the
 * elements under one child as XmlItem, and groups the urls of the elements under another child by
 * one of their attributes. Nothing is cached, so each call walks the DOM again, and a missing
 * child at any step yields null or an empty collection.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

/**
 * A linear creative: duration, media files, tracking events and click urls.
 */
class XmlRecord {
    @NonNull
    private final Node node;

    XmlRecord(@NonNull Node node) {
        Preconditions2.checkNotNull(node);
        this.node = node;
    }

    @Nullable
    String getTitle() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @Nullable
    String getCode() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @Nullable
    String getDescription() {
        // clicks() may be null; findChild and getNodeText both pass null through, so this returns
        // null.
        return XmlUtils.getNodeText(XmlUtils.findChild(clicks(), StringDecoder.decode("")));
    }

    @NonNull
    List<String> getTags() {
        return texts(XmlUtils.getChildren(clicks(), StringDecoder.decode("")));
    }

    @NonNull
    List<XmlLink> getLinks() {
        List<XmlLink> links = new ArrayList<>();
        List<Node> children = XmlUtils.getChildren(clicks(), StringDecoder.decode(""));
        if (children != null) {
            for (Node child : children) {
                links.add(new XmlLink(child));
            }
        }
        return links;
    }

    @NonNull
    List<XmlItem> getEntries() {
        List<XmlItem> entries = new ArrayList<>();
        List<Node> children = XmlUtils.getChildren(XmlUtils.findChild(node, StringDecoder.decode("")), StringDecoder.decode(""));
        if (children != null) {
            for (Node child : children) {
                entries.add(new XmlItem(child));
            }
        }
        return entries;
    }

    // event name -> tracking urls
    @NonNull
    Map<String, ArrayList<String>> getSections() {
        Map<String, ArrayList<String>> sections = new HashMap<>();
        List<Node> children = XmlUtils.getChildren(XmlUtils.findChild(node, StringDecoder.decode("")), StringDecoder.decode(""));
        if (children == null) {
            return sections;
        }
        for (Node child : children) {
            // An element that lacks the grouping attribute or has blank text is dropped rather
            // than stored under a null key.
            String event = XmlUtils.getAttribute(child, StringDecoder.decode(""));
            String url = XmlUtils.getNodeText(child);
            if (event == null || url == null || url.length() == 0) {
                continue;
            }
            // Urls that share an event keep document order: two elements with the same event and
            // urls a then b give that event [a, b].
            ArrayList<String> urls = sections.get(event);
            if (urls == null) {
                urls = new ArrayList<>();
                sections.put(event, urls);
            }
            urls.add(url);
        }
        return sections;
    }

    /**
     * The three click getters share this lookup, so they all read the same container child.
     */
    @Nullable
    private Node clicks() {
        return XmlUtils.findChild(node, StringDecoder.decode(""));
    }

    /**
     * Collects non-empty trimmed texts in document order; a null node list gives an empty list.
     */
    @NonNull
    private static List<String> texts(@Nullable List<Node> nodes) {
        List<String> texts = new ArrayList<>();
        if (nodes != null) {
            for (Node child : nodes) {
                String text = XmlUtils.getNodeText(child);
                if (text != null && text.length() > 0) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
