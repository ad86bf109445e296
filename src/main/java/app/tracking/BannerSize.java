package app.tracking;

/** Size of an embedded (banner) ad unit. */
public enum BannerSize {
    Banner,
    Rectangle
}
