/*
 * Opens a HybridActivity on a page of the local BackendServer and drives a BusinessWebClient by
 * hand with that page's FusionWebView. Results are read through Robolectric's web-view shadow. The
 * Offline setting marks chosen URLs as offline and records the offline-open flag that the client
 * turns on or off. Every test gets a fresh server and page in setUp, and tearDown stops both.
 */
package ib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.hybrid.CrashDetail;
import backend.BackendServer;
import sb.BusinessSetting;
import ya.FusionWebView;

/**
 * The business's client of a hybrid page, called as the page's web view calls it: offline pages block network
 * images while they load and get the page's metrics; a link to an offline page of the app's host is loaded
 * offline unless it turns offline mode off; a gone renderer ends the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessWebClientTest {

    private String host;
    private HybridActivity page;
    private FusionWebView web;
    private Offline setting;
    private BusinessWebClient client;

    @Before
    public void setUp() throws Exception {
        // Every page and link URL in these tests is built on this base URL.
        host = BackendServer.start().getBaseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, host + "/h5/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        web = page.getWebView();
        setting = new Offline();
        // The client gets the web view's own runtime info, so params put there by a test are seen
        // by the client.
        client = new BusinessWebClient(setting, web.getFusionRuntimeInfo());
    }

    @After
    public void tearDown() {
        page.finish();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    @Test
    public void anOfflinePageBlocksImagesWhileLoadingAndGetsItsMetrics() {
        String url = host + "/h5/activity";
        // A behavior_id put in before the page starts is written into the page's FKMetrics object
        // by onPageStarted.
        web.getFusionRuntimeInfo().getExtraParams().put("behavior_id", "b7");
        client.onPageStarted(web, url, null);
        // Network images stay blocked from the page start until onPageFinished unblocks them.
        assertTrue(web.getSettings().getBlockNetworkImage());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.FKMetrics.behavior_id='b7';"));

        client.onPageFinished(web, url);
        assertFalse(web.getSettings().getBlockNetworkImage());
        // Advancing the main looper two seconds lets a posted or delayed performance call run
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:FKConfig.sendPerformance('" + url + "',"));
    }

    @Test
    public void aLinkToAnOfflinePageLoadsOfflineUnlessItTurnsOfflineModeOff() {
        setting.offlineUrls.add(host + "/h5/bonus");
        // The client takes the link itself, turns offline mode on and loads the URL into the web
        // view.
        assertTrue(client.shouldOverrideUrlLoading(web, host + "/h5/bonus"));
        assertTrue(setting.isOfflineOpen());
        assertEquals(host + "/h5/bonus", shadowOf(web).getLastLoadedUrl());

        // With fusion_close_off_mode=1 the client declines the link and turns offline mode off.
        // Nothing new is loaded, so the last URL is still the plain bonus page.
        assertFalse(client.shouldOverrideUrlLoading(web, host + "/h5/bonus?fusion_close_off_mode=1"));
        assertFalse(setting.isOfflineOpen());
        assertEquals(host + "/h5/bonus", shadowOf(web).getLastLoadedUrl());

        // a page of another host is no page of the engine's: the business leaves it alone
        setting.setOfflineOpen(true);
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pages.example.org/promo"));
        assertTrue(setting.isOfflineOpen());
    }

    @Test
    public void aGoneRendererEndsThePage() {
        // With a web view the client returns true, and the page is finishing once the looper runs.
        // With a null view it returns false.
        assertTrue(client.onRenderProcessGone(web, () -> "killed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertFalse(client.onRenderProcessGone(null, () -> "killed"));
    }

    /**
     * Offline bundles are always enabled, a URL counts as offline only after it is added to
     * offlineUrls, and the open flag is a plain field.
     */
    private static final class Offline implements BusinessSetting {
        final Set<String> offlineUrls = new HashSet<>();
        private boolean open;

        @Override
        public boolean isOfflineBundleEnabled() {
            return true;
        }

        @Override
        public boolean isOfflineUrl(String url) {
            return offlineUrls.contains(url);
        }

        @Override
        public boolean isOfflineOpen() {
            return open;
        }

        @Override
        public void setOfflineOpen(boolean open) {
            this.open = open;
        }
    }
}
