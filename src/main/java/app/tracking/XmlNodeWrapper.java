/*
 * Wraps one non-null DOM node and reads fixed-name children from it. getChildNode wraps the found
 * child in an XmlRecord, or returns null when it is absent. getTextValue reads an attribute of a
 * child, and getCleanText reads a child's text content. Both fall back to a fixed default string
 * when the value is null or empty, because TextUtils.isEmpty is true for both. Neither of them
 * returns null.
 */
package app.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Node;

class XmlNodeWrapper {
    @NonNull
    private final Node node;

    XmlNodeWrapper(@NonNull Node node2) {
        Preconditions2.checkNotNull(node2);
        this.node = node2;
    }

    @Nullable
    XmlRecord getChildNode() {
        Node child = XmlUtils.findChild(this.node, StringDecoder.ccc(""));
        if (child != null) {
            return new XmlRecord(child);
        }
        return null;
    }

    String getTextValue() {
        // The child found here may be null; the result goes straight to getAttribute, and any null
        // or empty value ends in the default.
        Node element = XmlUtils.findChild(this.node, StringDecoder.ccc(""));
        String attributeValue = XmlUtils.getAttribute(element, StringDecoder.ccc(""));
        if (!TextUtils.isEmpty(attributeValue)) {
            return attributeValue;
        }
        return StringDecoder.ccc("");
    }

    String getCleanText() {
        Node element = XmlUtils.findChild(this.node, StringDecoder.ccc(""));
        // Uses the child's text content rather than an attribute; the same empty-or-null fallback
        // applies.
        String textContent = XmlUtils.getNodeText(element);
        if (!TextUtils.isEmpty(textContent)) {
            return textContent;
        }
        return StringDecoder.ccc("");
    }
}
