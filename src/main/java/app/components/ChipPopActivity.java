package app.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsalin.scratch.coin.money.go.win.R;
import com.lorsalin.scratch.coin.money.go.win.common.base.CBaseFragment;
import com.lorsalin.scratch.coin.money.go.win.game.view.ChipListView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.tracking.AdDisplayHelper;
import app.tracking.AppIds;
import app.tracking.BaseActivity2;
import app.tracking.Checks;
import app.tracking.ChipInfo;
import app.tracking.ChipList;
import app.tracking.ChipPopManager;
import app.tracking.ClaimChipData;
import app.tracking.ClaimChipRequest;
import app.tracking.ConstructorMarker;
import app.tracking.Formatter2;
import app.tracking.Label;
import app.tracking.LambdaBase;
import app.tracking.Logger9;
import app.tracking.MainScheduler;
import app.tracking.MonopolyRepository;
import app.tracking.AdSlots;
import app.tracking.PopupRequest;
import app.tracking.PopupStack;
import app.tracking.Ref;
import app.tracking.ResultBlock;
import io.reactivex.functions.Consumer;
import app.tracking.RxSchedulers;
import io.reactivex.disposables.Disposable;
import app.tracking.TurnEvent;
import app.tracking.EventBus;
import app.tracking.UnaryBlock;
import kotlin.Unit;
import app.tracking.ViewAnimUtils;

@Label(label = "ChipPopAct")
public final class ChipPopActivity extends BaseActivity2 {

    /**
     * A lazily created map from view id to the view found for it. getCachedView is its only
     * reader.
     */
    private HashMap viewCache6;
	public static final Launcher companion = new Launcher(null);
    /**
     * GotChipClickListener sets this just before opening the web page, so that onResume finishes
     * the popup when the user comes back.
     */
    private boolean pendingFinish;
	/**
	 * The claim data passed under "arg_data". It is null when the extra is absent or of another
	 * type, and null selects the check-button state.
	 */
	private ClaimChipData resultData;
	/**
	 * The highlight animation for iv_light. It is loaded in onCreate and cleared by FinishAction.
	 */
	private Animation lightAnim;

	/**
	 * Static bridges that let the listener classes and the anonymous callbacks reach the private
	 * members of a given activity instance.
	 */
	public static final void showChipDialogFor(ChipPopActivity activity) {
		activity.showChipDialog();
	}

	public static final void showLoadingFor(ChipPopActivity activity, String str) {
		activity.showLoading(str);
	}

	/**
	 * The block may be null. In that case only the shared puzzle1, puzzle2 and times fields are
	 * sent.
	 */
	public static final void trackEventWithParams(ChipPopActivity activity, String str, UnaryBlock unaryBlock) {
		activity.trackEvent(str, unaryBlock);
	}

	public static final void disposeFor(ChipPopActivity activity, Disposable handle) {
		activity.removeDisposable(handle);
	}

	public static final void showChipFor(ChipPopActivity activity, ChipInfo chipInfo) {
		activity.showChip(chipInfo);
	}

	public static final void setPendingFinish(ChipPopActivity activity, boolean pendingFinish) {
		activity.pendingFinish = pendingFinish;
	}

	public static final void hideProgress(ChipPopActivity activity) {
		activity.hideLoading();
	}

	public static final void fetchChipResultFor(ChipPopActivity activity) {
		activity.fetchChipResult();
	}

	public static final void reportPuzzleSuccessFor(ChipPopActivity activity, ChipInfo chipInfo) {
		activity.reportPuzzleSuccess(chipInfo);
	}

	/**
	 * Both starters return silently when the context, fragment or activity is null. They attach
	 * the claim data only when it is non-null, under the key onCreate reads.
	 */
	public static final class Launcher {
		private Launcher() {
		}

		public Launcher(ConstructorMarker marker) {
			this();
		}

		/**
		 * The context only builds the intent. The fragment performs the start.
		 */
		public final void startFromFragment(Context context, CBaseFragment cBaseFragment, ClaimChipData claimChipData) {
			if (context == null || cBaseFragment == null) {
				return;
			}
			Intent intent = new Intent(context, ChipPopActivity.class);
			if (claimChipData != null) {
				intent.putExtra("arg_data", (Serializable) claimChipData);
			}
			cBaseFragment.startActivity(intent);
		}

