/*
 * Callback interface for JavaScript alerts and console messages, each returning a boolean result.
 */
package app.tracking;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

@VisibleForTesting
public interface WebChromeListener {

    boolean onJsAlert(@NonNull String message, @NonNull JsResult result);

    boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage);
}
