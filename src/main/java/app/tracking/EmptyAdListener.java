/*
 * Adapter giving every listener callback an empty body, so a subclass overrides only the events it
 * needs; being abstract, it can't be instantiated directly.
 */
package app.tracking;

public abstract class EmptyAdListener implements AdController2.Listener {

    @Override
    public void onLoaded() {}

    @Override
    public void onMessage(String action) {}

    @Override
    public void onVisibilityChanged(boolean fullscreen) {}

    @Override
    public void onClick() {}

    @Override
    public void onClose() {}

    @Override
    public void onExpand() {}

    @Override
    public void onError(String code) {}

    @Override
    public void onFocusChanged(boolean duration) {}

    @Override
    public void onProgress(int duration) {}

    @Override
    public void onSizeChanged(int width, int height) {}

    @Override
    public void onReady() {}

    @Override
    public void onFinish() {}

    @Override
    public void onComplete() {}
}
