package app.components;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import app.tracking.DebugSettings;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A woven click goes through the click aspect (ClickInterceptor) and reaches its listener's handler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WovenClickTest {

    @Test
    public void clickReachesTheListenersHandler() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        View radio = new View(app);
        radio.setOnClickListener(RadioPoint3Listener.INSTANCE);
        radio.performClick();
        assertEquals(3, DebugSettings.INSTANCE.getDicePoint());
    }
}
