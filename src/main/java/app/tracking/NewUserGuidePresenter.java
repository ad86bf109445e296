/*
 * Loads the new-user reward text for a NewUserPresenter: the request runs on the io scheduler and
 * its result or error message comes back on the main thread. The subscription's Disposable is
 * registered with the presenter right after subscribing and removed by whichever callback finishes
 * the request.
 */
package app.tracking;

import app.tracking.Ref.ObjectRef;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class NewUserGuidePresenter {
	private final NewUserPresenter view;

	public NewUserGuidePresenter(NewUserPresenter newUserPresenter) {
		this.view = newUserPresenter;
	}

	public final void loadNewUserRewards() {
		// A shared holder lets both callbacks reach the Disposable, which subscribe returns only
		// after they are set up.
		final ObjectRef objectRef = new ObjectRef();
		objectRef.element = null;
		objectRef.element = NewUserRepository.INSTANCE.fetchNewUserRewards().subscribeOn(RxSchedulers.io()).observeOn(MainScheduler.main()).subscribe(new Consumer<String>() {
			@Override
			public void accept(String rewards) {
				NewUserPresenter newUserPresenter = view;
				if (newUserPresenter != null) {
					newUserPresenter.onNewUserRewardsLoaded(rewards);
				}
				NewUserPresenter newUserPresenter2 = view;
				if (newUserPresenter2 != null) {
					newUserPresenter2.removeDisposable((Disposable) objectRef.element);
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) {
				String message;
				// A null throwable or missing message is passed on as an empty string.
				if (e == null || (message = e.getMessage()) == null) {
					message = "";
				}
				NewUserPresenter newUserPresenter = view;
				if (newUserPresenter != null) {
					newUserPresenter.onNewUserRewardsFailed(message);
				}
				NewUserPresenter newUserPresenter2 = view;
				if (newUserPresenter2 != null) {
					newUserPresenter2.removeDisposable((Disposable) objectRef.element);
				}
			}
		});
		NewUserPresenter newUserPresenter = this.view;
		if (newUserPresenter != null) {
			newUserPresenter.addDisposable((Disposable) objectRef.element);
		}
	}
}
