/*
 * Exercises the hybrid web page's JavaScript bridge under Robolectric against a local backend
 * server started before each test. Each test opens the web activity through open and takes the
 * bridge object off the shadow web view by its alias. It then calls the bridge as page script
 * would, and polls the main looper until the bridge answers by evaluating a javascript: callback.
 * Pages on the backend's base URL get the bridge; a page on another host does not. setUp empties
 * the share record and tearDown stops the server and clears its host property, so no test sees
 * another's state.
 */
package yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;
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

/**
 * The web page's bridge: only the app's own pages (its web host) get it; a page's share to moments
 * goes to WeChat moments and its callback is answered; a page's call of an exported module (the
 * calendar module's addCalendarItem) writes the reminder into the device's calendar and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerBridgeTest {

    /**
     * Base URL of the backend started in setUp; pages under it count as the app's own.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = BackendServer.start().getBaseUrl();
        // HANDED is static and keeps entries across tests; emptying it here keeps the share test's
        // count of one exact.
        OneKeyShare.HANDED.clear();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        // The server's host property is cleared after stopping, so it does not outlive this test's
        // server.
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    /**
     * Runs the web activity through its full setup lifecycle with the URL as its intent extra. It
     * returns the shadow of its web view, from which tests read the loaded URL, the last evaluated
     * script and the registered interfaces.
     */
    private ShadowWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        return shadowOf(page.getWebView());
    }

    /**
     * Runs queued main-looper work every 20 ms until some script has been evaluated or 5 s pass,
     * then returns the last script, or null on timeout so the caller's assertEquals fails instead
     * of hanging. It only waits for the first script: if one was evaluated earlier it returns that
     * one at once.
     */
    private static String awaitJavascript(ShadowWebView web) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (web.getLastEvaluatedJavascript() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void aPagesCalendarReminderIsWrittenToTheDevicesCalendar() throws Exception {
        DeviceCalendar.install();
        // the app's network, set up as its start does
        NetInitCallBackImpl.install(RuntimeEnvironment.getApplication());
        // Both calendar permissions are granted before the page opens, so the module's calendar
        // write is not blocked by a missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowWebView web = open(host + "/h5/activity");
        // Found by the handler's alias constant, the same name page script calls it by.
        JsCallHandler bridge = (JsCallHandler) web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);

        // The fourth argument names the page callback; the answer comes back as a javascript: call
        // of that name carrying a result code.
        bridge.invoke("CalendarModule", "addCalendarItem", "{\"remind_data\":{\"event_content\":\"Peak hour bonus\","
                + "\"event_start\":1900000000,\"event_end\":1900003600,\"remember_offset\":900},"
                + "\"call_back_info\":{\"activity_id\":\"12\"}}", "added");
        assertEquals("javascript:added({\"result\":0});", awaitJavascript(web));
        assertEquals(1, DeviceCalendar.EVENTS.size());
        assertEquals("Peak hour bonus", DeviceCalendar.EVENTS.get(0).getAsString(CalendarContract.Events.TITLE));
        // The event must land in the calendar that DeviceCalendar installed, checked by that
        // calendar's id.
        assertEquals(DeviceCalendar.CALENDAR_ID, (long) DeviceCalendar.EVENTS.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
        // the write is reported to the server with the page's callback fields
        long reported = System.currentTimeMillis() + 5000;
        while (BackendServer.get().getState().calendarCallbacks.isEmpty() && System.currentTimeMillis() < reported) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("12", BackendServer.get().getState().calendarCallbacks.get(0).get("activity_id"));

        // a reminder without its time is refused, and nothing is written
        bridge.invoke("CalendarModule", "addCalendarItem", "{\"remind_data\":{\"event_content\":\"x\"},\"call_back_info\":{}}", "refused");
        long end = System.currentTimeMillis() + 5000;
        // awaitJavascript can't be reused here because the earlier "added" answer is still the
        // last evaluated script, so this loop waits for one starting with the new callback name.
        // String.valueOf turns null into the text "null", so startsWith cannot throw.
        while (!String.valueOf(web.getLastEvaluatedJavascript()).startsWith("javascript:refused") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("javascript:refused({\"result\":2});", web.getLastEvaluatedJavascript());
        // Still exactly one event: the refused call wrote nothing.
        assertEquals(1, DeviceCalendar.EVENTS.size());
    }

    @Test
    public void aPageOfAnotherHostGetsNoBridge() {
        // A host other than the backend's: the URL still loads as given, but no interface is
        // registered under the alias.
        ShadowWebView web = open("https://pages.example.org/promo");
        assertEquals("https://pages.example.org/promo", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias));
    }

    @Test
    public void aShareToMomentsGoesToWeChatMomentsAndAnswersThePage() throws Exception {
        ShadowWebView web = open(host + "/h5/invite");
        JsCallHandler bridge = (JsCallHandler) web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        assertNotNull(bridge);

        // The callback name "done" must come back with code 0, and the share must be recorded in
        // HANDED with its platform and share info.
        bridge.callWXShare("{\"share_title\":\"Invite\",\"share_url\":\"" + host + "/h5/invite\",\"share_type\":1}", "done");
        assertEquals("javascript:done({\"code\":0});", awaitJavascript(web));
        assertEquals(1, OneKeyShare.HANDED.size());
        assertEquals(SharePlatform.WXMOMENTS_PLATFORM, OneKeyShare.HANDED.get(0).platform);
        // Only the path suffix is checked, because the host part comes from the server's base URL.
        assertTrue(OneKeyShare.HANDED.get(0).info.url.endsWith("/h5/invite"));
    }
}
