/*
 * Mediates between the daily sign screen and a DailySignPresenter created with this object as its
 * callback. Load and check-in requests show a loading indicator and delegate to that presenter.
 * Its results come back through the DailySignView callbacks, which route to show methods that hide
 * the indicator and then pass the data or message to the view. Every view call goes through
 * currentView, so nothing happens while no matching view is attached.
 */
package app.tracking

import android.text.TextUtils
import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas

class DailySignPresenter2 : BasePresenter<BaseView>(), DailySignView {

    private var presenter: DailySignPresenter? = DailySignPresenter(this)

    fun loadData(): Unit {
        currentView()?.showLoading("")
        presenter?.loadDailySign()
    }

    fun showSignDatas(cpDailySignDatas: CPDailySignDatas): Unit {
        currentView()?.hideLoading()
        currentView()?.onSignDatas(cpDailySignDatas)
    }

    fun showSuccess(cpNewUserRewardEntity: String?): Unit {
        currentView()?.hideLoading()
        currentView()?.onSignWarning(cpNewUserRewardEntity)
    }

    fun showSignEntity(cpDailySignEntity: DailySignPrize): Unit {
        currentView()?.hideLoading()
        currentView()?.onSignPrize(cpDailySignEntity)
    }

    fun showFailure(message: String?): Unit {
        currentView()?.hideLoading()
        currentView()?.onSignMessage(message)
    }

    fun loadSignDatas(today: String?): Unit {
        currentView()?.showLoading("")
        // A null date falls back to DateFormats.formatDay(), so callers may leave today out.
        presenter?.checkIn(today ?: DateFormats.formatDay())
    }

    /**
     * Updates the loaded data locally, without a server call. The streak counter is bumped even
     * when currentPeriod is null. At most one item is marked and saved: the first whose date name
     * equals today's compact date.
     */
    fun signToday(signDatas: CPDailySignDatas?): Unit {
        signDatas ?: return
        signDatas.setTodaySigned(true)
        signDatas.signContinueDays = signDatas.signContinueDays + 1
        val currentPeriod = signDatas.currentPeriod
        currentPeriod ?: return
        // Mark only today's entry as signed and persist it
        for (signItem in currentPeriod) {
            if (TextUtils.equals(signItem.getDateName(), DateFormats.formatDayCompact())) {
                signItem.isSigned = true
                presenter?.saveSignItem(signItem)
                break
            }
        }
    }

    /** The screen's check-in: submits today to the server (checkin/submit). */
    fun signToday(today: String?): Unit = loadSignDatas(today)

    override fun onDailySignLoaded(datas: CPDailySignDatas) = showSignDatas(datas)

    override fun onDailySignFailed(message: String?) = showFailure(message)

    override fun onCheckInSuccess(prize: DailySignPrize) = showSignEntity(prize)

    override fun onCheckInFailed(message: String?) = showFailure(message)

    private fun currentView(): DailySignListeners.Listener? {
        // A missing view, or one that is not a DailySignListeners.Listener, gives null, and every
        // call through it is skipped.
        return view as? DailySignListeners.Listener
    }
}
