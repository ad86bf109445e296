/*
 * Empties the cache directory of the Context it was built with when a debug dialog button is
 * pressed. onClick wraps the listener, the dialog, the boxed which and a join point in a
 * DialogClickTask5 for ClickInterceptor. runAction is the static body that walks the cache dir and
 * deletes its contents, and onClick does not call it itself.
 */
package app.components;

import android.content.Context;
import android.content.DialogInterface;
import app.tracking.ClickInterceptor;
import app.tracking.DialogClickTask5;
import app.tracking.JoinPointFactory;
import app.tracking.Unboxing;
import java.io.File;
import org.aspectj.lang.JoinPoint;

/** Debug dialog button that clears the app's cache dir. */
public final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    private static JoinPoint.StaticPart ajc$staticPart = null;
    final Context context;

    static {
        ajc$preClinit();
    }

    public ClearCacheClickListener(Context context) {
        this.context = context;
    }

    private static void ajc$preClinit() {
        JoinPointFactory factory = new JoinPointFactory("ClearCacheClickListener.java", ClearCacheClickListener.class);
        ajc$staticPart = factory.makeStaticPart("method-execution", factory.makeMethodSignature("11", "onClick",
                "app.components.ClearCacheClickListener", "android.content.DialogInterface:int", "dialog:which", "", "void"), 0);
    }

    public static final void runAction(ClearCacheClickListener listener, DialogInterface dialog, int which, JoinPoint joinPoint) {
        deleteContents(listener.context.getCacheDir());
    }

    // Deletes what the dir holds, sub-dirs first, and keeps the dir itself.
    private static void deleteContents(File dir) {
        // listFiles gives null rather than an empty array when the path cannot be listed, so a
        // null dir and a failed listing both end the walk for that dir without error.
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory's contents are removed before the directory itself because File.delete
            // fails on a non-empty directory. For example, cache/a/b.png is deleted before
            // cache/a.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    // Passes the click to the interceptor as a join point.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(ajc$staticPart, this, this, dialog, Unboxing.box(which));
        Object[] args = {this, dialog, Unboxing.box(which), joinPoint};
        ClickInterceptor.getInstance().hookDialogClick(new DialogClickTask5(args).linkClosureAndJoinPoint(69648));
    }
}
