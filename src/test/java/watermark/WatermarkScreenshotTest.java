/*
 * Sets up the screenshot watermark against a freshly started backend with a logged-in driver,
 * opens a web page and checks what the page asks the server for and what is tracked when a
 * screenshot appears. A remote switch, written to a temporary settings file before init, decides
 * whether any of this happens. Helpers poll the page's decor view for the watermark, simulate a
 * screenshot through a media content change, and collect the tracked screenshot events. setUp and
 * tearDown save and restore the shared state: settings property, login, backend, recorded
 * watermark requests.
 */
package watermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.app.third.net.NetInitCallBackImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Endpoints;

/**
 * The screenshot watermark (WatermarkInitializer, set up as the app's host would): a page that comes
 * to the top gets the watermark the security server gives for the driver and the page, and a
 * screenshot saved while it is shown is reported with the watermark's short code and the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WatermarkScreenshotTest {

    /**
     * Id of the tracked event that reports a screenshot; screenshotReports keeps only events with
     * this id.
     */
    private static final String EVENT_SCREEN_SHOT = "tech_watermark_takescreen_en";

    private String host;
    private String oldSettings;
    private ActivityController<HybridActivity> page;

    @Before
    public void setUp() throws Exception {
        // Each test gets a newly started backend, and its base URL prefixes the page URLs so the
        // watermark request reaches it.
        host = BackendServer.start().getBaseUrl();
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.getInstance().attach(app);
        NetInitCallBackImpl.install(app);
        // Driver 7301 with ticket-7301; the test later expects these as the uid and token sent in
        // the watermark request.
        LoginStore.getInstance().saveLoginInfo("ticket-7301", "13800007301", 7301L, 1);
        // Saved so tearDown can put back the settings property that watermarkSwitch overwrites.
        oldSettings = System.getProperty(Apollo.SETTINGS_PROPERTY);
        // Recorded watermark requests persist between tests; clearing them lets a test expect
        // exactly one, or none.
        Endpoints.WATERMARK.byShortCode.clear();
    }

    @After
    public void tearDown() {
        // page is still null when a test failed before opening one.
        if (page != null) {
            page.pause().stop().destroy();
        }
        // The page is taken down first, then the initializer released, so neither carries into the
        // next test.
        WatermarkInitializer.release();
        LoginStore.getInstance().clear();
        // A null original means the property was unset before the test, so it is cleared rather
        // than set.
        if (oldSettings == null) {
            System.clearProperty(Apollo.SETTINGS_PROPERTY);
        } else {
            System.setProperty(Apollo.SETTINGS_PROPERTY, oldSettings);
        }
        // Reloading after the property is restored keeps this test's switch out of the next one.
        Apollo.reload();
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /** The remote switch; the watermark is attached once the page's decor view is laid out at the screen's height. */
    private static void watermarkSwitch(boolean on) throws Exception {
        // The file holds the switch under WatermarkInitializer's key, with allow set to the
        // argument and min_height_diff 48 in its params.
        File settings = File.createTempFile("apollo", ".json");
        settings.deleteOnExit();
        Files.write(settings.toPath(), ("{\"" + WatermarkInitializer.APOLLO_KEY + "\": {\"allow\": " + on
                + ", \"params\": {\"min_height_diff\": 48}}}")
                .getBytes(StandardCharsets.UTF_8));
        // The settings are read from the file this property names; reloading applies them before
        // WatermarkInitializer.init runs.
        System.setProperty(Apollo.SETTINGS_PROPERTY, settings.getPath());
        Apollo.reload();
    }

    private HybridActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        // setup takes the page through create, start and resume, bringing it to the top.
        page = Robolectric.buildActivity(HybridActivity.class, intent).setup();
        return page.get();
    }

    /** The watermark view on the page's decor view, waited for while the main thread runs. */
    private static View awaitWatermark(HybridActivity activity) throws InterruptedException {
        // Polls for up to 10 seconds: each round drains the main looper, checks for the view, then
        // sleeps 20 ms so background work such as the server request can finish; null when time
        // runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            View view = watermarkOn(activity);
            if (view != null) {
                return view;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static View watermarkOn(HybridActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            // Only the decor view's direct children are searched, matched by simple class name.
            if (decor.getChildAt(i).getClass().getSimpleName().equals("WatermarkView")) {
                return decor.getChildAt(i);
            }
        }
        return null;
    }

    /** A picture saved to the phone's pictures, as the system's screenshot does. */
    private static void screenshot(long id) {
        Uri shot = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        // Notifying a change on the images URI with the picture's id is what the screenshot
        // observer listens for; idling the main looper lets it run before the caller counts
        // reports.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(shot, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Map<String, Object>> screenshotReports() {
        List<Map<String, Object>> reports = new ArrayList<>();
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if (EVENT_SCREEN_SHOT.equals(event.id)) {
                reports.add(event.attrs);
            }
        }
        return reports;
    }

    @Test
    public void aScreenshotOfAWatermarkedPageIsReportedWithTheWatermarksCode() throws Exception {
        watermarkSwitch(true);
        WatermarkInitializer.init(RuntimeEnvironment.getApplication());
        String url = host + "/h5/help/index.html";
        HybridActivity activity = open(url);

        View watermark = awaitWatermark(activity);
        assertNotNull("the page has no watermark", watermark);
        // One shown page means one watermark request, keyed by the short code the server issued
        // for it.
        assertEquals(1, Endpoints.WATERMARK.byShortCode.size());
        String code = Endpoints.WATERMARK.byShortCode.keySet().iterator().next();
        Map<String, String> asked = Endpoints.WATERMARK.byShortCode.get(code);
        assertEquals("7301", asked.get("uid"));
        assertEquals("ticket-7301", asked.get("token"));
        // a web page is named by its url
        assertEquals(url, asked.get("page"));

        // Counted first because earlier tracked events may already include screenshot reports; the
        // checks below compare against this base.
        int before = screenshotReports().size();
        screenshot(4101);
        List<Map<String, Object>> reports = screenshotReports();
        assertEquals(before + 1, reports.size());
        Map<String, Object> report = reports.get(reports.size() - 1);
        assertEquals(code, report.get("short_code"));
        assertEquals(url, report.get("page_id"));
        // Only checks that a current time was recorded: the present time passes this bound whether
        // counted in seconds or milliseconds.
        assertTrue(((Number) report.get("operation_time")).longValue() > 1_600_000_000L);

        // the provider's second change of the same picture is not reported again; another picture is
        screenshot(4101);
        // Id 4101 again leaves the count at before + 1; the new id 4102 then raises it to before +
        // 2.
        assertEquals(before + 1, screenshotReports().size());
        screenshot(4102);
        assertEquals(before + 2, screenshotReports().size());
    }

    @Test
    public void withTheSwitchOffNoWatermarkIsAskedAndScreenshotsGoUnreported() throws Exception {
        watermarkSwitch(false);
        WatermarkInitializer.init(RuntimeEnvironment.getApplication());
        HybridActivity activity = open(host + "/h5/help/index.html");
        // Drains the main looper so any watermark work the page would start has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        int before = screenshotReports().size();
        screenshot(4201);
        assertEquals(before, screenshotReports().size());
        assertNull(watermarkOn(activity));
        assertTrue(Endpoints.WATERMARK.byShortCode.isEmpty());
    }
}
