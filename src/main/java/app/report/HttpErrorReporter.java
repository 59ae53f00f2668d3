/*
 * Sends one analytics event for each HTTP error response a WebView request gets, with the request
 * link, a main-frame flag, the status code and the page link.
 */
package app.report;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** Reports a web page's request that the server answered with an HTTP error. */
public final class HttpErrorReporter {

    private HttpErrorReporter() {
    }

    public static void report(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", String.valueOf(request.getUrl()));
        params.put("main_frame", request.isForMainFrame() ? 1 : 0);
        // A null response is sent with status -1, and a null view with a null page, so the event
        // still goes out.
        params.put("status_code", errorResponse == null ? -1 : errorResponse.getStatusCode());
        params.put("page", view == null ? null : view.getUrl());
        Omega.trackEvent("tech_webview_http_error", params);
    }
}
