/*
 * Shows the feedback screen: a two-column grid of four tags, a hidden explanation panel, "helpful"
 * and "not helpful" buttons, and a back image. onCreate sets the layout, styles the status bar,
 * fills the grid, wires the three click listeners and logs a "show" event. Tapping a tag marks
 * only that tag, reveals its explanation and stores it as selectedItem. The two button listeners
 * read selectedItem. Each page event carries the source string that Companion.start put in the
 * launching intent, read once and then kept.
 */
package app.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.me.model.bean.UserFeedBackItem;

import java.util.HashMap;
import java.util.List;

import app.tracking.AppIds;
import app.tracking.BaseActivity;
import app.tracking.Checks;
import app.tracking.ConstructorMarker;
import app.tracking.EventLogger;
import app.tracking.FeedbackAdapter;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.LazyFactory;
import app.tracking.LazyValue;
import app.tracking.ListUtils;
import app.tracking.PropertyRef;
import app.tracking.PropertyReference;
import app.tracking.Reflection;
import app.tracking.ResultBlock;

@Label(label = "CPUserFeedBackActivity")
public final class UserFeedBackActivity extends BaseActivity {

    /**
     * Static entry point used by callers to launch this screen.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Evaluated on the first getSource call, normally the "show" event in onCreate. Later calls
     * return that same string.
     */
    private final LazyValue source = LazyFactory.lazy((ResultBlock) new SourceLambda());
    private FeedbackAdapter feedBackAdapter;
    /**
     * Null until the first tag tap. The helpful and not-helpful handlers do nothing visible while
     * it is null.
     */
    private UserFeedBackItem selectedItem;
    private HashMap viewCache;


    public final FeedbackAdapter getFeedBackAdapter() {
        return this.feedBackAdapter;
    }

    public final void setSelectedItem(UserFeedBackItem item) {
        this.selectedItem = item;
    }

