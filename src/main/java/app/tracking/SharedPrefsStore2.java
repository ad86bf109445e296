package app.tracking;

public class SharedPrefsStore2 implements SamplingPrefs {
    private static final String LAST_TIME_PREFIX = StringDecoder.decode("");
    private static final String RATE_PREFIX = StringDecoder.decode("");
    private static final String GLOBAL_LAST_TIME_KEY = StringDecoder.decode("");
    private static final String GLOBAL_RATE_KEY = StringDecoder.decode("");

    private PrefsStore store = new PrefsStore(StringDecoder.decode(""));

    @Override
    public long getLastTime(String info) {
        return store.getLong(lastTimeKey(info), 0);
    }

    @Override
    public void setLastTime(String info, long local_now) {
        store.putLong5(lastTimeKey(info), local_now);
    }

    @Override
    public float getRate(String info) {
        float global_rate = store.getFloat(rateKey(GLOBAL_RATE_KEY), 1.0F);
        return store.getFloat(rateKey(info), global_rate);
    }

    @Override
    public void setRate(String info, float ratio) {
        store.putFloat2(rateKey(info), ratio);
    }

    private String lastTimeKey(String info) {
        return LAST_TIME_PREFIX + info;
    }

    private String rateKey(String info) {
        return RATE_PREFIX + info;
    }
}
