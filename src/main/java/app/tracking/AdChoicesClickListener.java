/*
 * Click listener that builds an AspectJ join point for each click and hands it, together with the
 * listener and the clicked view, to the ClickInterceptor singleton. The join point's static part
 * is built once in the static initializer, so it already exists when onClick reads it. openUrl is
 * a static helper that takes the same three values onClick packs into its array, and starts an
 * activity whose intent data is the stored url. The url and context are set by the creator and
 * only read afterwards.
 */
package app.tracking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * ADChoices点击事件
 */
final class AdChoicesClickListener implements View.OnClickListener {

    final String url;
    final Context context;

    AdChoicesClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        /**
         * AOP方式实现点击事件的追踪。
         */
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(AdChoicesClickListener.joinPointSignature, this, this, view);
        // The array order (listener, view, join point) matches the parameter order of openUrl.
        ClickInterceptor interceptor = ClickInterceptor.getInstance();
        Object[] args = new Object[] { this, view, joinPoint };
        interceptor.hookClick(new ViewBindCommand(args).linkClosureAndJoinPoint(69648));
    }

    private static void initAspect() {
        JoinPointFactory aspectjFactory = new JoinPointFactory(StringDecoder.decode(""), AdChoicesClickListener.class);
        joinPointSignature = aspectjFactory.createStaticPart(StringDecoder.decode(""), aspectjFactory.createSignature(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                "",
                StringDecoder.decode("")), 159);
    }

    static {
        // Runs once when the class loads, before any instance exists, so joinPointSignature is set
        // before any click is handled.
        initAspect();
    }

    static final void openUrl(AdChoicesClickListener listener, View view, JoinPoint joinPoint) {
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(""));
        intent.setData(Uri.parse(listener.url));
        // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an
        // activity is started from a context that is not an Activity.
        intent.setFlags(268435456);
        try {
            listener.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the failure is only logged and the click has no
            // further effect.
            e.printStackTrace();
        }
    }

    private static JoinPoint.StaticPart joinPointSignature;

}
