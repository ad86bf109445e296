package app.tracking;

public interface ProgressListener {
    void onProgress(float f, String str);

    void onStart();
}
