/*
 * Base activity with a toolbar above a content container. setContentView is overridden, so a
 * subclass's layout is inflated into that container instead of replacing the base layout. The
 * toolbar becomes the action bar, and the up button calls navigationListener when one is set or
 * else finishes the activity.
 */
package app.tracking;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ToolbarActivity extends AppCompatActivity {
    public Toolbar toolbar;
    View.OnClickListener navigationListener = null;
    private FrameLayout container;
    private boolean showToolbar = true;
    private boolean useDefaultNavigation = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        super.onCreate(savedInstanceState);
        // super.setContentView loads the base layout. The overridden version would inflate into
        // container, which is still null at this point.
        super.setContentView(R.layout.webcomponent_base_activity_layout);
        toolbar = findViewById(R.id.base_toolbar);
        container = findViewById(R.id.base_container);
        if (showToolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // With useDefaultNavigation true, as initialized, up clicks reach onSupportNavigateUp
            // rather than NavigationClickListener.
            if (!useDefaultNavigation)
                toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        } else
            toolbar.setVisibility(View.GONE);
    }

    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, container, true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (showToolbar) {
            // The listener receives a null View here, so it must not depend on its argument.
            if (navigationListener != null)
                navigationListener.onClick(null);
            else
                finish();
            return true;
        } else
            return super.onSupportNavigateUp();
    }

    public void setNavigationListener(View.OnClickListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    protected void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
