/*
 * Exposes one element's attribute, its two integer attributes and its trimmed text, each read on
 * demand.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Node;

/**
 * A media file: its mime type, size attributes and url.
 */
class XmlItem {
    @NonNull
    private final Node node;

    XmlItem(@NonNull Node node) {
        Preconditions2.checkNotNull(node);
        this.node = node;
    }

    @Nullable
    String getName() {
        return XmlUtils.getAttribute(node, StringDecoder.decode(""));
    }

    @Nullable
    Integer getSize() {
        // Null when the attribute is missing or is not an integer; because the value is trimmed
        // first, " 480 " gives 480.
        return XmlUtils.getIntAttribute(node, StringDecoder.decode(""));
    }

    @Nullable
    Integer getOrder() {
        return XmlUtils.getIntAttribute(node, StringDecoder.decode(""));
    }

    @Nullable
    String getText() {
        return XmlUtils.getNodeText(node);
    }
}