		public final void startFromActivity(Activity activity, ClaimChipData claimChipData) {
			if (activity == null) {
				return;
			}
			Intent intent = new Intent(activity, ChipPopActivity.class);
			if (claimChipData != null) {
				intent.putExtra("arg_data", (Serializable) claimChipData);
			}
			activity.startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		Serializable serializableExtra;
		super.onCreate(bundle);
		setContentView(R.layout.ae);
		Intent intent = getIntent();
		// A missing intent or extra is tolerated: the instanceof check then leaves resultData null
		// instead of throwing.
		serializableExtra = intent != null ? intent.getSerializableExtra("arg_data") : null;
		this.resultData = serializableExtra instanceof ClaimChipData ? (ClaimChipData) serializableExtra : null;
		this.lightAnim = AnimationUtils.loadAnimation(this, R.anim.t);
		ChipPopManager chipPopManager = ChipPopManager.INSTANCE;
		// The count is incremented before setupViews, so every event this page sends reports the
		// updated show count in "times".
		chipPopManager.setShowTimes(chipPopManager.getShowTimes() + 1);
		setupViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.pendingFinish) {
			finish();
		}
	}

	/**
	 * Chooses between the two states. For example, resultData with changes [A, B] shows only A.
	 * Null data, null changes or an empty list instead set the check text, wire tv_check to
	 * CheckClickListener and reveal tv_give_up. The chip list view is filled first from the list
	 * cached on ChipPopManager, then refreshed by loadChipList.
	 */
	private final void setupViews() {
		ConstraintLayout constraintLayout = (ConstraintLayout) getCachedView(AppIds.ViewIds.root);
		ViewAnimUtils.playEnterAnim(this, constraintLayout, null, 2, null);
		ImageView imageView2 = (ImageView) getCachedView(AppIds.ViewIds.iv_close);
		if (imageView2 != null) {
			imageView2.setOnClickListener(new ChipRewardCloseClickListener(this));
		}
		TextView textView3 = (TextView) getCachedView(AppIds.ViewIds.tv_give_up);
		if (textView3 != null) {
			textView3.setOnClickListener(new GiveUpClickListener(this));
		}
		Animation animation = this.lightAnim;
		if (animation != null) {
			((ImageView) getCachedView(AppIds.ViewIds.iv_light)).startAnimation(animation);
		}
		if (this.resultData == null || this.resultData.getChanges() == null || this.resultData.getChanges().size() <= 0) {
			TextView textView4 = (TextView) getCachedView(AppIds.ViewIds.tv_desc);
			Checks.requireValue(textView4, "tv_desc");
			textView4.setText(getString(R.string.j7));
			((TextView) getCachedView(AppIds.ViewIds.tv_check)).setOnClickListener(new CheckClickListener(this));
			TextView textView = (TextView) getCachedView(AppIds.ViewIds.tv_give_up);
			Checks.requireValue(textView, "tv_give_up");
			textView.setVisibility(View.VISIBLE);
		} else {
			ChipInfo chipInfo = this.resultData.getChanges().get(0);
			Checks.requireValue(chipInfo, "mData!!.changes!![0]");
			showChip(chipInfo);
		}
		ChipListView chipListView = (ChipListView) getCachedView(AppIds.ViewIds.chip_list_view);
		if (chipListView != null) {
			ChipList chipList = ChipPopManager.INSTANCE.getChipList();
			chipListView.setChipList(chipList != null ? chipList.getChips() : null);
		}
		loadChipList();
	}

