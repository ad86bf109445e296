/*
 * Presents the house box screen by passing user actions to the shared HouseManager and turning the
 * results it broadcasts back into view calls. Action methods such as refresh, selectType and
 * clearCache show a loading state and start the work. The outcome later reaches update, which
 * hides loading and picks a success or failure view method by the result's type and flag. Updates
 * arrive only between attach and detach, since those register and unregister this observer.
 * loadRecords is the exception: it subscribes to a claim request itself and handles the reply
 * directly, tracking the subscription so it can be disposed.
 */
package app.tracking

import android.content.Context
import java.util.Observer
import io.reactivex.disposables.Disposable
import app.tracking.HouseManager.instance as HouseManager
import app.tracking.HouseRepository.INSTANCE as HouseRepository
import app.tracking.SpinRewardStore.INSTANCE as SpinRewardStore

class CPHousePresenter : BasePresenter<BaseView>(), Observer {
    private val mdl = HouseModel(this)

    override fun attach(mvpView: BaseView, context: Context) {
        super.attach(mvpView, context)
        HouseManager.addObserver(this)
    }

    override fun detach(saveState: Boolean) {
        super.detach(saveState)
        HouseManager.deleteObserver(this)
    }

    /**
     * Null or unrecognised arguments are ignored. For example, an OperationResult with success
     * false shows its message through showNotice instead of refreshing the house list.
     */
    override fun update(o: java.util.Observable?, arg: Any?) {
        if (arg == null) return
        
        when (arg) {
            is OperationResult -> {
                if (arg.success) {
                    showBalance()
                } else {
                    showMessage(arg.message)
                }
            }
            is StatusMessage -> {
                if (arg.enabled) {
                    showLimit()
                } else {
                    showFailure(arg.message)
                }
            }
            is StatusResult -> {
                if (arg.success) {
                    showTotal()
                } else {
                    showWarning(arg.message)
                }
            }
            is CountdownState -> {
                castView()?.showResult(
                    arg.active,
                    arg.timeLeft,
                    arg.count
                )
            }
        }
    }

    fun refresh() {
        castView()?.showLoading("")
        HouseManager.loadHouseList()
    }

    fun showBalance() {
        castView()?.hideLoading()
        // Reads prizes and remaining boxes from HouseManager at the moment the success notice
        // arrives.
        castView()?.showHouses(
            HouseManager.getPrizes(),
            HouseManager.leftBoxes
        )
    }

    fun showMessage(message: String?) {
        castView()?.hideLoading()
        castView()?.showNotice(message)
    }

    fun selectType(type: Int) {
        castView()?.showLoading("")
        HouseManager.rollBox(type)
    }

    fun showTotal() {
        castView()?.hideLoading()
        castView()?.onCountdown(HouseManager.leftBoxes)
    }

    fun showWarning(message: String?) {
        castView()?.hideLoading()
        castView()?.onMessage(message)
    }

    fun clearCache() {
        castView()?.showLoading("")
        HouseManager.resetHouse()
    }

    fun showLimit() {
        castView()?.hideLoading()
        castView()?.showUpgrade(
            HouseManager.boxCount,
            HouseManager.leftBoxes
        )
    }

    fun showFailure(code: String?) {
        castView()?.hideLoading()
        castView()?.onError(code)
    }

    fun loadRecords() {
        castView()?.showLoading("")
        // The debug flag picks both the source and the handler: HouseRepository replies go to
        // handleRecord, and TreasureBoxRepository replies go to handleResult.
        val isDebug = SpinRewardStore.isDebugEnabled

        if (isDebug) {
            // Declared before subscribing so each callback can remove its own subscription once it
            // finishes.
            var claimDisposable: Disposable? = null
            claimDisposable = HouseRepository.claimHouseBox()
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainScheduler.main())
                .subscribe(
                    { result ->
                        handleRecord(result)
                        removeDisposable(claimDisposable)
                    },
                    { throwable ->
                        val msg = throwable?.message ?: ""
                        showError(msg)
                        removeDisposable(claimDisposable)
                    }
                )
            addDisposable(claimDisposable)
        } else {
            val request = app.tracking.TreasureBoxClaimRequest(DateFormats.gmtOffset(), true, false)
            var claimDisposable: Disposable? = null
            claimDisposable = app.tracking.TreasureBoxRepository.INSTANCE.claimBox(request)
                .subscribeOn(RxSchedulers.io())
                .observeOn(MainScheduler.main())
                .subscribe(
                    { result ->
                        handleResult(result)
                        removeDisposable(claimDisposable)
                    },
                    { throwable ->
                        val msg = throwable?.message ?: ""
                        showError(msg)
                        removeDisposable(claimDisposable)
                    }
                )
            addDisposable(claimDisposable)
        }
    }

    fun handleResult(result: app.tracking.TreasureBoxClaimResponse?) {
        castView()?.hideLoading()
        // Runs before boxCount is read, so the view gets the count after this adjustment.
        HouseManager.adjustBoxCount(false)
        castView()?.showReward(result, HouseManager.boxCount)
    }

    fun handleRecord(result: ClaimHouseBoxResponse?) {
        castView()?.hideLoading()
        // A null response skips the prize update but is still passed to the view.
        if (result != null) {
            HouseManager.setNextPrize(result.getBoxBalance().toLong())
        }
        castView()?.showBoxResult(result)
    }

    fun showError(message: String?) {
        castView()?.hideLoading()
        castView()?.onLoginFailed(message)
    }

    /**
     * Returns null when the attached view is not a HouseView, which turns every view call in this
     * presenter into a no-op.
     */
    private fun castView(): HouseContract.HouseView? {
        return if (mvpView is HouseContract.HouseView) {
            mvpView as HouseContract.HouseView
        } else {
            null
        }
    }
}
