package com.didi.sdk.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.ConfigServiceProvider;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.endpoints.ConfigEndpoint;
import bh.PushProxy;

/**
 * The config push (common message type 22): the server changed the business config; the push
 * channel hands the message to the config push receiver that the registry lists, which has the
 * config asked again: the new values reach the app's server config and the config listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigPushTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendState state;
    private final List<ConfigServiceProvider.ConfigStore> loaded = new ArrayList<>();
    private final ConfigServiceProvider.ConfigStore.ConfigListener listener = loaded::add;

    @Before
    public void setUp() throws Exception {
        state = BackendServer.start().getState();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        AppInfoProvider.getConfigService().addConfigListener(listener);
        PushProxy.getInstance().startPush();
    }

    /**
     * The push connection is left up: stopping it while its poll waits on the backend would lose the
     * message that poll takes next, which may be the next test's.
     */
    @After
    public void tearDown() {
        AppInfoProvider.getConfigService().removeConfigListener(listener);
        state.pushQueue.clear();
        synchronized (ConfigEndpoint.INSTANCE) {
            ConfigEndpoint.INSTANCE.values.clear();
        }
    }

    @Test
    public void theConfigPushHasTheAppLoadTheNewConfig() {
        Map<String, Object> changed = new LinkedHashMap<>();
        changed.put("wechat_id", "kf-drivers");
        changed.put("service_number", "400-000-0022");

        ConfigEndpoint.change(state, changed);

        waitFor(() -> !loaded.isEmpty());
        assertEquals("400-000-0022", loaded.get(0).getConfig("service_number", String.class));
        assertEquals("kf-drivers", AppInfoProvider.getInstance().getConfig().getWechatId());
        assertTrue(state.requestLog.contains("dGetConfig"));
    }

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
