/*
 * Task whose run ignores its argument and hands the listener, view and AspectJ join point held in
 * its state array, in that order, to CloseClickListener.onCloseClick, then returns null.
 */
package app.tracking;

import android.view.View;

import com.lorsalin.scratch.coin.money.go.win.signday.view.widget.CloseClickListener;
import org.aspectj.lang.JoinPoint;

public class CoinRewardsPopCloseTask extends BaseTask {
	public CoinRewardsPopCloseTask(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		CloseClickListener.onCloseClick((CloseClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
