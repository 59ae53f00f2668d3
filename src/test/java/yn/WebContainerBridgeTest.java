package yn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * The web page's bridge: only the app's own pages (its web host) get it; a page's share to moments
 * goes to WeChat moments and its callback is answered; a page's call of an exported module (the
 * calendar module's addCalendarItem) writes the reminder into the device's calendar and answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerBridgeTest {

    private String host;

    @Before
    public void setUp() throws Exception {
        host = BackendServer.start().getBaseUrl();
        OneKeyShare.HANDED.clear();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        System.clearProperty(BackendServer.HOST_PROPERTY);
    }

    private ShadowWebView open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HybridActivity.class).putExtra(HybridActivity.EXTRA_URL, url);
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, intent).setup().get();
        return shadowOf(page.getWebView());
    }

    /** The device's calendar: one calendar the driver may write to; it keeps the events it is given. */
    public static class DeviceCalendar extends ContentProvider {
        static final List<ContentValues> EVENTS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{7L});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                EVENTS.add(values);
                return ContentUris.withAppendedId(uri, EVENTS.size());
            }
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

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
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        DeviceCalendar.EVENTS.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ShadowWebView web = open(host + "/h5/activity");
        JsCallHandler bridge = (JsCallHandler) web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);

        bridge.invoke("CalendarModule", "addCalendarItem", "{\"remind_data\":{\"event_content\":\"Peak hour bonus\","
                + "\"event_start\":1900000000,\"event_end\":1900003600,\"remember_offset\":900},"
                + "\"call_back_info\":{\"activity_id\":\"12\"}}", "added");
        assertEquals("javascript:added({\"result\":0});", awaitJavascript(web));
        assertEquals(1, DeviceCalendar.EVENTS.size());
        assertEquals("Peak hour bonus", DeviceCalendar.EVENTS.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) DeviceCalendar.EVENTS.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));

        // a reminder without its time is refused, and nothing is written
        bridge.invoke("CalendarModule", "addCalendarItem", "{\"remind_data\":{\"event_content\":\"x\"},\"call_back_info\":{}}", "refused");
        long end = System.currentTimeMillis() + 5000;
        while (!String.valueOf(web.getLastEvaluatedJavascript()).startsWith("javascript:refused") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("javascript:refused({\"result\":2});", web.getLastEvaluatedJavascript());
        assertEquals(1, DeviceCalendar.EVENTS.size());
    }

    @Test
    public void aPageOfAnotherHostGetsNoBridge() {
        ShadowWebView web = open("https://pages.example.org/promo");
        assertEquals("https://pages.example.org/promo", web.getLastLoadedUrl());
        assertNull(web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias));
    }

    @Test
    public void aShareToMomentsGoesToWeChatMomentsAndAnswersThePage() throws Exception {
        ShadowWebView web = open(host + "/h5/invite");
        JsCallHandler bridge = (JsCallHandler) web.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        assertNotNull(bridge);

        bridge.callWXShare("{\"share_title\":\"Invite\",\"share_url\":\"" + host + "/h5/invite\",\"share_type\":1}", "done");
        assertEquals("javascript:done({\"code\":0});", awaitJavascript(web));
        assertEquals(1, OneKeyShare.HANDED.size());
        assertEquals(SharePlatform.WXMOMENTS_PLATFORM, OneKeyShare.HANDED.get(0).platform);
        assertTrue(OneKeyShare.HANDED.get(0).info.url.endsWith("/h5/invite"));
    }
}
