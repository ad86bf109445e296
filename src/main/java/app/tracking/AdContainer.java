package app.tracking;

/** A loaded splash/notification ad as its unit loader keeps it (RemoteItem, SplashLoader). */
public interface AdContainer extends AdLifecycle {
}
