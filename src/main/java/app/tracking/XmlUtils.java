package app.tracking;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Null-tolerant lookups on a parsed DOM (ad XML): child elements by name, text and attributes.
 * A null node gives null, so calls can be chained on optional elements.
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * The first child element named name, or null.
     */
    public static Node findChild(Node node, String name) {
        if (node == null || name == null) {
            return null;
        }
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                return child;
            }
        }
        return null;
    }

    /**
     * All child elements named name, in document order; null when the node is null.
     */
    public static List<Node> getChildren(Node node, String name) {
        return getMatchingChildren(node, name, null, null);
    }

    /**
     * Child elements named name whose attribute attributeName has one of attributeValues. With no
     * attribute name or no values, every child named name matches. Null when the node is null.
     */
    public static List<Node> getMatchingChildren(Node node, String name, String attributeName, List<String> attributeValues) {
        if (node == null || name == null) {
            return null;
        }
        List<Node> result = new ArrayList<>();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() != Node.ELEMENT_NODE || !name.equals(child.getNodeName())) {
                continue;
            }
            if (attributeName == null || attributeValues == null) {
                result.add(child);
                continue;
            }
            String value = getAttribute(child, attributeName);
            if (value != null && attributeValues.contains(value)) {
                result.add(child);
            }
        }
        return result;
    }

    /**
     * The node's text (CDATA included) with surrounding whitespace removed; null when the node is
     * null or has no text.
     */
    public static String getNodeText(Node node) {
        if (node == null) {
            return null;
        }
        String text = node.getTextContent();
        if (text == null) {
            return null;
        }
        text = text.trim();
        return text.isEmpty() ? null : text;
    }

    /**
     * The attribute's value, or null when the node or the attribute is missing.
     */
    public static String getAttribute(Node node, String attributeName) {
        if (node == null || attributeName == null) {
            return null;
        }
        NamedNodeMap attributes = node.getAttributes();
        if (attributes == null) {
            return null;
        }
        Node attribute = attributes.getNamedItem(attributeName);
        return attribute != null ? attribute.getNodeValue() : null;
    }

    /**
     * The attribute as an integer, or null when it is missing or not a number.
     */
    public static Integer getIntAttribute(Node node, String attributeName) {
        String value = getAttribute(node, attributeName);
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
