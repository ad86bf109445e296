/*
 * Base for wrappers around one non-null DOM node, giving subclasses lookups of named child
 * elements. Each lookup builds a new list and returns it empty when the expected element is
 * absent. It either wraps matching nodes as XmlNodeReader, XmlRecord or XmlNodeWrapper objects or
 * collects their non-empty text.
 */
package app.tracking;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

abstract class XmlNodeWrapper2 {
  @NonNull
  protected final Node node;

  XmlNodeWrapper2(@NonNull Node element) {
    // Rejects a null node at construction, so every getter can use node directly.
    Preconditions2.checkNotNull(element);
    this.node = element;
  }

  /**
   * Collects the text of matching direct children in XmlUtils.getChildren order, dropping null or
   * empty text.
   */
  @NonNull
  ArrayList<String> getStringList() {
    ArrayList<String> strings = new ArrayList<>();
    List<Node> stringsElements = XmlUtils.getChildren(node, StringDecoder.ccc(""));
    if (stringsElements == null) {
      return strings;
    }

    for (Node e : stringsElements) {
      String string = XmlUtils.getNodeText(e);
      if (!TextUtils.isEmpty(string)) {
        strings.add(string);
      }
    }

    return strings;
  }

  /**
   * Walks the container child, each of its entries, one inner element of each entry, and that
   * element's children. Every non-null child becomes one XmlNodeReader, so one entry can yield
   * several creatives, and an entry without the inner element adds none.
   */
  @NonNull
  List<XmlNodeReader> getCreatives() {
    List<XmlNodeReader> creatives = new ArrayList<>();
    Node creativesElement = XmlUtils.findChild(node, StringDecoder.ccc(""));
    if (creativesElement == null) {
      return creatives;
    }
    List<Node> creativesNodes = XmlUtils.getChildren(creativesElement, StringDecoder.ccc(""));
    if (creativesNodes == null) {
      return creatives;
    }
    for (Node creativeE : creativesNodes) {
      Node creativeElement = XmlUtils.findChild(creativeE, StringDecoder.ccc(""));
      if (creativeElement == null) {
        continue;
      }
      List<Node> creativeNodes = XmlUtils.getChildren(creativeElement, StringDecoder.ccc(""));
      if (creativeNodes == null) {
        continue;
      }

      for (Node videoE : creativeNodes) {
        if (videoE == null) {
          continue;
        }
        final XmlNodeReader creative = new XmlNodeReader(videoE);
        creatives.add(creative);
      }
    }
    return creatives;
  }

  /**
   * Wraps one inner element per entry. Entries lacking it are skipped, so the result can be
   * shorter than the entry list.
   */
  @NonNull
  List<XmlRecord> getVerifications() {
    List<XmlRecord> verifications = new ArrayList<>();
    Node verificationsElement = XmlUtils.findChild(node, StringDecoder.ccc(""));
    if (verificationsElement == null) {
      return verifications;
    }
    List<Node> verificationNodes = XmlUtils.getChildren(verificationsElement, StringDecoder.ccc(""));
    if (verificationNodes == null) {
      return verifications;
    }
    for (Node verificationE : verificationNodes) {
      Node verificationE1 = XmlUtils.findChild(verificationE, StringDecoder.ccc(""));
      if (verificationE1 == null) {
        continue;
      }

      final XmlRecord verification = new XmlRecord(verificationE1);
      verifications.add(verification);
    }
    return verifications;
  }

  /**
   * Built the same way as getStringList: the text of each matching child, with empty text skipped.
   */
  @NonNull
  ArrayList<String> getStrings() {
    ArrayList<String> strings = new ArrayList<>();
    List<Node> stringsElements = XmlUtils.getChildren(node, StringDecoder.ccc(""));
    if (stringsElements == null) {
      return strings;
    }

    for (Node e : stringsElements) {
      String string = XmlUtils.getNodeText(e);
      if (!TextUtils.isEmpty(string)) {
        strings.add(string);
      }
    }

    return strings;
  }

  /**
   * Wraps each non-null direct child of the container with no further filtering.
   */
  @NonNull
  List<XmlNodeWrapper> getExtensions() {
    List<XmlNodeWrapper> extensions = new ArrayList<>();
    Node extensionsElement = XmlUtils.findChild(node, StringDecoder.ccc(""));
    if (extensionsElement == null) {
      return extensions;
    }
    List<Node> extensionsNodes = XmlUtils.getChildren(extensionsElement, StringDecoder.ccc(""));
    if (extensionsNodes == null) {
      return extensions;
    }
    for (Node extensionE1 : extensionsNodes) {
      if (extensionE1 == null) {
        continue;
      }

      final XmlNodeWrapper extension = new XmlNodeWrapper(extensionE1);
      extensions.add(extension);
    }
    return extensions;
  }
}
