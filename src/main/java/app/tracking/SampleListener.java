package app.tracking;

public interface SampleListener {
    void onSent(String info, int count, int length);
    void onDropped(String info, int count, int length);
}
