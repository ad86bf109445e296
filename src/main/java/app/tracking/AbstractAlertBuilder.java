/*
 * Builds an AlertDialog whose body is a custom view supplied by a subclass and inflated under the
 * given theme. The constructor rejects a missing or empty key, wraps the context in the theme and
 * calls the subclass's buildContent hook, then installs the resulting customView with setView. The
 * standard setTitle, setMessage and setOnDismissListener calls go to methods that fill the
 * subclass's own text views, hiding a view when its text is empty. create stores the built dialog
 * so that getDialog and dismissDialog can reach it later.
 */
package app.tracking;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带有字符串解密、具备特定主题的AlertDialogBuilder抽象类
 */
public abstract class AbstractAlertBuilder extends AlertDialog.Builder {

    private final Context context;
    protected final Context getDialogContext() {
        return context;
    }

    /**
     * Routed to setMessageText, so the message lands in messageView rather than the builder's
     * built-in message area; the title and dismiss-listener overrides below redirect the same way.
     */
    @Override
    public AlertDialog.Builder setMessage(CharSequence message) {
        return setMessageText(message);
    }

    @Override
    public AlertDialog.Builder setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        return applyDismissListener(listener);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        return setTitleText(title);
    }

    private final int themeResId;
    private AppCompatTextView titleView;
    private AppCompatTextView messageView;
    private View customView;
    private LayoutInflater inflater;
    private AlertDialog dialog;
    private String key;

    public AbstractAlertBuilder(Context context, int themeResId, String key) {
        // Java requires super(...) to run first, so the themed context is built through the static
        // companion before context or themeResId are stored.
        super(Companion.wrapContext(companion, context, themeResId), themeResId);

        Checks.checkNotNullParameter(context, StringDecoder.decode(""));
        Checks.checkNotNullParameter(key, StringDecoder.decode(""));

        this.context = context;
        this.themeResId = themeResId;

        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.key = key;
        // initialize calls the abstract buildContent while this constructor is still running, so a
        // subclass's own field initializers have not run yet when its buildContent executes.
        this.initialize();
    }

    protected final LayoutInflater getInflater() {
        return inflater;
    }

    protected final void setCustomView(View customView) {
        this.customView = customView;
    }

    protected final View getCustomView() {
        return customView;
    }

    protected final void setMessageView(AppCompatTextView messageView) {
        this.messageView = messageView;
    }

    protected final AppCompatTextView getMessageView() {
        return messageView;
    }

    protected final AlertDialog getDialog() {
        return dialog;
    }

    public final String getKey() {
        return key;
    }

    private void initialize() {
        // A second themed wrapper, separate from the one given to super, so layouts inflated by
        // subclasses pick up the theme identified by themeResId.
        inflater = LayoutInflater.from(Companion.wrapContext(companion, context, themeResId));

        // buildContent is expected to call setCustomView, and setMessageView if it shows a
        // message; if it sets no view, setView receives null.
        buildContent();
        setView(customView);
    }

    @Override
    public AlertDialog create() {
        // Storing the dialog here also covers show, since AlertDialog.Builder.show builds its
        // dialog through create.
        dialog = super.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setCallback(dialog);
        }
        return dialog;
    }

    @Override
    public AlertDialog show() {
        try {
            AlertDialog dialog = super.show();
            Checks.checkNotNullExpressionValue(dialog, StringDecoder.decode(""));
            return dialog;
        } catch (Exception e) {
            e.printStackTrace();
            AlertDialog dialog = super.create();
            Checks.checkNotNullExpressionValue(dialog, StringDecoder.decode(""));
            return dialog;
        }
    }

    public AbstractAlertBuilder setTitleText(CharSequence title) {
        if (titleView == null) {
            return this;
        }
        // TextUtils.isEmpty is true for both null and zero-length text, so either one hides the
        // title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AbstractAlertBuilder setMessageText(CharSequence message) {
        if (messageView == null) {
            return this;
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public AbstractAlertBuilder applyDismissListener(final DialogInterface.OnDismissListener listener) {
        Checks.checkNotNullParameter(listener, StringDecoder.decode(""));
        super.setOnDismissListener(listener);
        return this;
    }

    /**
     * Does nothing if create has not run yet or the dialog is no longer showing.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected abstract void buildContent();

    public abstract void refreshContent();

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Each call returns a new ContextThemeWrapper around the given context and theme.
         */
        public static final Context wrapContext(Companion companion, Context context, int themeResId) {
            return companion.createThemedContext(context, themeResId);
        }

        private Context createThemedContext(Context context, int themeResId) {
            return new ContextThemeWrapper(context, themeResId);
        }
    }
}
