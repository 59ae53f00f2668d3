/*
 * Drives the error page's web client by hand on a real web view, the way the client chain would
 * call it. The test follows the progress bar to completion, waits for the single white-screen
 * check event, reports a sub-resource HTTP error, and sends two load errors. Only the main-frame
 * error reaches the next client. Events are matched by a URL made unique per run, so events
 * tracked by earlier runs in the same process are not counted.
 */
package errorpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.didi.onehybrid.util.WhiteCheckUtil;
import com.didichuxing.omega.sdk.Omega;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import app.hybrid.Payload;
import app.hybrid.WebError;
import app.hybrid.WebResourceRequest2;
import app.request.Body;
import indicator.WebProgressIndicator;
import ya.FusionWebView;

/**
 * The error page's web client as the chain of web clients calls it: the progress bar follows the page, a finished
 * page gets one white screen check, an HTTP error is reported, and only a page's own failed load goes on down the chain.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorPageClientTest {

    /**
     * A GET request in which only the URL and the main-frame flag vary. All other fields are empty
     * or false.
     */
    private static WebResourceRequest2 request(String url, boolean mainFrame) {
        return new WebResourceRequest2() {
            @Nullable @Override public String getMethod() { return "GET"; }
            @Nullable @Override public Body getBody() { return null; }
            @Nullable @Override public String getContentType() { return null; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Nullable @Override public Map<String, String> getRequestHeaders() { return null; }
            @Nullable @Override public Map<String, String> getResponseHeaders() { return null; }
            @Nullable @Override public Object getPayload() { return null; }
        };
    }

    private static WebError gone() {
        return new WebError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "gone"; }
            @Override public Object getPayload() { return null; }
        };
    }

    /**
     * Counts the tracked analytics events with this id whose attribute under `key` equals `value`.
     */
    private static int count(String eventId, String key, Object value) {
        int n = 0;
        for (Omega.Event event : Omega.getTrackedEvents()) {
            if (eventId.equals(event.id) && value.equals(event.attrs.get(key))) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void theErrorPageClientFollowsThePageAndReportsItsFailures() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        FusionWebView webView = new FusionWebView(activity);
        activity.setContentView(webView);
        // `nanoTime` makes the URL unique, so the event counts below can only match events from
        // this run.
        String url = "https://pages.example.org/errorpage?run=" + System.nanoTime();
        webView.loadUrl(url);
        // The white checker is attached as extra data on the web view, where the client looks it
        // up once a page finishes.
        webView.setExtraData("whiteChecker", new WhiteCheckUtil());
        WebProgressIndicator indicator = new WebProgressIndicator(activity);
        ErrorPageClient client = new ErrorPageClient(webView, indicator, webView.getFusionRuntimeInfo());
        // The next client in the chain flags any error passed down to it.
        boolean[] passedOn = new boolean[1];
        client.setNext(new ib.ChainWebClient() {
            @Override
            public void onReceivedError(@Nullable ya.HybridWebView view, WebResourceRequest2 request, WebError error) {
                passedOn[0] = true;
            }
        });

        client.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(40, indicator.getProgress());

        // A second report at 100 must not start a second white-screen check. Reaching 100 also
        // hides the bar and resets its progress to 0.
        client.onProgressChanged(webView, 100);
        client.onProgressChanged(webView, 100);
        assertEquals(View.GONE, indicator.getVisibility());
        assertEquals(0, indicator.getProgress());
        // Polls up to 5 s for the first white-check event. It then waits a further 1.2 s and
        // drains the looper, so that a late duplicate check would be counted before the exact-one
        // assertion.
        long end = System.currentTimeMillis() + 5000;
        while (count(WhiteCheckUtil.EVENT, "url", url) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        // checked once, on the first finish
        assertEquals(1, count(WhiteCheckUtil.EVENT, "url", url));

        String failing = url + "&img=1";
        // A 404 for a non-main-frame request is still reported once, under the failing URL.
        client.onReceivedHttpError(webView, request(failing, false), new wa.WebResourceResponse2(
                new android.webkit.WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null)));
        assertEquals(1, count("tech_webview_http_error", "url", failing));

        indicator.setVisibility(View.VISIBLE);
        // A failed sub-resource load hides the progress bar but is not passed down the chain.
        client.onReceivedError(webView, request(failing, false), gone());
        assertEquals(View.GONE, indicator.getVisibility());
        assertTrue(!passedOn[0]);
        // The same error on a main-frame request is the page's own failed load, and it goes to the
        // next client.
        client.onReceivedError(webView, request(url, true), gone());
        assertTrue(passedOn[0]);
        controller.destroy();
    }
}
