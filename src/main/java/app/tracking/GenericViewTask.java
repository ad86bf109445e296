/*
 * Task whose run ignores its argument and hands the listener, view and AspectJ join point held in
 * its state array to CheckInClickListener.handleClick.
 */
package app.tracking;

import app.components.CheckInClickListener;

import android.view.View;
import org.aspectj.lang.JoinPoint;

public class GenericViewTask extends BaseTask {
	public GenericViewTask(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		CheckInClickListener.handleClick((CheckInClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
