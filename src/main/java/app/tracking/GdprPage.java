/*
 * Shows a GDPR consent screen inside a given ConstraintLayout, or skips it when consent was stored
 * earlier. show checks the stored "CP_GDPR_ACCEPT" flag. If the flag is set, it marks the page
 * accepted and calls onAlreadyAccepted; otherwise it loads the start image and calls showGdprPage.
 * showGdprPage logs the impression and attaches GdprAcceptListener, then after 500 ms builds the
 * linked policy text and shows the views. The assist logger is created lazily through
 * GdprPageFactory and shared by every tracking call. Call setCallback before show, or no callback
 * fires.
 */
package app.tracking;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorsalin.scratch.coin.money.go.win.R;

public final class GdprPage {

    /**
     * Null until setCallback is called; every use checks for null first.
     */
    private GdprCallback callback;
    private Context context;
    /**
     * Set by show for a stored consent and by GdprAcceptListener on click; only
     * dismissIfNotAccepted reads it.
     */
    private boolean gdprAccepted;
    public static final Companion Companion = new Companion(null);
    // Property metadata for the lazily created gdprAssist delegate
    static final PropertyRef[] propertyDelegates = new PropertyRef[]{(PropertyRef) Reflection.property(new PropertyReference(Reflection.classOf(GdprPage.class), "gdprAssist", "getGdprAssist()Lcom/dorvitec/business/func/gdpr/CustomGDPRLayoutAssist;"))};
    /**
     * Resolved on the first getAssist call; later calls reuse the same instance.
     */
    private final LazyValue gdprAssist = LazyFactory.of(GdprPageFactory.INSTANCE);

    public GdprPage(Context mContext) {
        Checks.paramNotNull(mContext, "mContext");
        this.context = mContext;
    }

    // Accessors used by GdprAcceptListener
    public static final EventLogger3 getAssist(GdprPage gdprPage) {
        return gdprPage.getAssist();
    }

    public static final void buildPolicyText(GdprPage gdprPage, ConstraintLayout layout) {
        gdprPage.buildPolicyText(layout);
    }

    public static final void setGdprAccepted(GdprPage gdprPage, boolean accepted) {
        gdprPage.gdprAccepted = accepted;
    }

    public static final GdprCallback getCallback(GdprPage gdprPage) {
        return gdprPage.callback;
    }

    public final void setCallback(GdprCallback callback) {
        Checks.paramNotNull(callback, "callback");
        this.callback = callback;
    }

    public final void show(final ConstraintLayout layout) {
        // The default of false means the page is shown whenever the flag has never been stored.
        if (BaseStorage.companion.getDefault().getBoolean("CP_GDPR_ACCEPT", false)) {
            this.gdprAccepted = true;
            GdprCallback listener = this.callback;
            if (listener != null) {
                listener.onAlreadyAccepted();
            }
        } else {
            // When layout is null, no image is loaded, but showGdprPage still runs and logs the
            // show.
            ImageView startImage = (ImageView) (layout != null ? layout.findViewById(AppIds.ViewIds.iv_gdpr_start) : null);
            if (startImage != null) {
                Glide.with(this.context).asBitmap().load(Integer.valueOf(R.drawable.d5)).fitCenter().skipMemoryCache(true).placeholder(R.drawable.d5).into(startImage);
            }
            showGdprPage(layout);
        }
    }

