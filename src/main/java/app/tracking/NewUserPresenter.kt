/*
 * Loads new-user rewards through a NewUserGuidePresenter that reports back to this object. A
 * loading indicator shows meanwhile and is hidden before either outcome reaches the view. View
 * calls are skipped when no DailySignContract.DailySignViewCallback is attached.
 */
package app.tracking

class NewUserPresenter : BasePresenter<BaseView>() {

    private var presenter: NewUserGuidePresenter? = NewUserGuidePresenter(this)

    fun loadData(): Unit {
        currentView()?.showLoading("")
        presenter?.loadNewUserRewards()
    }

    fun showSuccess(cpNewUserRewardEntity: String?): Unit {
        currentView()?.hideLoading()
        currentView()?.showError(cpNewUserRewardEntity)
    }

    fun showFailure(message: String?): Unit {
        currentView()?.hideLoading()
        currentView()?.showMessage(message)
    }

    // NewUserGuidePresenter reports the rookie_reward answer under these names.
    fun onNewUserRewardsLoaded(rewards: String?): Unit = showSuccess(rewards)

    fun onNewUserRewardsFailed(message: String?): Unit = showFailure(message)

    private fun currentView(): DailySignContract.DailySignViewCallback? {
        return view as? DailySignContract.DailySignViewCallback
    }
}
