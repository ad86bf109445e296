package app.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The platform list: AdSdk hands every ConsentKey to the ad manager, and the core finds the network
 * of an ad format (AdTypes.platformOf) in that list: every format of the registries belongs to
 * exactly one platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPlatformRulesTest {
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(handler);   // AdSdk installs its crash reporter
        AdManager3.platformListener = null;
        set(AdManager3.getInstance(), AdManager3.class, "platforms");
        for (String name : new String[]{"adManager", "eventListener", "sdkConfig", "appContext", "mediationManager"}) {
            set(null, AdSdk.class, name);
        }
    }

    private static void set(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, null);
    }

    @Test
    public void eachFormatFindsItsOneNetworkAfterAdSdkInit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        AdProviderInfo info = (AdProviderInfo) Proxy.newProxyInstance(AdProviderInfo.class.getClassLoader(),
                new Class<?>[]{AdProviderInfo.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        EventSink4 sink = (EventSink4) Proxy.newProxyInstance(EventSink4.class.getClassLoader(),
                new Class<?>[]{EventSink4.class}, (proxy, method, args) -> null);
        // The engine takes the list AdSdk builds; AdManager3.initialize itself can't run here (its record
        // store's database name is hidden), so the list is set on the manager as initialize sets it.
        List<?>[] handed = new List<?>[1];
        AdProvider engine = (AdProvider) Proxy.newProxyInstance(AdProvider.class.getClassLoader(),
                new Class<?>[]{AdProvider.class}, (proxy, method, args) -> {
                    if (method.getName().equals("initialize")) {
                        handed[0] = (List<?>) args[2];
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });   // Android always has one
        try {
            AdSdk.INSTANCE.init(engine, app, app, sink, info);
        } catch (NullPointerException blocked) {
            // AdSdk's last step (SessionTracker) asks a system service by its hidden name: the start's block.
        }
        shadowOf(Looper.getMainLooper()).idle();
        Field platforms = AdManager3.class.getDeclaredField("platforms");
        platforms.setAccessible(true);
        platforms.set(AdManager3.getInstance(), handed[0]);

        assertSame(ConsentKey.CONSENT, RewardedAdType.REWARDED.getPlatform());
        assertSame(ConsentKey.am, CmsAdType.type.getPlatform());
        assertSame(ConsentKey.cms, CmsNotificationAdType.cms_notification.getPlatform());
        List<AdType2> formats = new ArrayList<>();
        formats.addAll(Arrays.asList(AdTypes.values()));
        formats.addAll(Arrays.asList(CmsAdType.values()));
        formats.addAll(Arrays.asList(CmsVideoAdType.values()));
        formats.addAll(Arrays.asList(RewardedAdType.values()));
        formats.addAll(Arrays.asList(CmsNotificationAdType.values()));
        for (AdType2 format : formats) {
            int owners = 0;
            for (ConsentKey platform : ConsentKey.values()) {
                if (Arrays.asList(platform.getEmbeddedType(), platform.getStripType(), platform.getSpecialStripType(),
                        platform.getPopupType(), platform.getIncentiveType(), platform.getNotificationType()).contains(format)) {
                    owners++;
                }
            }
            assertEquals(format.getClass().getSimpleName() + "." + format + " belongs to one network", 1, owners);
        }
    }
}