    private final void showGdprPage(final ConstraintLayout layout) {
        Logger9.instance.putParam("gdpr_page", "action", "show");
        getAssist().trackImpression();
        // The same Animation instance is attached now and started again in the delayed task.
        final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.s);
        if (layout != null) {
            ImageView iv_gdpr_start = (ImageView) layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
            if (iv_gdpr_start != null) {
                iv_gdpr_start.setOnClickListener(new GdprAcceptListener(this, layout));
            }
        }
        if (layout != null) {
            ImageView iv_gdpr_start2 = (ImageView) layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
            if (iv_gdpr_start2 != null) {
                // setAnimation only attaches the animation; the delayed task starts it.
                iv_gdpr_start2.setAnimation(animation);
            }
        }
        if (layout != null) {
            ImageView iv_gdpr_start3 = (ImageView) layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
            if (iv_gdpr_start3 != null) {
                // After 500 ms this builds the policy text, shows the text and the image, and
                // starts the animation. The whole step is skipped when layout or the image is
                // missing, because postDelayed needs a view to post on.
                iv_gdpr_start3.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        GdprPage.this.buildPolicyText(layout);
                        TextView tv_policy = (TextView) layout.findViewById(AppIds.ViewIds.tv_policy);
                        if (tv_policy != null) {
                            tv_policy.setVisibility(View.VISIBLE);
                        }
                        ImageView iv_gdpr_start = (ImageView) layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
                        if (iv_gdpr_start != null) {
                            iv_gdpr_start.setVisibility(View.VISIBLE);
                        }
                        ImageView iv_gdpr_start2 = (ImageView) layout.findViewById(AppIds.ViewIds.iv_gdpr_start);
                        if (iv_gdpr_start2 != null) {
                            iv_gdpr_start2.startAnimation(animation);
                        }
                    }
                }, 500);
            }
        }
    }

    private final void buildPolicyText(ConstraintLayout layout) {
        String userAgree = this.context.getString(R.string.hd);
        Checks.expressionNotNull(userAgree, "mContext.getString(R.str…unch_gdpr_user_agreement)");
        String privacyPolicy = this.context.getString(R.string.hc);
        Checks.expressionNotNull(privacyPolicy, "mContext.getString(R.str…unch_gdpr_privacy_policy)");
        // The format gets the privacy policy first and the user agreement second. setLinkSpan
        // finds each part by searching the text, so the order in the format does not affect
        // linking.
        String allPolicyString = this.context.getString(R.string.hb, new Object[]{privacyPolicy, userAgree});
        Checks.expressionNotNull(allPolicyString, "mContext.getString(R.str…privacyPolicy, userAgree)");
        SpannableString spannableString = new SpannableString(allPolicyString);
        int primaryColor = ContextCompat.getColor(this.context, R.color.bc);
        // Tapping the user agreement link reports trackClick.
        setLinkSpan(spannableString, allPolicyString, userAgree, new ColoredClickableSpan(primaryColor) {

            @Override
            public void onClick(View widget) {
                Checks.paramNotNull(widget, "widget");
                super.onClick(widget);
                GdprPage.this.getAssist().trackClick();
            }
        });
        // Tapping the privacy policy link reports trackClose.
        setLinkSpan(spannableString, allPolicyString, privacyPolicy, new ColoredClickableSpan(primaryColor) {

            @Override
            public void onClick(View widget) {
                Checks.paramNotNull(widget, "widget");
                super.onClick(widget);
                GdprPage.this.getAssist().trackClose();
            }
        });
        if (layout != null) {
            TextView tv_policy = (TextView) layout.findViewById(AppIds.ViewIds.tv_policy);
            if (tv_policy != null) {
                tv_policy.setText(spannableString);
            }
        }
        if (layout != null) {
            TextView tv_policy2 = (TextView) layout.findViewById(AppIds.ViewIds.tv_policy);
            if (tv_policy2 != null) {
                // LinkMovementMethod passes touches to the ClickableSpans; without it the links
                // are drawn but taps do nothing.
                tv_policy2.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Reports through trackOnce only when the user accepted neither on this page nor on an earlier
     * launch. Each call reports again.
     */
    public final void dismissIfNotAccepted() {
        if (!this.gdprAccepted) {
            getAssist().trackOnce();
        }
    }

    private final void setLinkSpan(SpannableString ssb, String string, String target, ClickableSpan span) {
        // Links the first occurrence found from index 0. Flag 17 is
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE. For example, a target of length 14 found at 10 gets a
        // span from 10 to 24.
        int startIndexCP = StringUtils.indexOf((CharSequence) string, target, 0, false);
        ssb.setSpan(span, startIndexCP, target.length() + startIndexCP, 17);
    }

    /**
     * The first call runs GdprPageFactory.invoke; later calls return the same logger.
     */
    private final EventLogger3 getAssist() {
        LazyValue gdprAssist = this.gdprAssist;
        PropertyRef propertyRef = propertyDelegates[0];
        return (EventLogger3) gdprAssist.getValue();
    }

    /**
     * Draws its link underlined in the given color. Subclasses add tracking in onClick after
     * calling super.
     */
    public static abstract class ColoredClickableSpan extends ClickableSpan {
        private final int color;

        public ColoredClickableSpan(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            Checks.paramNotNull(widget, "widget");
            if ((widget instanceof TextView)) {
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            Checks.paramNotNull(ds, "ds");
            ds.setUnderlineText(true);
            ds.setColor(this.color);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * show reports a stored consent through onAlreadyAccepted, and GdprAcceptListener reports a
     * new accept through onAccept. The defaults forward these to onDeclined and onAccepted, so
     * implementers only supply the two abstract methods.
     */
    public interface GdprCallback {
        /** The user accepted on the page just now. */
        void onAccepted();

        /** The page was not needed (consent stored on an earlier launch). */
        void onDeclined();

        default void onAccept() {
            onAccepted();
        }

        default void onAlreadyAccepted() {
            onDeclined();
        }
    }
}
