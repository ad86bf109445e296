package app.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import org.w3c.dom.Node;

/**
 * A wrapper ad: the address of the next response plus its own trackers.
 */
class XmlPage extends XmlNodeWrapper2 {

    XmlPage(@NonNull Node node) {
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
    List<String> getChain() {
        return getStrings();
    }
}
