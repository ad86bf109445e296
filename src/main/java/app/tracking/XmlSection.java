/*
 * Reads one ad element through XmlNodeWrapper2: a child's text, two url lists taken from the base
 * class, and XmlEntry wrappers for the elements nested in one child. Each call walks the DOM
 * again.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * An inline ad: its creatives, trackers and verification entries.
 */
class XmlSection extends XmlNodeWrapper2 {

    XmlSection(@NonNull Node node) {
        super(node);
    }

    @Nullable
    String getAddress() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @NonNull
    List<String> getImpressions() {
        return getStringList();
    }

    @NonNull
    List<String> getPath() {
        return getStrings();
    }

    @NonNull
    List<XmlEntry> getItems() {
        List<XmlEntry> items = new ArrayList<>();
        // A missing container child makes getChildren return null, so the result is an empty list
        // rather than null.
        List<Node> children = XmlUtils.getChildren(XmlUtils.findChild(node, StringDecoder.decode("")), StringDecoder.decode(""));
        if (children != null) {
            for (Node child : children) {
                items.add(new XmlEntry(child));
            }
        }
        return items;
    }
}
