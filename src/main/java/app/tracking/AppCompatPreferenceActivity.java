/*
 * Gives a classic PreferenceActivity AppCompat behaviour by routing content views, the menu
 * inflater, title changes and lifecycle events through a lazily created AppCompatDelegate.
 * onCreate requests a window without a title and prepares the delegate before the platform's own
 * creation runs. onPostCreate strips the dividers and padding from the preference list. The later
 * lifecycle callbacks forward to the delegate after the superclass has run, and the
 * AppCompatCallback action-mode hooks only check their arguments.
 */
package app.tracking;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;

/**
 * PreferenceActivity that routes its content views and lifecycle through an AppCompatDelegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity implements AppCompatCallback {
    private AppCompatDelegate delegate;

    /**
     * Creates the delegate on first use, with this activity as both host and callback, and returns
     * that same instance on every later call.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, this);
        }
        AppCompatDelegate appCompatDelegate = delegate;
        if (appCompatDelegate == null) {
            Checks.throwNpe();
        }
        return appCompatDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hardware acceleration is requested only on API 21 (Lollipop) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // Window features must be requested before any content is set, so this comes before both
        // the delegate's onCreate and the superclass's.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // installViewFactory and the delegate's onCreate come before super.onCreate so that views
        // inflated during the superclass's creation already pass through AppCompat's view factory.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getDelegate().onPostCreate(savedInstanceState);

        // Removes separators and edge padding from the preference list; this is skipped when the
        // list is absent.
        ListView listView = getListView();
        if (listView != null) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
            listView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public MenuInflater getMenuInflater() {
        MenuInflater menuInflater = getDelegate().getMenuInflater();
        Checks.checkNotNullExpressionValue(menuInflater, StringDecoder.decode(""));
        return menuInflater;
    }

    /**
     * Each of the content-view setters goes to the delegate, which places the view inside
     * AppCompat's decor instead of the platform's.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(""));
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(""));
        Checks.checkNotNullParameter(params, StringDecoder.decode(""));
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        Checks.checkNotNullParameter(view, StringDecoder.decode(""));
        Checks.checkNotNullParameter(params, StringDecoder.decode(""));
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        Checks.checkNotNullParameter(title, StringDecoder.decode(""));
        super.onTitleChanged(title, color);
        // Keeps the delegate's title in step with the activity's title after the platform has
        // handled the change.
        getDelegate().setTitle(title);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Checks.checkNotNullParameter(newConfig, StringDecoder.decode(""));
        super.onConfigurationChanged(newConfig);

        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
        Checks.checkNotNullParameter(mode, StringDecoder.decode(""));

    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
        Checks.checkNotNullParameter(mode, StringDecoder.decode(""));

    }

    /**
     * Returning null lets the AppCompat delegate create the action mode itself.
     */
    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        Checks.checkNotNullParameter(callback, StringDecoder.decode(""));
        return null;
    }
}
