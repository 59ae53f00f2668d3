package norvitra.whitecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import ya.FusionWebView;

/**
 * The white screen check (whiteCheck), which a page of the app's web host gets: once the page says its document
 * has loaded, the web view's drawing is checked a second later; a page that drew nothing (under Robolectric the web
 * view is not even laid out) is reported white with the page's link and what the engine served it.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteCheckBridgeTest {

    private String host;
    private HybridActivity page;

    @Before
    public void setUp() throws Exception {
        host = BackendServer.start().getBaseUrl();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.finish();
        }
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    private FusionWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().visible().get();
        return page.getWebView();
    }

    private static Omega.Event awaitWhiteScreen(String url) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Omega.Event event : Omega.getTrackedEvents()) {
                if ("tech_fusion_white_screen".equals(event.id) && url.equals(event.attrs.get("url"))) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aPageThatDrewNothingIsReportedWhite() throws Exception {
        String url = host + "/h5/driver-info/index.html?white=" + System.nanoTime();
        FusionWebView webView = open(url);
        WhiteCheckBridge bridge = (WhiteCheckBridge) shadowOf(webView).getJavascriptInterface("whiteCheck");
        assertNotNull(bridge);
        webView.getFusionRuntimeInfo().recordMiss(host + "/h5/driver-info/app.js");

        bridge.onDomContentLoaded();

        Omega.Event event = awaitWhiteScreen(url);
        assertNotNull(event);
        assertEquals("DOM_CONTENT_LOADED", event.attrs.get("scene"));
        assertEquals(1, ((Number) event.attrs.get("miss_count")).intValue());
    }

    @Test
    public void anotherHostsPageGetsNoWhiteCheck() {
        assertNull(shadowOf(open("https://pages.example.org/promo")).getJavascriptInterface("whiteCheck"));
    }
}
