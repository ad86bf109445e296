package app.tracking;

import android.widget.ImageView;

/**
 * A loaded native ad (NativeAd2, DelegatingAd): texts, icon and click/close listeners. The
 * implementations use the report and build names for the asset getters; the host-side names
 * (getDescription, getCallToAction, hasImage, loadImage ...) default to them.
 */
public interface AdMaterial {
    String getTitle();

    String getAdId();

    int getSourceType();

    int getPriority();

    void load();

    void reportVisible();

    void setListener(AdActionCallback callback);

    void setEventListener(Action2 listener);

    /** Main image URL. */
    String reportDismiss();

    /** Call-to-action text. */
    String reportComplete();

    /** Headline. */
    String reportHidden();

    /** Description text. */
    String buildBaseParams();

    /** Whether an icon image is available. */
    boolean buildMinimalParams();

    default void loadIcon(ImageView imageView) {
        bindIcon(imageView);
    }

    default void bindIcon(ImageView imageView) {
        loadIcon(imageView);
    }

    default String getDescription() {
        return buildBaseParams();
    }

    /** Body text of the ad (what getDescription shows). */
    default String getBody() {
        return getDescription();
    }

    default String getCallToAction() {
        return reportComplete();
    }

    default boolean hasImage() {
        return buildMinimalParams();
    }

    default void loadImage(ImageView imageView) {
        loadIcon(imageView);
    }

    default void reportRendered() {
        reportVisible();
    }

    default void setActionCallback(AdActionCallback callback) {
        setListener(callback);
    }

    default void setPerformAction(Action2 action) {
        setEventListener(action);
    }

    /** Network type id (AdNetworkIds) of the ad. */
    default int typeId() {
        return getPriority();
    }

    /** Network part of the de-duplication key. */
    default String getProvider() {
        return String.valueOf(getPriority());
    }

    /** Creative part of the de-duplication key (not getId(): AdShowable's getId() is the placement id). */
    default String getCreativeId() {
        return getTitle();
    }
}
