/*
 * Shows the list of fight records in a RecyclerView and closes with an animation. onCreate sets
 * the layout, plays the enter animation and binds the adapter, then wires the close button and
 * starts an asynchronous query. The query runs on the io scheduler and delivers on the main
 * thread. On success the adapter's items are replaced, and on failure a network-error toast is
 * shown. In both cases the subscription is taken out of a lazily created CompositeDisposable,
 * which onDestroy disposes. Views are fetched through a per-activity id cache.
 */
package app.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsalin.scratch.coin.money.go.win.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.tracking.AppIds;
import app.tracking.Checks;
import io.reactivex.disposables.CompositeDisposable;
import app.tracking.ConstructorMarker;
import io.reactivex.disposables.Disposable;
import app.tracking.FightRecordAdapter;
import app.tracking.FightRecordList;
import app.tracking.FightRecordRequest;
import app.tracking.FightRepository;
import app.tracking.FightRecord;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.MainScheduler;
import io.reactivex.functions.Consumer;
import app.tracking.Ref;
import app.tracking.ResultBlock;
import app.tracking.RxSchedulers;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;
import app.tracking.ActivityBase;
import app.tracking.ToastHelper;

@Label(label = "CPFightHistoryActivity")
public final class FightHistoryActivity extends ActivityBase {

    public static final Companion companion = new Companion(null);

    /**
     * Holds views by id for findCachedView; it is created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * Set in setupRecyclerView; renderHistory skips updating while it is null.
     */
    private FightRecordAdapter adapter;
    /**
     * Created only by addDisposable, so it stays null when nothing was added, and onDestroy then
     * has nothing to dispose.
     */
    private CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.as);
        // The adapter is set up before loading starts, so a result delivered later finds it in
        // place.
        setupRecyclerView();
        setupListeners();
        loadHistory();
    }

    private final void setupRecyclerView() {

        ViewAnimUtils.playEnterAnim(this, (ConstraintLayout) findCachedView(AppIds.ViewIds.root), null, 2, null);
        adapter = new FightRecordAdapter(this, null);
        RecyclerView history = (RecyclerView) findCachedView(AppIds.ViewIds.rcv_fight_history);
        Checks.checkValueNotNull(history, "rcv_fight_history");
        history.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(this));
        // This second lookup is served from the view cache rather than by findViewById.
        history = (RecyclerView) findCachedView(AppIds.ViewIds.rcv_fight_history);
        Checks.checkValueNotNull(history, "rcv_fight_history");
        history.setAdapter((RecyclerView.Adapter) adapter);
    }

    private final void setupListeners() {

        ((ImageView) findCachedView(AppIds.ViewIds.imgv_fight_history_close))
                .setOnClickListener((View.OnClickListener) new FightHistoryActivity$CloseClickListener(this));
    }

    private final void loadHistory() {

        // The subscription lives in a mutable holder because the callbacks are created before
        // subscribe returns it and must read it later to remove it.
        Ref.ObjectRef disposableRef = new Ref.ObjectRef();
        disposableRef.element = (Disposable) null;
        disposableRef.element = (Disposable) FightRepository.INSTANCE.queryFightRecord2(new FightRecordRequest(null, 4, 1, null))
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe((Consumer) new Consumer() {
                    @Override
                    public void accept(Object obj) {
                        onHistoryLoaded((FightRecordList) obj);
                    }

                    public final void onHistoryLoaded(FightRecordList result) {
                        FightHistoryActivity.this.renderHistory(result);
                        // If this ran before subscribe returned, the holder would still be null
                        // and removeDisposable would do nothing.
                        FightHistoryActivity.this.removeDisposable((Disposable) disposableRef.element);
                    }
                }, (Consumer) new Consumer() {
            @Override
            public void accept(Object obj) {
                onLoadError((Throwable) obj);
            }

            public final void onLoadError(Throwable e) {
                // The error is printed, then shown to the user as a toast built on the application
                // context.
                e.printStackTrace();
                ToastHelper toastHelper = ToastHelper.INSTANCE;
                Context applicationContext = FightHistoryActivity.this.getApplicationContext();
                String message = FightHistoryActivity.this.getString(R.string.ix);
                Checks.checkValueNotNull(message, "getString(R.string.network_error)");
                toastHelper.showToast(applicationContext, message);
                FightHistoryActivity.this.removeDisposable((Disposable) disposableRef.element);
            }
        });
        // addDisposable ignores null, and it adds nothing once the composite has been disposed.
        addDisposable((Disposable) disposableRef.element);
    }

    private final void renderHistory(FightRecordList list) {

        // A null result leaves the list unchanged; otherwise all items are replaced and the whole
        // list is redrawn.
        if (list != null) {
            ArrayList<FightRecord> records = list.getRecords();
            FightRecordAdapter currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.setItems((List) records);
                currentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finish() {

        // Wraps the real finish as a no-argument callback; invoke returns Unit because ResultBlock
        // yields a value.
        final class FinishCallback extends LambdaBase implements ResultBlock {
            @Override
            public Object invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }
            public final void invoke_2() {
                // Calls Activity's own finish, since calling this.finish would start the exit
                // animation again.
                FightHistoryActivity.super.finish();
            }
            FinishCallback() {
                super(0);
            }
        }

        // The activity is only finished once the exit animation has run.
        ViewAnimUtils.playExitAnim(this, (ConstraintLayout) findCachedView(AppIds.ViewIds.root), (ResultBlock) new FinishCallback());
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a query still in flight, so its callbacks do not touch a destroyed
        // activity.
        CompositeDisposable current = disposables;
        if (current != null) {
            current.dispose();
        }
        super.onDestroy();
    }

    public final void addDisposable(Disposable disposable) {

        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        CompositeDisposable current = disposables;
        // After onDestroy has disposed the composite, a new subscription is left untracked rather
        // than added.
        if (current != null && !current.isDisposed()) {
            current = disposables;
            if (current != null) {
                current.add(disposable);
            }
        }
    }

    public final void removeDisposable(Disposable disposable) {

        if (disposable != null) {
            CompositeDisposable current = disposables;
            // Removal happens only while the composite exists and is not disposed;
            // CompositeDisposable.remove also disposes the removed item.
            if (current != null && (current == null || !current.isDisposed())) {
                current = disposables;
                if (current != null) {
                    current.remove(disposable);
                }
                return;
            }
        }
    }

    // Looks views up once and caches them by id.
    @Override
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // The int id is boxed to an Integer key.
        View view = (View) viewCache.get(viewId);
        // A null entry is treated as a miss, so an id with no view is searched again on every
        // call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }
        public Companion(ConstructorMarker constructorMarker) {
            this();
        }
        /**
         * Builds an explicit intent for this activity and starts it with no options bundle;
         * context must be non-null.
         */
        public final void start(Context context, String source) {
            Checks.checkParameterNotNull(context, "context");
            android.content.Intent intent = new Intent(context, FightHistoryActivity.class);
            ActivityCompat.startActivity(context, intent, null);
        }
    }
}
