/*
 * Handles the music switch. Each change of checked state is packaged with an AspectJ join point,
 * whose arguments are the switch and the boxed flag, and handed to ClickInterceptor's hookTouch
 * instead of being applied at once. applyMusicSetting holds the effect, writing the new state into
 * SoundMusicSettings. The join point's static part is built once when the class loads.
 */
package app.components;

import android.widget.CompoundButton;

import app.tracking.CheckChangeAdvice;
import app.tracking.ClickInterceptor;
import org.aspectj.lang.JoinPoint;
import app.tracking.JoinPointFactory;
import app.tracking.SoundMusicSettings;
import app.tracking.Unboxing;

public final class MusicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    /**
     * Single shared instance that SettingsActivity registers on the music switch; it keeps no
     * per-instance state.
     */
    public static final MusicSwitchListener INSTANCE = new MusicSwitchListener();

    MusicSwitchListener() {
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("CPSettingsActivity.kt", MusicSwitchListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onCheckedChanged", "com.lorsalin.scratch.coin.money.go.win.me.view.CPSettingsActivity$initData$1", "android.widget.CompoundButton:boolean", "$noName_0:isChecked", "", "void"), 86);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean z) {
        // Hands the change to the interceptor together with its join point
        JoinPoint makeJoinPoint = JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, buttonView, Unboxing.box(z));
        // The flag is boxed both into the join point and into the argument array, so the action
        // and the join point carry the same value.
        ClickInterceptor.getInstance().hookTouch(new CheckChangeAdvice(new Object[]{this, buttonView, Unboxing.box(z), makeJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only isChecked matters: true turns music on and false turns it off; anchorX, button and jp
     * are not read.
     */
    public static final void applyMusicSetting(MusicSwitchListener anchorX, CompoundButton button, boolean isChecked, JoinPoint jp) {
        SoundMusicSettings.instance.setMusicOn(isChecked);
    }
}
