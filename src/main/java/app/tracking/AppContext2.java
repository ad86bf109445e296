package app.tracking;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.UUID;

/** The own ad network's view of the host app: its context and image loading. */
public final class AppContext2 {

    /** Supplies a pair of values (the network's credentials). */
    public interface Provider {
        String getFirst();

        String getSecond();
    }

    private static final AppContext2 instance = new AppContext2();

    private AppContext2() {
    }

    public static AppContext2 getInstance() {
        return instance;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }

    private static volatile String sessionKey;

    /** The key of this process's session with the own ad network (made once per process, sent with reward requests). */
    public static String sessionKey() {
        if (sessionKey == null) {
            synchronized (AppContext2.class) {
                if (sessionKey == null) {
                    sessionKey = UUID.randomUUID().toString();
                }
            }
        }
        return sessionKey;
    }

    /** Loads the image at url into the view. */
    public void loadImage(ImageView imageView, String url) {
        if (imageView == null || url == null || url.length() == 0) {
            return;
        }
        Glide.with(imageView.getContext().getApplicationContext()).load(url).into(imageView);
    }
}
