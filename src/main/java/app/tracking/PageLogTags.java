/*
 * Holds one public, mutable static tag string, decoded when the class loads.
 */
package app.tracking;

public class PageLogTags {
    public static String classNameTag = StringDecoder.decode("");
}
