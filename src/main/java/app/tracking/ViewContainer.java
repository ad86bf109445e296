package app.tracking;

/** A shown Unity banner: UnityAdsManager tells it when the banner is shown and when it is clicked. */
public interface ViewContainer {

    /** The Unity placement of the banner. */
    String getPlacementId();

    /** The banner was shown. */
    void show();

    /** The banner was clicked. */
    void hide();
}
