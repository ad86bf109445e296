package app.components;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.HashMap;

import app.tracking.ActivityBase;
import app.tracking.AppIds;
import app.tracking.ConstructorMarker;
import app.tracking.Label;

@Label(label = "CPCopyRightActivity")
public final class CopyRightActivity extends ActivityBase {

    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * A null activity is ignored and nothing is started.
         */
        public final void start(Activity activity) {
            if (activity != null) {
                activity.startActivity(new Intent(activity, CopyRightActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        ImageView imageView = (ImageView) findCachedView(AppIds.id.iv_back);
        // The back image may be absent from the layout, in which case no listener is attached.
        if (imageView != null) {
            imageView.setOnClickListener(new CopyRightBackClickListener(this));
        }
    }

    /**
     * The map is created on first use. A null from findViewById is stored too, but a null get
     * counts as a miss, so ids not in the layout are searched again on every call.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }
}
