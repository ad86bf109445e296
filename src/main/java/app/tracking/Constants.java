package app.tracking;

public class Constants {
	public static boolean debugEnabled = false;
	public static final String PARAM_ONE = StringDecoder.decode("");
	public static final String PARAM_TWO = StringDecoder.decode("");
	public static final String PARAM_THREE = StringDecoder.decode("");
	/** Platform the events come from, sent with every analytics event. */
	public static final String SOURCE = "android";
}
