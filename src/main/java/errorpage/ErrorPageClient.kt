/*
 * Connects a hybrid web view's load lifecycle to a progress bar, error reporting and a one-time
 * blank-page check. Progress callbacks show or hide the indicator and forward loading or finished
 * events to a WebDelegate stored in the view's extra data. The first time progress reaches 100, a
 * check is queued to run 1000 ms later with a WhiteCheckUtil taken from the same extra data. Each
 * resource load injects a script that tells the page's whiteCheck object when DOMContentLoaded
 * happens. HTTP errors and console messages go to WebErrorReporter, and any exception it throws is
 * printed and ignored.
 */
package errorpage

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import app.hybrid.Response2 as HttpErrorResponse
import app.hybrid.WebError as WebResourceError
import app.hybrid.WebResourceRequest2
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didi.onehybrid.util.WhiteCheckUtil
import webdelegate.WebDelegate
import report.WebErrorReporter
import ib.ChainWebClient as WebClient
import logging.Logger
import net.http.NetScheduler as ThreadHelper
import indicator.WebProgressIndicator
import ya.HybridWebView as WebViewWrapper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * WebClient that drives the progress indicator, reports web errors and runs the white check.
 */
open class ErrorPageClient(
    private val webView: WebViewWrapper?,
    private val webIndicator: WebProgressIndicator,
    private val fusionRuntimeInfo: FusionRuntimeInfo
) : WebClient() {
    private val TAG = "ErrorViewItem"

    // 判断是否第一次调用 WhiteCheckUtil.check
    private val isChecked = AtomicBoolean(false)

    override fun onReceivedHttpError(
        view: WebViewWrapper?,
        request: WebResourceRequest2,
        errorResponse: HttpErrorResponse
    ) {
        // Reporting runs only when the callback supplies a view, and a reporter exception is
        // caught so the super call below still runs.
        view?.let {
            try {
                WebErrorReporter.reportHttpError(it, request, errorResponse)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onLoadResource(view: WebViewWrapper?, url: String?) {
        /**
         * 添加DOMContentLoaded的时间监听，为收集白屏数据做准备
         */
        Logger.logWithTag("WhiteCheckUtil", "javascript add DomContentLoaded event listener")
        // This runs on every resource load; if the document is already complete the callback fires
        // at once, otherwise it waits for DOMContentLoaded.
        view?.bridgeInvoker?.executeScript(
            "javascript:function onExportPageLoaded() { whiteCheck.onDomContentLoaded(); }if (document.readyState === 'complete') { onExportPageLoaded(); } else { document.addEventListener('DOMContentLoaded', function () { onExportPageLoaded(); }, false); }"
        )

        super.onLoadResource(view, url)
    }

    override fun onConsoleMessage(message: IConsoleMessage?): Boolean {
        try {
            if (message != null) {
                // Console messages are reported against the constructor's view, since this
                // callback receives no view of its own.
                webView?.let {
                    WebErrorReporter.reportConsoleMessage(it, message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onConsoleMessage(message)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    override fun onProgressChanged(webView: WebViewWrapper?, newProgress: Int) {
        // Here the parameter webView hides the field of the same name; a missing or wrong-typed
        // "webDelegate" entry gives null, and the delegate calls are then skipped.
        val webDelegate = webView?.getExtraData("webDelegate") as? WebDelegate
        // A value such as 42 shows the bar at 42 and signals loading, while 100 or above hides and
        // resets it and signals finished.
        if (newProgress < 100) {
            webIndicator.visibility = View.VISIBLE
            webIndicator.setProgress(newProgress)
            webDelegate?.onLoading()
            Logger.logWithTag(TAG, "onProgressChanged $newProgress")
        } else {
            webIndicator.visibility = View.GONE
            webIndicator.reset()
            webDelegate?.onLoadFinished(webView)
            // compareAndSet switches the flag once for each client instance, so only the first
            // completed load queues a check and later reloads reaching 100 do not.
            if (isChecked.compareAndSet(false, true) && webView != null) {
                // delayed white check, run only once
                val url = webView.originalUrl
                ThreadHelper.Instance.postDelayed({
                    val whiteCheckUtil =
                        webView.getExtraData("whiteChecker") as? WhiteCheckUtil
                    Logger.logWithTag("WhiteCheckUtil", "$whiteCheckUtil")
                    whiteCheckUtil?.performCheck(
                        webView,
                        WhiteCheckUtil.CheckScene.ON_PROGRESS_CHANGED,
                        url,
                        fusionRuntimeInfo
                    )
                }, 1000, TimeUnit.MILLISECONDS)
            }
        }
        super.onProgressChanged(webView, newProgress)
    }

    override fun onReceivedError(
        view: WebViewWrapper?,
        request: WebResourceRequest2,
        error: WebResourceError
    ) {
        Logger.log(this.javaClass.name + "  onReceivedError " + request.getUrl())
        // The indicator is hidden on any failed request, including subresources, but only
        // main-frame errors reach the parent handler.
        webIndicator.visibility = View.GONE
        if (request.isForMainFrame()) {
            super.onReceivedError(view, request, error)
        }
    }
}
