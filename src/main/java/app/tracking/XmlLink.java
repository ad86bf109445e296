/*
 * Wraps one element and reads its trimmed text and one of its attributes on demand; either is null
 * when absent.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Node;

/**
 * A click link: its url and its id attribute.
 */
class XmlLink {
    @NonNull
    private final Node node;

    XmlLink(@NonNull Node node) {
        Preconditions2.checkNotNull(node);
        this.node = node;
    }

    @Nullable
    String getValue() {
        return XmlUtils.getNodeText(node);
    }

    @Nullable
    String getTitle() {
        return XmlUtils.getAttribute(node, StringDecoder.decode(""));
    }
}