    public final UserFeedBackItem getSelectedItem() {
        return this.selectedItem;
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before any findCachedView call, because the views looked up later live in this
        // layout.
        setContentView(R.layout.ag);
        ImmersionBar with = ImmersionBar.with(this);
        Checks.checkExpressionValueIsNotNull(with, "this");
        with.statusBarColor(R.color.b2);
        with.fitsSystemWindows(true);
        with.statusBarDarkFont(true);
        with.init();
        initRecyclerView();
        initListeners();
        EventLogger eventLogger = EventLogger.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "show");
        // Usually the first read of the lazy source, so the intent extra is fetched here.
        params.put("source", getSource());
        eventLogger.send("feedback_page", params);
    }

    private final void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(AppIds.ViewIds.recv_feed_back);
        Checks.checkExpressionValueIsNotNull(recyclerView, "it");
        Context context = this;
        // Two columns lay the four tags out as a 2 by 2 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        this.feedBackAdapter = new FeedbackAdapter(context);
        FeedbackAdapter adapter = this.feedBackAdapter;
        // The adapter was assigned on the line above, so this check always passes.
        if (adapter != null) {
            adapter.setListener(new FeedbackAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(UserFeedBackItem item) {
                    Checks.checkParameterIsNotNull(item, "item");
                    // The explanation panel starts hidden. The first tag tap shows it, and nothing
                    // here hides it again.
                    RelativeLayout relativeLayout = (RelativeLayout) UserFeedBackActivity.this.findCachedView(AppIds.ViewIds.view_feed_back_explain);
                    Checks.checkExpressionValueIsNotNull(relativeLayout, "view_feed_back_explain");
                    relativeLayout.setVisibility(View.VISIBLE);
                    TextView textView = (TextView) UserFeedBackActivity.this.findCachedView(AppIds.ViewIds.tv_feed_back_expline);
                    Checks.checkExpressionValueIsNotNull(textView, "tv_feed_back_expline");
                    textView.setText(UserFeedBackActivity.this.getString(item.getCategoryExplain()));
                    FeedbackAdapter adapterToRead = UserFeedBackActivity.this.getFeedBackAdapter();
                    if (adapterToRead != null) {
                        adapterToRead.getItems();
                    }
                    // Clears every tag's flag first, so at most one tag is marked after the tap.
                    FeedbackAdapter adapterToClear = UserFeedBackActivity.this.getFeedBackAdapter();
                    if (adapterToClear != null) {
                        List<UserFeedBackItem> items = adapterToClear.getItems();
                        if (items != null) {
                            for (UserFeedBackItem it : items) {
                                it.setFeedBack(false);
                            }
                        }
                    }
                    // The tapped tag's own flag was just cleared, so this sets it to true. Tapping
                    // the same tag twice keeps it selected; it does not toggle off.
                    item.setFeedBack(!item.isFeedBack());
                    UserFeedBackActivity.this.setSelectedItem(item);
                    EventLogger eventLogger = EventLogger.instance;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("action", "click");
                    params.put("source", UserFeedBackActivity.this.getSource());
                    params.put("click_record", "tag");
                    params.put("click_tag", UserFeedBackActivity.this.getString(item.getCategoryItem()));
                    eventLogger.send("feedback_page", params);
                    // Redraws the grid so the cleared and set flags show on screen.
                    FeedbackAdapter adapterToRefresh = UserFeedBackActivity.this.getFeedBackAdapter();
                    if (adapterToRefresh != null) {
                        adapterToRefresh.notifyDataSetChanged();
                    }
                }
            });
        }
        FeedbackAdapter adapterForItems = this.feedBackAdapter;
        if (adapterForItems != null) {
            // Items are supplied after the click listener, so a tap can never reach an adapter
            // that has no listener yet.
            adapterForItems.setItems(createFeedBackItems(context));
        }
        // Attached last, so the grid first draws with items already in place.
        recyclerView.setAdapter(this.feedBackAdapter);
    }

    private final void initListeners() {
        getWindow().addFlags(134217728);
        ((Button) findCachedView(AppIds.ViewIds.tv_feed_back_helpful)).setOnClickListener((View.OnClickListener) new HelpfulClickListener(this));
        ((Button) findCachedView(AppIds.ViewIds.tv_feed_back_not_helpful)).setOnClickListener((View.OnClickListener) new NotHelpfulClickListener(this));
        ((ImageView) findCachedView(AppIds.ViewIds.img_feed_back)).setOnClickListener((View.OnClickListener) new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the "back" event is sent after the activity has begun finishing.
        // The source is still returned, from the lazy value or from the intent.
        super.onBackPressed();
        EventLogger eventLogger = EventLogger.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "back");
        params.put("source", getSource());
        eventLogger.send("feedback_page", params);
    }

    private final List<UserFeedBackItem> createFeedBackItems(Context context) {
        // Four tags, all starting unselected. Each holds two string resources: the label used in
        // events and the explanation shown in the panel.
        return ListUtils.asList(new UserFeedBackItem(R.string.e9, R.string.e5, false), new UserFeedBackItem(R.string.e_, R.string.e6, false), new UserFeedBackItem(R.string.ea, R.string.e7, false), new UserFeedBackItem(R.string.eb, R.string.e8, false));
    }

    /**
     * Returns the lazily read source, which is "" when there is no intent or the extra is missing.
     */
    private final String getSource() {
        LazyValue LazyValue = this.source;
        PropertyRef property = propertyDelegates[0];
        return (String) LazyValue.getValue();
    }

    /**
     * Lazily creates the cache and stores each lookup under its view id. Looking up the same id
     * again skips findViewById. A null result is stored too, but get returns null for it, so that
     * id is searched again each time.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }


    /**
     * Lets the click-listener classes read the private source when they build their events.
     */
    public static final String getSourceOf(UserFeedBackActivity activity) {
        return activity.getSource();
    }


    /* compiled from: CPUserFeedBackActivity.kt */
    public static final class Companion {

        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Does nothing when context is null. The source must be non-null, and it is stored under
         * the "source" key that SourceLambda reads back.
         */
        public final void start(Context context, String str) {
            Checks.checkParameterIsNotNull(str, "source");
            if (context != null) {
                Intent intent = new Intent(context, UserFeedBackActivity.class);
                intent.putExtra("source", str);
                context.startActivity(intent);
            }
        }
    }

    static final PropertyRef[] propertyDelegates = {(PropertyRef) Reflection.property1(new PropertyReference(Reflection.getOrCreateKotlinClass(UserFeedBackActivity.class), "secSource", "getSecSource()Ljava/lang/String;"))};

    // Lazily reads the "source" extra of the launching intent, or "" when absent.
    private final class SourceLambda extends LambdaBase implements ResultBlock<String> {

        SourceLambda() {
            super(0);
        }

        @Override
        public final String invoke() {
            String stringExtra;
            Intent intent = getIntent();
            return (intent == null || (stringExtra = intent.getStringExtra("source")) == null) ? "" : stringExtra;
        }
    }

}
