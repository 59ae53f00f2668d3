package x9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.NavSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import navmode.LocalModeApi;
import registry.ComponentRegistry;

/**
 * Local mode through the registry's LocalModeApi provider: off while the map settings' route
 * environment is online, when the setting helper answers the driver's chosen navigation and the
 * stored auto full view; on with the environment "local", when it answers "local" and opens the
 * full view unless the driver turned that off.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalModeCheckerTest {

    @Test
    public void localModeFollowsTheRouteEnvironmentAndOverridesTheSettings() {
        Context app = RuntimeEnvironment.getApplication();
        HWContextProvider.setContext(app);
        NavSettings.get(app).setDefaultPackage("com.autonavi.minimap");
        LocalModeApi api = ComponentRegistry.load(LocalModeApi.class).get();

        assertFalse(api.isLocalMode());
        assertEquals("com.autonavi.minimap", SettingHelper.getInstance().getDefaultSetting(app));
        assertFalse(SettingHelper.getInstance().isAutoFullNavEnabled(app));

        app.getSharedPreferences(MapSettingPreferences.PREFS, Context.MODE_PRIVATE).edit()
                .putString("environment", "local").commit();
        assertTrue(api.isLocalMode());
        assertEquals("local", SettingHelper.getInstance().getSettingValue(app, "order-1"));
        assertTrue(SettingHelper.getInstance().isAutoFullNavEnabled(app));

        app.getSharedPreferences(MapSettingPreferences.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("auto_full_nav", false).commit();
        assertFalse(SettingHelper.getInstance().isAutoFullNavEnabled(app));
    }

    /** The settings manager keeps the preferences of the application it was first asked with. */
    @Before
    @After
    public void resetSettingManager() throws Exception {
        java.lang.reflect.Field instance = MapSettingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
