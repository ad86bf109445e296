/*
 * Builds one shared text constant once, when the class loads.
 */
package app.tracking;

public class TextConstants
{
    /**
     * Method calls bind tighter than +, so both regex removals apply only to the second decoded
     * piece.
     */
    public static final String decodedText
	= StringDecoder.decode("")
	+ StringDecoder.decode("")
	.replaceAll(StringDecoder.decode(""), "")
	.replaceAll(StringDecoder.decode(""), "");
}
