package app.tracking;

public class SystemClock2 implements Clock2 {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }
}
