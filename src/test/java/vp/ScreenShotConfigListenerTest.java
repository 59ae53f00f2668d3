/*
 * A business-config refresh must end with a ShareSettings entry in ConfigCenter. setUp starts the
 * local BackendServer, attaches the application to AppContextProvider and installs the network
 * init callback. The test puts a screenshot_share value into ConfigEndpoint, triggers the config
 * store's refresh and polls until the settings appear. tearDown empties ConfigEndpoint's values so
 * later tests load no leftover config.
 */
package vp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.endpoints.ConfigEndpoint;

/**
 * The screenshot share settings: each time the business config loads, the config listener that the
 * registry lists keeps the config's "screenshot_share" settings in the config center.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotConfigListenerTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
    }

    @After
    public void tearDown() {
        // Access to values is synchronized on INSTANCE, both here and where the test fills it.
        synchronized (ConfigEndpoint.INSTANCE) {
            ConfigEndpoint.INSTANCE.values.clear();
        }
    }

    @Test
    public void theLoadedConfigsScreenshotShareSettingsAreKept() {
        // Nothing is kept before the refresh, so a non-null result later can only come from this
        // load.
        assertNull(ConfigCenter.getInstance().getConfig(ShareServiceProvider.ShareSettings.class));
        synchronized (ConfigEndpoint.INSTANCE) {
            // A single setting, enable = 1, under the screenshot_share key.
            ConfigEndpoint.INSTANCE.values.put("screenshot_share", Collections.singletonMap("enable", 1));
        }

        // The load completes later than this call, so the result is polled for instead of checked
        // at once.
        AppInfoProvider.getConfigService().getConfigStore().refresh(null);

        waitFor(() -> ConfigCenter.getInstance().getConfig(ShareServiceProvider.ShareSettings.class) != null);
        assertNotNull(ConfigCenter.getInstance().getConfig(ShareServiceProvider.ShareSettings.class));
    }

    /**
     * Runs main looper tasks and sleeps 20 ms per round, giving up after 20 s; an interrupt
     * becomes a test failure.
     */
    private static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
