/*
 * Holds seven decoded key constants and a static Callback2 logger; setLogger replaces that logger
 * for every user of the class.
 */
package app.tracking;

/**
 * 配置持有者
 */
public class ConfigHolder2 {
    private final static String KEY_ONE = StringDecoder.decode("");
    private final static String KEY_TWO = StringDecoder.decode("");
    private final static String KEY_THREE = StringDecoder.decode("");
    private final static String KEY_FOUR = StringDecoder.decode("");
    private final static String KEY_FIVE = StringDecoder.decode("");
    private final static String KEY_SIX = StringDecoder.decode("");
    private final static String KEY_SEVEN = StringDecoder.decode("");
    /**
     * Null until setLogger runs; a later call overwrites it.
     */
    private static Callback2 logger;

    public static void setLogger(Callback2 logger){
        ConfigHolder2.logger= logger;
    }
}
