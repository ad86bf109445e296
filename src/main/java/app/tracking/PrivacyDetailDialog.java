/*
 * Alert dialog with a custom layout that shows privacy policy detail, with its own positive and
 * negative buttons in place of the standard ones. buildContent inflates the layout, finds the
 * message view and both buttons, and hides all three. The configure methods show a button only
 * when given non-empty text, and attach a click listener that tracks, calls back and dismisses.
 * refreshContent and both button handlers report analytics through trackEvent, tagged with this
 * dialog's key.
 */
package app.tracking;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

public final class PrivacyDetailDialog extends AbstractAlertBuilder {
  /**
   * Null until buildContent finds it in the inflated layout.
   */
  private AppCompatButton positiveButton;

  private AppCompatButton negativeButton;

  /**
   * Redirects the standard builder call to the custom negative button, so the stock AlertDialog
   * button is not used.
   */
  @Override
  public AlertDialog.Builder setNegativeButton(final CharSequence text,
      final DialogInterface.OnClickListener listener) {
    AbstractAlertBuilder builder = this.configureNegativeButton(text, listener);
    return (AlertDialog.Builder)builder;
  }

  @Override
  public AlertDialog.Builder setPositiveButton(final CharSequence text,
      final DialogInterface.OnClickListener listener) {
    AbstractAlertBuilder builder = this.configurePositiveButton(text, listener);
    return (AlertDialog.Builder)builder;
  }

  @Override
  protected void buildContent() {
    LayoutInflater inflater = this.getInflater();
    if (inflater == null) {
      Checks.throwNpe();
    }

    this.setCustomView(inflater.inflate(R.layout.privacy_detail_dialog_layout, null));
    View view = this.getCustomView();
    if (view == null) {
      Checks.throwNpe();
    }

    this.setMessageView((AppCompatTextView)view.findViewById(R.id.privacy_policy_detail_text));
    view = this.getCustomView();
    if (view == null) {
      Checks.throwNpe();
    }

    this.negativeButton = (AppCompatButton)view.findViewById(R.id.privacy_detail_negative_btn);
    view = this.getCustomView();
    if (view == null) {
      Checks.throwNpe();
    }

    this.positiveButton = (AppCompatButton)view.findViewById(R.id.privacy_detail_positive_btn);
    if (this.getMessageView() != null) {
      AppCompatTextView messageView = this.getMessageView();
      if (messageView == null) {
        Checks.throwNpe();
      }

      messageView.setVisibility(View.GONE);
    }

    if (this.negativeButton != null) {
      AppCompatButton negative = this.negativeButton;
      if (negative == null) {
        Checks.throwNpe();
      }

      negative.setVisibility(View.GONE);
    }

    if (this.positiveButton != null) {
      AppCompatButton positive = this.positiveButton;
      if (positive == null) {
        Checks.throwNpe();
      }

      positive.setVisibility(View.GONE);
    }

  }

  /**
   * Does nothing but return this if buildContent has not run or the layout lacks the button. Each
   * call replaces the previous click listener.
   */
  public PrivacyDetailDialog configurePositiveButton(final CharSequence text,
      final DialogInterface.OnClickListener listener) {
    Checks.checkNotNullParameter(text, StringDecoder.decode(""));
    if (this.positiveButton != null) {
      // Empty text hides the button but still sets its text and listener. Null text is already
      // rejected above.
      if (TextUtils.isEmpty(text)) {
        AppCompatButton button = this.positiveButton;
        if (button == null) {
          Checks.throwNpe();
        }

        button.setVisibility(View.GONE);
      } else {
        AppCompatButton button = this.positiveButton;
        if (button == null) {
          Checks.throwNpe();
        }

        button.setVisibility(View.VISIBLE);
      }

      AppCompatButton button = this.positiveButton;
      if (button == null) {
        Checks.throwNpe();
      }

      button.setText(text);
      button = this.positiveButton;
      if (button == null) {
        Checks.throwNpe();
      }

      // Clicks go through PositiveClickListener, which tracks, calls the listener with
      // BUTTON_POSITIVE, then dismisses.
      button.setOnClickListener((View.OnClickListener)(new PositiveClickListener(this, listener)));
    }

    return this;
  }

  /**
   * Mirrors configurePositiveButton for the negative button: empty text hides it, and it returns
   * this unchanged when the button is absent.
   */
  public PrivacyDetailDialog configureNegativeButton(final CharSequence text,
      final DialogInterface.OnClickListener listener) {
    Checks.checkNotNullParameter(text, StringDecoder.decode(""));
    if (this.negativeButton != null) {
      if (TextUtils.isEmpty(text)) {
        AppCompatButton button = this.negativeButton;
        if (button == null) {
          Checks.throwNpe();
        }

        button.setVisibility(View.GONE);
      } else {
        AppCompatButton button = this.negativeButton;
        if (button == null) {
          Checks.throwNpe();
        }

        button.setVisibility(View.VISIBLE);
      }

      AppCompatButton button = this.negativeButton;
      if (button == null) {
        Checks.throwNpe();
      }

      button.setText(text);
      button = this.negativeButton;
      if (button == null) {
        Checks.throwNpe();
      }

      // Clicks go through NegativeClickListener, which tracks, calls the listener with
      // BUTTON_NEGATIVE, then dismisses.
      button.setOnClickListener((View.OnClickListener)(new NegativeClickListener(this, listener)));
    }

    return this;
  }

  @Override
  public void refreshContent() {
    this.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
  }

  /**
   * The action is a fixed prefix followed by category. The params carry this dialog's key and
   * subCategory, and are reported through the AnalyticsReporter tied to the dialog's context.
   */
  private final void trackEvent(String category, String subCategory) {
    String eventName = StringDecoder.decode("");
    String action = StringDecoder.decode("") + category;
    Map params = (Map)(new HashMap());
    params.put(StringDecoder.decode(""), this.getKey());
    params.put(StringDecoder.decode(""), subCategory);
    AnalyticsReporter.Companion
        .getInstance(this.getDialogContext())
        .reportEvent(eventName, action, params);
  }

  /**
   * Static entry point that lets the click listeners in this package reach the private trackEvent.
   */
  public static final void trackEventFor(final PrivacyDetailDialog dialog, final String category, final String value) {
    dialog.trackEvent(category, value);
  }

  public PrivacyDetailDialog(
       Context context,
       String key) {
    // Java requires the super call first, so the theme and key reach the superclass before the
    // null checks below run.
    super(context, R.style.Theme_Privacy_Detail_Dialog, key);
    Checks.checkNotNullParameter(context, StringDecoder.decode(""));
    Checks.checkNotNullParameter(key, StringDecoder.decode(""));
  }
}
