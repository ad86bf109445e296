/*
 * Sends a reward event through EventRewardLoader and passes a reward or message given to it on to
 * the view. Each view call goes through currentView(), so these calls do nothing unless the view
 * is a RewardView.
 */
package app.tracking

class TarotPokerPresenter : BasePresenter<BaseView>() {
    private val eventSender = EventRewardLoader(this)

    /** 发送事件 */
    fun onEvent(event: String) {
        // Blanks the text before the request goes out.
        currentView()?.showText("")
        eventSender.requestEventReward(event)
    }

    /** 显示结果 */
    fun showResult(reward: EventRewardInfo?) {
        currentView()?.clear()
        currentView()?.showReward(reward)
    }

    /** 显示提示消息 */
    fun showMessage(message: String?) {
        currentView()?.clear()
        currentView()?.showError(message)
    }

    /** 当前视图 */
    fun currentView(): TarotPokerRewardContract.RewardView? {
        return if (view is TarotPokerRewardContract.RewardView) view as TarotPokerRewardContract.RewardView else null
    }
}
