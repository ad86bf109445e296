package app.tracking;

public interface SamplingPrefs {
    long getLastTime(String info);
    void setLastTime(String info, long local_now);

    float getRate(String info);
    void setRate(String info, float ratio);
}
