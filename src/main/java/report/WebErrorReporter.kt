/*
 * Turns a web view's failures into analytics events: each method fills a fresh map from the failed
 * request or console message, adds the view's current URL, and sends it through Omega.trackEvent
 * under its own event name; the two methods share no state.
 */
package report

import app.hybrid.Response2
import app.hybrid.WebResourceRequest2
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didichuxing.omega.sdk.Omega
import ya.HybridWebView

/** Reports a web page's failures: a request the server answered with an HTTP error, and the page's console messages. */
object WebErrorReporter {

    @JvmStatic
    fun reportHttpError(view: HybridWebView, request: WebResourceRequest2, errorResponse: Response2) {
        val params = HashMap<String, Any?>()
        params["url"] = request.getUrl().toString()
        // Sent as 1 for a main-frame request and 0 otherwise, not as a boolean.
        params["main_frame"] = if (request.isForMainFrame()) 1 else 0
        params["status_code"] = errorResponse.getStatusCode()
        // For a non-main-frame request this page URL can differ from the url above.
        params["page"] = view.getUrl()
        Omega.trackEvent("tech_webview_http_error", params)
    }

    @JvmStatic
    fun reportConsoleMessage(view: HybridWebView, message: IConsoleMessage) {
        val params = HashMap<String, Any?>()
        params["message"] = message.message()
        params["source"] = message.sourceId()
        params["line"] = message.lineNumber()
        params["page"] = view.getUrl()
        Omega.trackEvent("tech_webview_console_message", params)
    }
}
