/*
 * Parses an ad XML response into a DOM and reads the top-level elements under its root. Each
 * element of one name becomes an XmlElementWrapper, and the non-empty texts of elements of another
 * name are collected as strings. parse2 must run first; until it succeeds, both getters return
 * empty lists.
 */
package app.tracking;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A parsed video ad response: its ad nodes and the error urls at the top level.
 */
class XmlDocument {
    private Document document;

    void parse2(@NonNull String xml) throws Exception {
        Preconditions2.checkNotNull(xml);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Coalescing merges CDATA sections into the adjacent text, so each element yields a single
        // text value.
        factory.setCoalescing(true);
        // getBytes uses the platform default charset, and a malformed document throws before
        // document is assigned, so any earlier parse stays in place.
        document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes()));
    }

    @NonNull
    List<XmlElementWrapper> getNodes() {
        List<XmlElementWrapper> nodes = new ArrayList<>();
        if (document == null) {
            return nodes;
        }
        List<Node> children = XmlUtils.getChildren(document.getDocumentElement(), StringDecoder.decode(""));
        if (children != null) {
            for (Node child : children) {
                nodes.add(new XmlElementWrapper(child));
            }
        }
        return nodes;
    }

    @NonNull
    List<String> getTextValues() {
        List<String> values = new ArrayList<>();
        if (document == null) {
            return values;
        }
        List<Node> children = XmlUtils.getChildren(document.getDocumentElement(), StringDecoder.decode(""));
        if (children != null) {
            for (Node child : children) {
                String text = XmlUtils.getNodeText(child);
                // getNodeText already returns null for blank text, so elements with only
                // whitespace are skipped.
                if (text != null && text.length() > 0) {
                    values.add(text);
                }
            }
        }
        return values;
    }
}
