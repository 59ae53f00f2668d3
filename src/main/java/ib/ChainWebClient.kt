/*
 * Links hybrid web view callbacks into a chain of responsibility. Each ChainWebClient holds an
 * optional next link, and every open method by default passes its arguments unchanged to that
 * link. A subclass overrides only the callbacks it cares about, and either handles the event or
 * calls super to pass it on. Past the last link the defaults apply: null for interceptions, false
 * for most Boolean callbacks, true for onJsPrompt, and nothing for Unit callbacks.
 */
package ib

import android.graphics.Bitmap
import android.net.Uri
import com.didi.onehybrid.api.wrapper.IConsoleMessage
import app.hybrid.FileChooserRequest as FileChooserParams
import app.hybrid.JsPromptResult
import app.hybrid.JsResult
import app.hybrid.RenderProcessGoneDetail2 as RenderProcessGoneDetail
import app.hybrid.ValueCallback2
import app.hybrid.WebError
import app.hybrid.WebResourceRequest2
import app.hybrid.Response2 as WebResponse
import ya.HybridWebView as WebViewWrapper

/**
 * 自定义链式调度流程环，以便实现按照用户接入顺序来按顺序执行
 *
 */
abstract class ChainWebClient {
    private val TAG = "FunctionItem"
    /**
     * Protected so subclasses can call the next link directly. Null marks the end of the chain.
     */
    protected var nextOrNull: ChainWebClient? = null

    /**
     * Replaces any earlier link rather than inserting one. To build A then B then C, call
     * A.setNext(B) and then B.setNext(C).
     */
    fun setNext(next: ChainWebClient) {
        this.nextOrNull = next
    }

    open fun shouldInterceptUrl(
        view: WebViewWrapper?,
        url: String?
    ): WebResponse? {
        // A link that returns a non-null response without calling super stops the chain. A null at
        // the end means no link supplied a response.
        return nextOrNull?.shouldInterceptUrl(view, url)
    }

    open fun shouldInterceptRequest(
        view: WebViewWrapper?,
        request: WebResourceRequest2?
    ): WebResponse? {
        return nextOrNull?.shouldInterceptRequest(view, request)
    }

    open fun shouldOverrideUrl(
        view: WebViewWrapper?,
        url: String?
    ): Boolean {
        // At the end of the chain this yields false, so an unhandled URL is not overridden.
        return nextOrNull?.shouldOverrideUrl(view, url) ?: false
    }

    open fun onReceivedHttpError(view: WebViewWrapper?, request: WebResourceRequest2, errorResponse: WebResponse) {
        nextOrNull?.onReceivedHttpError(view, request, errorResponse)
    }

    open fun openFileChooser(uploadMsg: ValueCallback2<Uri>, acceptType: String?, capture: String?) {
        nextOrNull?.openFileChooser(uploadMsg, acceptType, capture)
    }

    open fun onPageFinished(view: WebViewWrapper?, url: String?) {
        nextOrNull?.onPageFinished(view, url)
    }

    open fun shouldOverrideRequest(
        view: WebViewWrapper?, request: WebResourceRequest2
    ): Boolean {
        return nextOrNull?.shouldOverrideRequest(view, request) ?: false
    }

    open fun onConsoleMessage(consoleMessage: IConsoleMessage?): Boolean {
        return nextOrNull?.onConsoleMessage(consoleMessage) ?: false
    }


    open fun onJsPrompt(
        view: WebViewWrapper?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        // Unlike the other Boolean callbacks, the end of the chain yields true here. With a single
        // link that does not override this method, a prompt is reported as handled.
        return nextOrNull?.onJsPrompt(view, url, message, defaultValue, result) ?: true
    }

    open fun onPageStarted(view: WebViewWrapper?, url: String?, favicon: Bitmap?) {
        nextOrNull?.onPageStarted(view, url, favicon)
    }

    open fun onLoadResource(view: WebViewWrapper?, url: String?) {
        nextOrNull?.onLoadResource(view, url)
    }


    open fun onRenderProcessGone(view: WebViewWrapper?, detail: RenderProcessGoneDetail): Boolean {
        return nextOrNull?.onRenderProcessGone(view, detail) ?: false
    }

    open fun onReceivedTitle(view: WebViewWrapper?, title: String?) {
        nextOrNull?.onReceivedTitle(view, title)
    }

    open fun onJsAlert(
        view: WebViewWrapper?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        return nextOrNull?.onJsAlert(view, url, message, result) ?: false
    }

    open fun onJsConfirm(
        view: WebViewWrapper?,
        url: String?,
        message: String?,
        result: JsResult
    ): Boolean {
        return nextOrNull?.onJsConfirm(view, url, message, result) ?: false
    }

    /**
     * Each link sees the same newProgress value, because the default never alters arguments.
     */
    open fun onProgressChanged(view: WebViewWrapper?, newProgress: Int) {
        nextOrNull?.onProgressChanged(view, newProgress)
    }

    open fun onShowFileChooser(
        webView: WebViewWrapper?,
        filePathCallback: ValueCallback2<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        return nextOrNull?.onShowFileChooser(webView, filePathCallback, fileChooserParams) ?: false
    }

    /**
     * This overload and the request-based one below forward separately. A subclass that overrides
     * only one of them does not see the other's calls.
     */
    open fun onReceivedError(view: WebViewWrapper?, errorCode: Int, description: String?, failingUrl: String?) {
        nextOrNull?.onReceivedError(view, errorCode, description, failingUrl)
    }

    open fun onReceivedError(view: WebViewWrapper?, request: WebResourceRequest2, error: WebError) {
        nextOrNull?.onReceivedError(view, request, error)
    }
}