	private final void loadChipList() {
		// The holder lets both callbacks refer to the Disposable that subscribe only returns
		// afterwards. That way each callback can remove its own subscription.
		Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
		objectRef.element = null;
		// The query runs on the io scheduler, and its results are delivered on the main thread,
		// where the views may be touched.
		objectRef.element = MonopolyRepository.INSTANCE.queryChipInfo2().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new Consumer() {
			@Override
			public void accept(Object input) {
				onChipsLoaded((ChipList) input);
			}

			public final void onChipsLoaded(ChipList chipList) {
				// On an inactive page this returns before caching the list, logging, or removing
				// the subscription.
				if (ChipPopActivity.this.isPageInactive()) {
					return;
				}
				ChipPopManager.INSTANCE.setChipList(chipList);
				ChipListView chipListView = (ChipListView) ChipPopActivity.this.getCachedView(AppIds.ViewIds.chip_list_view);
				if (chipListView != null) {
					chipListView.setChipList(chipList != null ? chipList.getChips() : null);
				}
				// Logged after the list view is refreshed, so the puzzle1 and puzzle2 balances
				// reflect the new list. The error path still logs this event, but with the older
				// balances.
				ChipPopActivity.trackEventWithParams(ChipPopActivity.this, "puzzle_mystery_show", null);
				ChipPopActivity.disposeFor(ChipPopActivity.this, (Disposable) objectRef.element);
			}
		}, new Consumer() {
			@Override
			public void accept(Object input) {
				onChipsError((Throwable) input);
			}

			public final void onChipsError(Throwable th) {
				ChipPopActivity.trackEventWithParams(ChipPopActivity.this, "puzzle_mystery_show", null);
				ChipPopActivity.disposeFor(ChipPopActivity.this, (Disposable) objectRef.element);
			}
		});
		// Registered with the base activity's disposables. Each callback removes it again once it
		// has run.
		addDisposable((Disposable) objectRef.element);
	}

	/**
	 * Builds an ordered parameter map. It holds the puzzle1 and puzzle2 balances read from
	 * chip_list_view and "times" set to the current show count. The optional block may then add
	 * fields before Logger9 sends the map under the given event name. For example, a check click
	 * sends puzzle1, puzzle2, times and action=check. chip_list_view is dereferenced without a
	 * null check, so the layout must contain it.
	 */
	private final void trackEvent(String str, UnaryBlock<? super Map<String, Object>, Unit> unaryBlock) {
		Logger9 logger9 = Logger9.instance;
		Map<String, Object> linkedHashMap = new LinkedHashMap<>();
		linkedHashMap.put("puzzle1", ((ChipListView) getCachedView(AppIds.ViewIds.chip_list_view)).getBalanceOfType(1));
		linkedHashMap.put("puzzle2", ((ChipListView) getCachedView(AppIds.ViewIds.chip_list_view)).getBalanceOfType(2));
		linkedHashMap.put("times", ChipPopManager.INSTANCE.getShowTimes());
		if (unaryBlock != null) {
			unaryBlock.invoke(linkedHashMap);
		}
		logger9.send(str, linkedHashMap);
	}

	/**
	 * Switches the page to the chip state. It formats the description with the chip's name and
	 * delta, picks the image by type, shows and plays the star animation, hides give-up, and makes
	 * tv_check open the chip page through GotChipClickListener.
	 */
	private final void showChip(ChipInfo chipInfo) {
		TextView textView = (TextView) getCachedView(AppIds.ViewIds.tv_desc);
		Checks.requireValue(textView, "tv_desc");
		Formatter2 formatter2 = Formatter2.INSTANCE;
		String string = getString(R.string.an);
		Checks.requireValue(string, "getString(R.string.chip_x_num)");
		// The pattern "#.#" keeps at most one decimal and drops a trailing zero: a delta of 3.0
		// gives "3", and 1.57 gives "1.6".
		Object[] objArr = {chipInfo.getName(), new DecimalFormat("#.#").format(Float.valueOf(chipInfo.getDelta()))};
		String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
		Checks.requireValue(format, "java.lang.String.format(format, *args)");
		textView.setText(format);
		ImageView imageView = (ImageView) getCachedView(AppIds.ViewIds.iv_chip);
		int type = chipInfo.getType();
		int i = 0;
		// Types 1 and 2 have their own drawables. Any other type passes resource id 0.
		if (type == 1) {
			i = R.drawable.l9;
		} else if (type == 2) {
			i = R.drawable.l6;
		}
		imageView.setImageResource(i);
		TextView textView2 = (TextView) getCachedView(AppIds.ViewIds.tv_check);
		Checks.requireValue(textView2, "tv_check");
		textView2.setText(getString(R.string.j6));
		LottieAnimationView lottieAnimationView = (LottieAnimationView) getCachedView(AppIds.ViewIds.lav_star);
		Checks.requireValue(lottieAnimationView, "lav_star");
		lottieAnimationView.setVisibility(View.VISIBLE);
		((LottieAnimationView) getCachedView(AppIds.ViewIds.lav_star)).playAnimation();
		TextView textView3 = (TextView) getCachedView(AppIds.ViewIds.tv_give_up);
		Checks.requireValue(textView3, "tv_give_up");
		textView3.setVisibility(View.GONE);
		((TextView) getCachedView(AppIds.ViewIds.tv_check)).setCompoundDrawables(null, null, null, null);
		((TextView) getCachedView(AppIds.ViewIds.tv_check)).setOnClickListener(new GotChipClickListener(this));
	}

	/**
	 * Starts the rewarded ad for the slot AdSlots returns for 21. It passes the three callbacks
	 * defined here plus ClaimRewardLambda, and AdDisplayHelper decides which of them run and when.
	 */
	private final void showChipDialog() {
		final class ResultCallback extends LambdaBase implements UnaryBlock {
			@Override
			public Object invoke(Object input) {
				handleResult(((Boolean) input));
				return Unit.INSTANCE;
			}

			/**
			 * On true, only the progress is hidden. On false, a toast is shown and the same popup
			 * request that ClaimRewardLambda pushes is queued on PopupStack.
			 */
			public final void handleResult(boolean result) {
				if (isPageInactive()) {
					return;
				}
				ChipPopActivity.hideProgress(ChipPopActivity.this);
				if (!result) {
					Toast.makeText(ChipPopActivity.this, R.string.iy, 0).show();
					PopupStack.push(PopupStack.INSTANCE, new PopupRequest[]{PopupRequest.Companion.create(PopupRequest.Companion, 21, false, 2, null)}, null, null, 6, null);
				}

			}

			ResultCallback() {
				super(1);
			}
		}

		final class LoadingAction extends LambdaBase implements ResultBlock {
			@Override
			public Object invoke() {
				showLoadingDialog();
				return Unit.INSTANCE;
			}

			public final void showLoadingDialog() {
				// An empty string is passed as the loading text.
				ChipPopActivity.showLoadingFor(ChipPopActivity.this, "");
			}

			LoadingAction() {
				super(0);
			}
		}

		final class RetryFetchAction extends LambdaBase implements ResultBlock {
			@Override
			public Object invoke() {
				retryFetch();
				return Unit.INSTANCE;
			}

			/**
			 * Skipped once the page is gone, so a closed popup sends no claim request.
			 */
			public final void retryFetch() {
				if (!isPageInactive()) {
					ChipPopActivity.fetchChipResultFor(ChipPopActivity.this);
				}
			}

			RetryFetchAction() {
				super(0);
			}
		}

		AdDisplayHelper.showRewardAd(AdDisplayHelper.shared, ((Context) this), AdSlots.INSTANCE.lookup(21), ((ResultBlock) new LoadingAction()),
				((UnaryBlock) new ResultCallback()), ((ResultBlock<Unit>) ClaimRewardLambda.INSTANCE),
				((ResultBlock) new RetryFetchAction()), null, 64, null);
	}

	/**
	 * Shows progress, then claims a chip. If the response has at least one change, it shows the
	 * first change, updates that entry in the list view and logs the gain. A response that is
	 * empty or null only hides progress. The subscription is removed in every outcome, including
	 * when the page is inactive.
	 */
	private final void fetchChipResult() {
		showLoading("");
		Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
		objectRef.element = null;
		objectRef.element = MonopolyRepository.INSTANCE.claimChip2(new ClaimChipRequest(0, null, null, 6, null)).subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.mainThread()).subscribe(new Consumer() {
			@Override
			public void accept(Object input) {
				onClaimResult((ClaimChipData) input);
			}

			public final void onClaimResult(ClaimChipData claimChipData) {
				if (!ChipPopActivity.this.isPageInactive()) {
					ChipPopActivity.hideProgress(ChipPopActivity.this);
					// Null data, null changes and an empty list all count as size 0 here, so none
					// of them touch the chip views.
					if ((claimChipData != null && claimChipData.getChanges() != null ? claimChipData.getChanges().size() : 0) > 0) {
						ChipInfo chipInfo = claimChipData.getChanges().get(0);
						Checks.requireValue(chipInfo, "data!!.changes!![0]");
						ChipInfo chipInfo2 = chipInfo;
						ChipPopActivity.showChipFor(ChipPopActivity.this, chipInfo2);
						ChipListView chipListView = (ChipListView) ChipPopActivity.this.getCachedView(AppIds.ViewIds.chip_list_view);
						if (chipListView != null) {
							chipListView.updateChipInfo(chipInfo2);
						}
						ChipPopActivity.reportPuzzleSuccessFor(ChipPopActivity.this, chipInfo2);
					}
				}
				ChipPopActivity.disposeFor(ChipPopActivity.this, (Disposable) objectRef.element);
			}
		}, new Consumer() {
			@Override
			public void accept(Object input) {
				onClaimError((Throwable) input);
			}

			public final void onClaimError(Throwable th) {
				if (!ChipPopActivity.this.isPageInactive()) {
					ChipPopActivity.hideProgress(ChipPopActivity.this);
					Toast.makeText(ChipPopActivity.this, R.string.iy, 0).show();
				}
				ChipPopActivity.disposeFor(ChipPopActivity.this, (Disposable) objectRef.element);
			}
		});
		addDisposable((Disposable) objectRef.element);
	}

	/**
	 * Logs "puzzle_get_success". "record" comes from the chip type (1 is iphone, 2 is airpods,
	 * anything else is others), "num" is the delta, and "times" is the gain count read before it
	 * is incremented. For example, a getTimes of 0 logs times 0 and stores 1.
	 */
	private final void reportPuzzleSuccess(ChipInfo chipInfo) {
		Logger9 logger9 = Logger9.instance;
		Map<String, Object> linkedHashMap = new LinkedHashMap<>();
		String record;
		switch (chipInfo.getType()) {
			case 1:
				record = "iphone";
				break;
			case 2:
				record = "airpods";
				break;
			default:
				record = "others";
				break;
		}
		linkedHashMap.put("record", record);
		linkedHashMap.put("num", Float.valueOf(chipInfo.getDelta()));
		ChipPopManager chipPopManager = ChipPopManager.INSTANCE;
		int getTimes = chipPopManager.getGetTimes();
		chipPopManager.setGetTimes(getTimes + 1);
		linkedHashMap.put("times", getTimes);
		logger9.send("puzzle_get_success", linkedHashMap);
	}

	/**
	 * Does not finish at once. It hides loading and hands FinishAction to the exit-animation
	 * helper. FinishAction then runs the base finish, stops the star and light animations, and
	 * publishes TURN_FINISH on EventBus.
	 */
	@Override
	public void finish() {
		hideLoading();
		final class FinishAction extends LambdaBase implements ResultBlock {
			@Override
			public Object invoke() {
				finishAndPublish();
				return Unit.INSTANCE;
			}

			public final void finishAndPublish() {
				// Goes through superFinish so that the base finish runs without re-entering this
				// override and its exit animation.
				ChipPopActivity.this.superFinish();
				((LottieAnimationView) ChipPopActivity.this.getCachedView(AppIds.ViewIds.lav_star)).cancelAnimation();
				((ImageView) ChipPopActivity.this.getCachedView(AppIds.ViewIds.iv_light)).clearAnimation();
				EventBus.instance.publish(TurnEvent.TURN_FINISH);
			}

			FinishAction() {
				super(0);
			}
		}
		ViewAnimUtils.playExitAnim(this, (ConstraintLayout) getCachedView(AppIds.ViewIds.root), (ResultBlock) new FinishAction());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		trackEventWithParams(this, "puzzle_mystery_click", BackEventLambda.INSTANCE);
	}

	/**
	 * Finds each id once and caches the result. A null lookup is stored as well, but because null
	 * reads as a miss, a missing view is searched for again on every call.
	 */
	@Override
	public View getCachedView(int i) {
		if (this.viewCache6 == null) {
			this.viewCache6 = new HashMap();
		}
		View view = (View) this.viewCache6.get(Integer.valueOf(i));
		if (view == null) {
			View findViewById = findViewById(i);
			this.viewCache6.put(Integer.valueOf(i), findViewById);
			return findViewById;
		}
		return view;
	}

	private void superFinish() {
		super.finish();
	}

}
