package app.tracking;

import android.view.View;

import com.android.cms.ads.splash.VolumeClickListener;

import org.aspectj.lang.JoinPoint;

// Around-advice closure of VolumeClickListener.onClick: proceed() runs the listener's own click body.
public class VolumeClickClosure extends BaseTask {

    public VolumeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VolumeClickListener.toggleVolume((VolumeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
