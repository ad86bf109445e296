/*
 * Wraps one non-null DOM node and reads parts of it through XmlUtils. getFirstChild and
 * getLastChild each look up a child by a fixed name and wrap it in an XmlSection or an XmlPage.
 * Both return null when that child is missing rather than throwing. getElementText returns an
 * attribute of the node itself, which may be null.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Node;

class XmlElementWrapper {
    @NonNull
    private final Node node;

    /**
     * Preconditions2 rejects a null node up front, so the getters never need to check this.node.
     */
    XmlElementWrapper(@NonNull Node node2) {
        Preconditions2.checkNotNull(node2);
        this.node = node2;
    }

    @Nullable
    XmlSection getFirstChild() {
        Node nodeValue = XmlUtils.findChild(this.node, StringDecoder.ccc(""));
        if (nodeValue != null) {
            return new XmlSection(nodeValue);
        }
        return null;
    }

    @Nullable
    String getElementText() {
        return XmlUtils.getAttribute(this.node, StringDecoder.ccc(""));
    }

    @Nullable
    XmlPage getLastChild() {
        Node nodeValue = XmlUtils.findChild(this.node, StringDecoder.ccc(""));
        if (nodeValue != null) {
            return new XmlPage(nodeValue);
        }
        return null;
    }
}
