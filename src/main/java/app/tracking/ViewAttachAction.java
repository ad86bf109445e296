package app.tracking;

import android.view.View;

import com.belvivia.ads.AdClickListener;

import org.aspectj.lang.JoinPoint;

// Around-advice closure of AdClickListener.onClick: proceed() runs the listener's own click body.
public class ViewAttachAction extends BaseTask {

    public ViewAttachAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdClickListener.onClickAdvice((AdClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
