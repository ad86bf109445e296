/*
 * Package-private wrapper that passes a DOM node to XmlElementWrapper, adding nothing.
 */
package app.tracking;

import androidx.annotation.NonNull;

import org.w3c.dom.Node;

public class DomNodeWrapper extends XmlElementWrapper {
    DomNodeWrapper(@NonNull Node baseNode) {
        super(baseNode);
    }
}
