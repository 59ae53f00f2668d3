/*
 * Exercises the PerformanceModule web bridge in three ways. A page loaded from the local backend's
 * host gets the bridge as FKConfig and reports its timing to Omega. A page of another host gets no
 * bridge. A bridge built directly over a FusionRuntimeInfo and an offline setting returns offline
 * and preload modes that follow the recorded hits. After each test the page is finished and the
 * backend stopped.
 */
package ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;
import norvitra.ResourceInterceptor;
import sb.FusionSettingSupervisor;
import sb.OfflineBundleSetting;

/**
 * The page's performance bridge (FKConfig), which a page of the app's web host gets: the page's timing goes to
 * analytics with its offline state and the engine's hits; the offline and preload modes read the page's records.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceModuleTest {

    /**
     * Timing in milliseconds. The expected load total of 500 matches domComplete 1500 minus
     * navigationStart 1000, and the expected DNS time of 30 matches domainLookupEnd 1050 minus
     * domainLookupStart 1020.
     */
    private static final String TIMING = "{\"navigationStart\":1000,\"fetchStart\":1010,\"domainLookupStart\":1020,"
            + "\"domainLookupEnd\":1050,\"connectStart\":1050,\"connectEnd\":1090,\"requestStart\":1100,"
            + "\"responseStart\":1180,\"responseEnd\":1200,\"domLoading\":1210,\"domInteractive\":1300,"
            + "\"domContentLoadedEventEnd\":1350,\"domComplete\":1500,\"loadEventStart\":1510,\"loadEventEnd\":1520}";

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
        // Clears the host property as well as stopping the server, so no later test starts with it
        // still set.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * Scans the tracked events from newest to oldest and returns the latest one with the
     * performance event id, or null when none was tracked.
     */
    private static Omega.Event lastPerformance() {
        List<Omega.Event> events = Omega.getTrackedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("tech_fusion_web_performace".equals(events.get(i).id)) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void aPageOfTheAppsHostReportsItsTimingThroughFkConfig() {
        // The nanoTime query gives each run a distinct URL.
        String url = host + "/h5/driver-info/index.html?perf=" + System.nanoTime();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        PerformanceModule bridge = (PerformanceModule) shadowOf(page.getWebView()).getJavascriptInterface("FKConfig");
        assertNotNull(bridge);
        FusionRuntimeInfo info = page.getWebView().getFusionRuntimeInfo();
        // Records one engine hit for a resource under the page's path before the report; the test
        // then expects a hit count of 1.
        info.recordHit(host + "/h5/driver-info/app.js");

        // The paint entry's first-contentful-paint startTime of 420 is the value the event's fcp_t
        // must carry.
        bridge.sendPerformance(url, TIMING, "[{\"name\":\"first-contentful-paint\",\"startTime\":420}]", 1000L);

        Omega.Event event = lastPerformance();
        assertNotNull(event);
        assertEquals(url, event.attrs.get("fk_url"));
        assertEquals(420L, ((Number) event.attrs.get("fcp_t")).longValue());
        // the engine keeps no offline bundle: not offline, whatever it served
        assertEquals(0, ((Number) event.attrs.get("is_offline")).intValue());
        assertEquals(1, ((Number) event.attrs.get("hit_count")).intValue());
        assertEquals(500L, info.getRenderInfo().getLoadTotal());
        assertEquals(30L, info.getRenderInfo().getDnsTime());
        assertEquals(0, bridge.getOffMode());
        // one cached request is no preload; the hit list goes to the page only while its toggle asks for it
        assertEquals(0, bridge.getUrlPreloadMode());
        assertEquals("[]", bridge.getPreloadHitResult());

        // a page's broken timing reports nothing
        int before = Omega.getTrackedEvents().size();
        bridge.sendPerformance(url, "not json", "[]", 0L);
        for (Omega.Event e : Omega.getTrackedEvents().subList(before, Omega.getTrackedEvents().size())) {
            assertTrue(!"tech_fusion_web_performace".equals(e.id));
        }
    }

    @Test
    public void anotherHostsPageGetsNoPerformanceBridge() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class)
                .putExtra(HybridActivity.EXTRA_URL, "https://pages.example.org/promo");
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        assertNull(shadowOf(page.getWebView()).getJavascriptInterface("FKConfig"));
    }

    @Test
    public void aBusinessOfflinePageIsHitOnceTheEngineServedOneOfItsResources() {
        String offline = "https://pages.example.org/offline/index.html";
        FusionRuntimeInfo info = new FusionRuntimeInfo();
        info.startRender(offline);
        // The offline setting treats any URL under the offline path as offline and gives no
        // interceptor; the supervisor's other arguments are null.
        PerformanceModule bridge = new PerformanceModule(info, new FusionSettingSupervisor(null, null, new OfflineBundleSetting() {
            @Override
            public boolean isOfflineUrl(String url) {
                return url.startsWith("https://pages.example.org/offline/");
            }

            @Override
            public ResourceInterceptor offlineInterceptor() {
                return null;
            }
        }, null));

        // On the offline page the mode is 2 while no hit is recorded and 1 after the first hit.
        // Once a URL outside the offline path is rendered, it is 0.
        assertEquals(2, bridge.getOffMode());
        info.recordHit(offline + "app.js");
        assertEquals(1, bridge.getOffMode());
        info.recordHit(offline + "app.css");
        // With two hits recorded the preload mode is 1, where the first test's single hit gave 0.
        assertEquals(1, bridge.getUrlPreloadMode());
        // the page goes on to another page: its records start over
        info.clearResourceRecords();
        assertEquals(2, bridge.getOffMode());
        info.startRender("https://pages.example.org/online");
        assertEquals(0, bridge.getOffMode());
    }
}
