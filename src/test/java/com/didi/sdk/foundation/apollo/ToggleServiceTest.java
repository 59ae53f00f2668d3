/*
 * Tests remote toggles that are read from a JSON settings file. Each test writes the file with
 * toggles, which points Apollo at it through a system property and reloads, then reads the values
 * through ToggleService, HeatInfoApolloConfig or HookToggles. tearDown clears the property and
 * reloads, so the next test does not see this test's toggles.
 */
package com.didi.sdk.foundation.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.didi.sdk.business.api.ToggleService;
import com.didi.sdk.business.api.ToggleServiceProvider;
import com.didi.tools.performance.hook.utils.HookToggles;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import bean.HeatInfoApolloBean;
import registry.ComponentRegistry;
import so.HeatInfoApolloConfig;

/**
 * The remote toggles as the app reads them: through the toggle service that the registry names
 * (its listeners told when the toggles are refreshed), and the readers that check what a toggle gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ToggleServiceTest {

    /**
     * Writes json to a new temp file as UTF-8 and points Apollo at that path; the reload makes the
     * new file take effect for the reads that follow.
     */
    private static void toggles(String json) throws Exception {
        File settings = File.createTempFile("apollo", ".json");
        Files.write(settings.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    @After
    public void tearDown() {
        // Clearing and then reloading leaves Apollo without this test's settings file.
        System.clearProperty(Apollo.SETTINGS_PROPERTY);
        Apollo.reload();
    }

    @Test
    public void theRegisteredServiceReadsTheTogglesAndTellsItsListenersOfARefresh() throws Exception {
        toggles("{\"hh_driver_homepage_jingang_card_url\": {\"allow\": true, \"params\": {\"url\": \"/card\"}}}");
        ToggleServiceProvider provider = ComponentRegistry.load(ToggleServiceProvider.class).get();
        // The registry must give this concrete class, so reads through ToggleService in this test
        // go through it.
        assertTrue(provider instanceof ToggleServiceProviderImpl);

        ToggleServiceProvider.Toggle toggle = ToggleService.getInstance().getToggle("hh_driver_homepage_jingang_card_url");
        assertTrue(toggle.allow());
        assertEquals("/card", toggle.getExperiment().getParam("url", ""));
        // A name missing from the file still gives a toggle object, and that toggle reports not
        // allowed.
        assertFalse(ToggleService.getInstance().getToggle("not_set").allow());

        AtomicInteger updates = new AtomicInteger();
        // A fresh instance: registerCallbacks comes before the listener is added and the refresh
        // is made, and a count of exactly 1 shows that one refresh notifies the listener once.
        ToggleServiceProviderImpl service = new ToggleServiceProviderImpl();
        service.registerCallbacks();
        service.addListener(updates::incrementAndGet);
        service.refresh();
        assertEquals(1, updates.get());
    }

    @Test
    public void heatMapSettingsOutOfRangeFallBackToTheirDefaults() throws Exception {
        // Every value but the zoom is out of range: frequency -5 becomes 180, max_radius 2000
        // becomes 50000 and alpha 1.0 becomes 0.75, while zoom 12 is kept as given.
        toggles("{\"dmk_order_prepare_heat_map\": {\"allow\": true, \"params\": "
                + "{\"frequency\": -5, \"max_radius\": 2000, \"android_alpha\": 1.0, \"default_zoom\": 12}}}");
        HeatInfoApolloBean config = HeatInfoApolloConfig.loadConfig();
        assertEquals(180L, config.mFrequency);
        assertEquals(50000, config.mMaxRadius);
        assertEquals(0.75, config.mHeatAlpha, 0.0);
        assertEquals(12, config.mZoom);
    }

    @Test
    public void aHookIsOffOnTheBlacklistedModels() throws Exception {
        // The device's model follows a comma and a space, so entries must be trimmed to match; a
        // match turns the hook off even though allow is true.
        toggles("{\"thread_suspend_abort_hook\": {\"allow\": true, \"params\": {\"black_models\": \"X1, " + Build.MODEL + "\"}}}");
        assertFalse(HookToggles.isThreadSuspendAbortHookEnabled());
        // An empty entry between two commas does not match the device model, so with allow true
        // the hook stays on.
        toggles("{\"thread_suspend_abort_hook\": {\"allow\": true, \"params\": {\"black_models\": \"X1,,X2\"}}}");
        assertTrue(HookToggles.isThreadSuspendAbortHookEnabled());
    }
}
