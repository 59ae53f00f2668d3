package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import testsupport.DeviceCalendar;
import ya.FusionWebView;

/**
 * The engine's web client on the web page of the app's own host, as a web view calls it: a page's bridge link
 * reaches the exported module and the page hears the answer, a link from another origin is refused, a loaded
 * page gets its load metrics, a gone renderer ends the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FusionWebViewClientTest {

    private String host;
    private HybridActivity page;
    private FusionWebView web;
    private FusionWebViewClient client;

    /**
     * The page's own client is handed over as the delegate before the new client is set. Done the
     * other way round, getWebViewClient would already return the new client, which would then
     * delegate to itself.
     */
    @Before
    public void setUp() throws Exception {
        host = BackendServer.start().getBaseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, host + "/h5/activity");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        web = page.getWebView();
        client = new FusionWebViewClient(page);
        client.setDelegateClient(web.getWebViewClient());
        web.setWebViewClient(client);
    }

    /**
     * Clearing the host property keeps this test's backend address out of the next test.
     */
    @After
    public void tearDown() {
        page.finish();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * Builds a call to CalendarModule.addCalendarItem. Args and origin are each URI-encoded as one
     * query value, while callback goes in as is and becomes the name of the JavaScript function
     * that is answered.
     */
    private String bridgeLink(String origin, String args, String callback) {
        return "fusion://invokeNative?module=CalendarModule&method=addCalendarItem&args=" + Uri.encode(args)
                + "&callback=" + callback + "&origin=" + Uri.encode(origin);
    }

    /**
     * Polls for up to 5000 ms, idling the main looper and sleeping 20 ms between checks, until the
     * last evaluated JavaScript starts with prefix. String.valueOf turns a null into "null", so
     * the check cannot throw. On timeout the last script is returned anyway, so the caller's
     * assertion shows what was seen.
     */
    private static String awaitJavascript(ShadowWebView shadow, String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith(prefix) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void aBridgeLinkOfTheAppsPageReachesTheModuleAndAnswersThePage() throws Exception {
        // Sets up the device calendar, the network layer and both calendar permissions so the call
        // can get as far as writing an event.
        DeviceCalendar.install();
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowWebView shadow = shadowOf(web);

        // as a resource the page loads
        client.onLoadResource(web, bridgeLink(host, "{\"remind_data\":{\"event_content\":\"Peak hour bonus\","
                + "\"event_start\":1900000000,\"event_end\":1900003600,\"remember_offset\":900},\"call_back_info\":{}}", "added"));
        assertEquals("javascript:added({\"result\":0});", awaitJavascript(shadow, "javascript:added"));
        assertEquals(1, DeviceCalendar.EVENTS.size());

        // as a link the page is sent to: the client takes it, the web view does not load it
        assertTrue(client.shouldOverrideUrlLoading(web, bridgeLink(host, "{\"remind_data\":{\"event_content\":\"x\"}}", "refused")));
        // These args carry only event_content; the module answers with result 2 and writes
        // nothing, so the event count stays 1.
        assertEquals("javascript:refused({\"result\":2});", awaitJavascript(shadow, "javascript:refused"));
        assertEquals(1, DeviceCalendar.EVENTS.size());
    }

    @Test
    public void aBridgeLinkFromAnotherOriginIsRefused() throws Exception {
        String link = bridgeLink("https://pages.example.org", "{\"remind_data\":{\"event_content\":\"x\"}}", "refused");
        client.onLoadResource(web, link);
        // For the foreign origin, shouldOverrideUrlLoading returns false, leaving the link to the
        // web view, and neither call evaluates any JavaScript. Both are kept as refused calls.
        assertFalse(client.shouldOverrideUrlLoading(web, link));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(2, web.getFusionRuntimeInfo().getRefusedCalls().size());
        // a link without module or method is no call
        client.onLoadResource(web, "fusion://invokeNative?origin=" + Uri.encode(host));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aLoadedPageGetsItsLoadMetricsAndItsResourcesGoToTheNetwork() throws Exception {
        client.onPageStarted(web, host + "/h5/activity", null);
        long started = System.currentTimeMillis();
        // Spins until the clock has moved on at least one millisecond, so the measured load time
        // cannot come out as 0.
        while (System.currentTimeMillis() == started) {
            Thread.sleep(1);
        }
        client.onPageFinished(web, host + "/h5/activity");
        String metrics = shadowOf(web).getLastEvaluatedJavascript();
        // The client evaluates a script that sets window.FKMetrics.webviewLoadTime to the same
        // value the runtime info keeps.
        assertTrue(metrics, metrics.contains("window.FKMetrics.webviewLoadTime = " + web.getFusionRuntimeInfo().getPageLoadTime() + ";"));
        assertTrue(web.getFusionRuntimeInfo().getPageLoadTime() > 0);

        // the page's resources: the client serves none, each is recorded as left to the network
        assertNull(client.shouldInterceptRequest(web, new FakeRequest(host + "/h5/app.js", "GET")));
        assertNull(client.shouldInterceptRequest(web, new FakeRequest(host + "/h5/form", "POST")));
        assertEquals(2, web.getFusionRuntimeInfo().getMisses().size());
    }

    @Test
    public void aGoneRendererEndsThePage() {
        // A crashed renderer: onRenderProcessGone returns true to say the client dealt with it,
        // and the page is seen finishing after the looper is idled.
        assertTrue(client.onRenderProcessGone(web, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return WebView.RENDERER_PRIORITY_BOUND;
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /**
     * A minimal request for shouldInterceptRequest carrying only a URL and a method. It is never
     * the main frame, a redirect or a gesture, and each getRequestHeaders call gives a new empty
     * map.
     */
    private static final class FakeRequest implements android.webkit.WebResourceRequest {
        private final Uri url;
        private final String method;

        FakeRequest(String url, String method) {
            this.url = Uri.parse(url);
            this.method = method;
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public boolean isForMainFrame() {
            return false;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public java.util.Map<String, String> getRequestHeaders() {
            return new java.util.HashMap<>();
        }
    }
}
