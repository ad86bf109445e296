/*
 * Declares the callbacks a daily sign view receives on top of BaseView: the sign data, a prize,
 * and plain or warning messages.
 */
package app.tracking;

import com.lorsalin.scratch.coin.money.go.win.signday.model.bean.CPDailySignDatas;

public interface DailySignListeners {

    public interface Listener extends BaseView {
        void onSignDatas(CPDailySignDatas items);

        void onSignPrize(DailySignPrize prize);

        void onSignMessage(String msg);

        void onSignWarning(String msg);
    }
}
