/*
 * Runs SoundSwitchListener.applySoundSetting with slots 0, 1 and 3 of the constructor's array, and
 * slot 2 after passing it through ContextUnwrapper.unwrap. This task uses four slots, not three.
 */
package app.tracking;

import app.components.SoundSwitchListener;

import android.widget.CompoundButton;
import org.aspectj.lang.JoinPoint;

public class SwitchToggleAction extends BaseTask {
    public SwitchToggleAction(Object[] os) {
        super(os);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        SoundSwitchListener.applySoundSetting((SoundSwitchListener) state[0], (CompoundButton) state[1], ContextUnwrapper.unwrap(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
