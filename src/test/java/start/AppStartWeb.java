package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.webkit.WebView;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didi.sdk.foundation.hybrid.view.JsCallHandler;
import com.peltelin.driver.home.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import backend.BackendServer;
import testsupport.DeviceCalendar;

/**
 * The start command's run of the app's web container: a signed-in driver opens the settings page (the
 * link unidriver://home/setting), which the app shows in its web page (HybridActivity, its web view
 * built by yn.DriverWebViewFactory) from the backend stand-in's web host; the page's script calls the
 * app's bridge (kfDriverAndroidJSBridge) to share a link card to WeChat: the share service hands it to
 * WeChat (the share SDK's stand-in keeps what WeChat got) and the bridge answers the page's callback;
 * then the page asks the calendar module (an exported module the bridge reaches by name) to put a
 * reminder in the driver's calendar: it is written to the device's calendar, the page hears so and the
 * server is told.
 */
public class AppStartWeb extends AppStart {

    @Test
    public void settingsPageAndItsShareBridgeCall() throws Exception {
        run = "web";
        MainActivity home = signIn("13800138031");

        System.out.println("== a link opens on home: unidriver://home/setting");
        controllers.get(home).newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("unidriver://home/setting")));
        followStartedActivities();
        Activity page = front();
        if (!(page instanceof HybridActivity)) {
            throw new AssertionError("not the web page: " + page);
        }
        WebView web = ((HybridActivity) page).getWebView();
        ShadowWebView shadow = shadowOf(web);
        System.out.println("== the web page loads " + shadow.getLastLoadedUrl() + " (the backend stand-in's web host)");
        System.out.println("   user agent: " + web.getSettings().getUserAgentString());
        java.net.HttpURLConnection fetch = (java.net.HttpURLConnection) new java.net.URL(shadow.getLastLoadedUrl()).openConnection();
        String served = new String(fetch.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        System.out.println("== the web host serves it: HTTP " + fetch.getResponseCode() + " " + served);
        assertTrue(shadow.getLastLoadedUrl().startsWith(BackendServer.get().getBaseUrl()) && served.contains("<p>/h5/setting</p>"));

        JsCallHandler bridge = (JsCallHandler) shadow.getJavascriptInterface(JsCallHandler.JsCallHandlerAlias);
        String card = "{\"share_title\":\"Drive with us\",\"share_content\":\"Earn more this week\","
                + "\"share_url\":\"" + shadow.getLastLoadedUrl() + "/invite\",\"share_type\":0}";
        System.out.println("== the page calls " + JsCallHandler.JsCallHandlerAlias + ".share_weixin_appmsg(" + card + ", \"onShared\")");
        bridge.share_weixin_appmsg(card, "onShared");
        waitFor(() -> shadow.getLastEvaluatedJavascript() != null);
        for (OneKeyShare.Handed handed : OneKeyShare.HANDED) {
            System.out.println("== handed to " + handed);
        }
        OneKeyShare.Handed handed = OneKeyShare.HANDED.get(OneKeyShare.HANDED.size() - 1);
        assertEquals("com.tencent.mm", handed.platform.appPackage);
        assertEquals("Drive with us|Earn more this week|" + shadow.getLastLoadedUrl() + "/invite",
                handed.info.title + "|" + handed.info.content + "|" + handed.info.url);
        System.out.println("== the bridge answers the page: " + shadow.getLastEvaluatedJavascript());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"code\":0"));

        // the phone has a calendar, and the driver lets the app write to it
        DeviceCalendar.install();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        String reminder = "{\"remind_data\":{\"event_content\":\"Peak hour bonus\",\"event_notes\":\"Online from 18:00\","
                + "\"event_start\":1900000000,\"event_end\":1900003600,\"remember_offset\":900},"
                + "\"call_back_info\":{\"activity_id\":\"12\"}}";
        System.out.println("== the page calls " + JsCallHandler.JsCallHandlerAlias + ".invoke(\"CalendarModule\", \"addCalendarItem\", " + reminder + ", \"onAdded\")");
        bridge.invoke("CalendarModule", "addCalendarItem", reminder, "onAdded");
        waitFor(() -> String.valueOf(shadow.getLastEvaluatedJavascript()).startsWith("javascript:onAdded"));
        for (ContentValues event : DeviceCalendar.EVENTS) {
            System.out.println("== the phone's calendar holds: \"" + event.getAsString(CalendarContract.Events.TITLE) + "\" (\""
                    + event.getAsString(CalendarContract.Events.DESCRIPTION) + "\") from " + event.getAsLong(CalendarContract.Events.DTSTART));
        }
        System.out.println("== the bridge answers the page: " + shadow.getLastEvaluatedJavascript());
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\"result\":0"));
        assertEquals("Peak hour bonus", DeviceCalendar.EVENTS.get(DeviceCalendar.EVENTS.size() - 1).getAsString(CalendarContract.Events.TITLE));
        waitFor(() -> !BackendServer.get().getState().calendarCallbacks.isEmpty());
        System.out.println("== the server is told of the reminder: " + BackendServer.get().getState().calendarCallbacks);
        show(page);
    }
}
