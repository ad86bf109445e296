/*
 * Reads one parsed XML element: one attribute, the texts of two named children, and the non-empty
 * texts of the elements nested in a third child. Each getter looks the node up again on every
 * call, so a missing element gives null or an empty list rather than an error.
 */
package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A verification entry: vendor, resource url, parameters and its tracking urls.
 */
class XmlEntry {
    @NonNull
    private final Node node;

    XmlEntry(@NonNull Node node) {
        Preconditions2.checkNotNull(node);
        this.node = node;
    }

    @Nullable
    String getName() {
        return XmlUtils.getAttribute(node, StringDecoder.decode(""));
    }

    @Nullable
    String getDescription() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @Nullable
    String getSummary() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @NonNull
    List<String> getChildTexts() {
        List<String> texts = new ArrayList<>();
        // If the container child is missing, findChild yields null and getChildren then returns
        // null, so the result is an empty list.
        List<Node> children = XmlUtils.getChildren(XmlUtils.findChild(node, StringDecoder.decode("")), StringDecoder.decode(""));
        if (children != null) {
            for (Node child : children) {
                String text = XmlUtils.getNodeText(child);
                if (text != null && text.length() > 0) {
                    texts.add(text);
                }
            }
        }
        return texts;
    }
}
