/*
 * Wraps one DOM node and reads values from it through XmlUtils helpers: integer attributes, the
 * text of named child elements, and lists of child texts. The list getters return an empty list
 * when nothing matches. The other getters pass on the helpers' nullable result.
 */
package app.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

class XmlNodeReader {
    @NonNull
    private final Node node;

    XmlNodeReader(@NonNull Node node) {
        Preconditions2.checkNotNullWithMessage(node, StringDecoder.decode(""));
        this.node = node;
    }

    @Nullable
    Integer getIntValue() {
        return XmlUtils.getIntAttribute(node, StringDecoder.decode(""));
    }

    @Nullable
    String getText() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @NonNull
    ArrayList<String> getTextList() {
        // Each call returns a fresh list, so callers may modify it.
        ArrayList<String> result = new ArrayList<>();
        List<Node> children = XmlUtils.getChildren(node, StringDecoder.decode(""));
        if (children == null) {
            return result;
        }

        for (Node child : children) {
            String text = XmlUtils.getNodeText(child);
            // Children with null or empty text are dropped, so the list can be shorter than the
            // child count. For example, texts "a", "" and "b" give ["a", "b"].
            if (!TextUtils.isEmpty(text)) {
                result.add(text);
            }
        }
        return result;
    }

    @Nullable
    String getLabel() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @Nullable
    Integer getIntAttribute() {
        return XmlUtils.getIntAttribute(node, StringDecoder.decode(""));
    }

    @Nullable
    String getSummary() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @Nullable
    String getDescription() {
        return XmlUtils.getNodeText(XmlUtils.findChild(node, StringDecoder.decode("")));
    }

    @NonNull
    ArrayList<String> getNestedTextList() {
        ArrayList<String> result = new ArrayList<>();

        // Looks one level down for a container child first. A missing container gives an empty
        // list.
        Node parent = XmlUtils.findChild(node, StringDecoder.decode(""));
        if (parent == null) {
            return result;
        }

        List<String> tagNames = Collections.singletonList(StringDecoder.decode(""));
        // Only the container's children that XmlUtils matches are read. Empty texts are then
        // dropped, as in getTextList.
        List<Node> children = XmlUtils.getMatchingChildren(parent, StringDecoder.decode(""), StringDecoder.decode(""), tagNames);
        if (children == null) {
            return result;
        }

        for (Node child : children) {
            String text = XmlUtils.getNodeText(child);
            if (!TextUtils.isEmpty(text)) {
                result.add(text);
            }
        }
        return result;
    }

    @Nullable
    String getAttributeValue() {
        // Reads the attribute from a named child rather than from this node itself.
        Node valueNode = XmlUtils.findChild(node, StringDecoder.decode(""));
        return XmlUtils.getAttribute(valueNode, StringDecoder.decode(""));
    }
}
