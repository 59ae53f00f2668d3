/*
 * Drives a hybrid WebView's page lifecycle to record load metrics and send fusion URLs to offline
 * loading. onPageStarted blocks network images when offline bundles are enabled, resets the
 * per-page flag, injects the window.FKMetrics script and starts render timing. onPageFinished
 * unblocks images and, once per page, ends render timing, re-injects FKMetrics and two seconds
 * later asks FKConfig to send performance timing. shouldOverrideUrlLoading goes through
 * interceptUrl, which reads or parses and caches a fusion URL's query, sets the offline flag on
 * BusinessSetting and loads the URL itself when offline is open.
 */
package ib

import android.app.Activity
import android.graphics.Bitmap
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import com.didichuxing.omega.sdk.Omega
import app.hybrid.CrashDetail
import app.hybrid.ValueCallback2
import app.io.FusionUrlUtil
import hb.EngineHolder
import ic.FusionLog
import kc.UrlMapStore
import sb.BusinessSetting
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import ya.FusionWebView

class BusinessWebClient(private val context: BusinessSetting, private val fusionRuntimeInfo: FusionRuntimeInfo) : FusionWebClient() {

    private val logTag = "OthersItem"
    /**
     * Caps the extra FKMetrics injections made from onProgressChanged at five for the whole life
     * of this client, since it is decremented but never reset.
     */
    private val injectJsTime = AtomicInteger(5)
    /**
     * Set on the first onPageFinished of a page and cleared in onPageStarted, so the finish-time
     * work runs once per page even if finish fires repeatedly.
     */
    private val injectRecord = AtomicBoolean(false)

    override fun shouldOverrideUrlLoading(view: FusionWebView?, url: String?): Boolean {
        ic.FusionLog.logWithTag(logTag, "shouldOverrideUrlLoading(url) enter ... , url is : $url")
        // A null from interceptUrl means the URL was not handled here, so the default handling
        // decides; true means the client loaded it itself and the WebView's own load is cancelled.
        return interceptUrl(url, view) ?: super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageFinished(view: FusionWebView?, url: String?) {
        if (context.isOfflineBundleEnabled() && null != view) {
            // Undoes the image blocking set in onPageStarted, so images load only after the page
            // itself has finished.
            view.webSettings?.setBlockNetworkImage(false)
        }
        // compareAndSet makes the check and the set one step, so only one finish per page passes
        // even if finish callbacks overlap.
        if (injectRecord.compareAndSet(false, true)) {
            fusionRuntimeInfo.getRenderInfo().markRenderEnd()
            // Hand the page's performance timing to FKConfig once the page has settled
            view?.view?.postDelayed({
                try {
                    // Backslashes are escaped before quotes so the added backslashes are not
                    // doubled again; for example a'b becomes a\'b and stays inside the
                    // single-quoted JS string.
                    val escapedUrl = url?.replace("\\", "\\\\")?.replace("'", "\\'")
                    view?.evaluateJavascript("javascript:FKConfig.sendPerformance('${escapedUrl}',JSON.stringify(window.performance.timing),JSON.stringify(window.performance.getEntriesByName('first-contentful-paint')),window.performance.timeOrigin)",
                            object : ValueCallback2<String> {
                                override fun defaultValue(): Any? {
                                    return "null"
                                }

                                override fun onReceiveValue(value: String?) {
                                    // Runs whatever the script returns, telling the engine that
                                    // the performance report was attempted.
                                    FusionEngine.onPerformanceReported(EngineHolder.engine())
                                }
                            })

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }, 2000)
            // Injects FKMetrics again after render end is marked, so the page sees the finished
            // render time and not only the value set at page start.
            FusionUrlUtil.evaluateScript(view, buildFkMetricsScript(fusionRuntimeInfo.getRenderInfo().markRenderEnd()))

            ic.FusionLog.logWithTag(logTag, "FKMetrics load.....,onPageFinished")
        }
        super.onPageFinished(view, url)
    }

    /**
     * Fills a self-invoking script that sets window.FKMetrics from the render time and the
     * runtime's extra params. Missing text params become the string null, and missing numeric ones
     * become -1. Only webviewLoadTime is written without quotes. Any throw yields an empty string.
     */
    private fun buildFkMetricsScript(url: String?): String {
        var retInject: String
        try {
            val webviewLoadTime = fusionRuntimeInfo.getRenderInfo().getRenderTime()
            val behavior_id = fusionRuntimeInfo.getExtraParams().get("behavior_id") ?: "null"
            val launch_state = fusionRuntimeInfo.getExtraParams().get("launch_state") ?: -1
            val net_state = fusionRuntimeInfo.getExtraParams().get("net_state") ?: -1
            val brand = fusionRuntimeInfo.getExtraParams().get("brand") ?: "null"
            val async_load = fusionRuntimeInfo.getExtraParams().get("async_load") ?: -1
            val login_state = fusionRuntimeInfo.getExtraParams().get("login_state") ?: -1
            val prior_start_web = fusionRuntimeInfo.getExtraParams().get("prior_start_web") ?: -1
            retInject = String.format("""javascript:(function () { 
                             window.FKMetrics={}; 
                              window.FKMetrics.webviewLoadTime = %s;
                               window.FKMetrics.behavior_id='%s'; 
                               window.FKMetrics.launch_state='%s'; 
                               window.FKMetrics.net_state='%s'; 
                               window.FKMetrics.brand='%s'; 
                               window.FKMetrics.async_load='%s'; 
                               window.FKMetrics.login_state='%s'; 
                               window.FKMetrics.prior_start_web='%s'; 
                              })();""",
                    webviewLoadTime, behavior_id, launch_state, net_state, brand, async_load, login_state, prior_start_web
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            retInject = ""
        }
        return retInject
    }

    override fun onRenderProcessGone(view: FusionWebView?, detail: CrashDetail): Boolean {
        try {
            // Finishing the activity is only possible when the view is attached to one; otherwise
            // the crash is logged as unhandled.
            val ret: Boolean = view != null && view.getActivity() != null
            val params: MutableMap<String, Any> = HashMap()
            if (ret) {
                // Finishing is posted to the view's thread, and skipped if the activity is already
                // finishing.
                view!!.view!!.post(Runnable {
                    val activity: Activity? = view.getActivity()
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish()
                    }
                })
                FusionLog.logWithTag("onRenderProcessGone", "true ----" + detail.crashReason)
                params["return_value"] = 1
                Omega.trackEvent("tech_webview_crash", null, params)
                // Returning true reports the crash as handled here, so super is not consulted.
                return true
            }
            FusionLog.logWithTag("onRenderProcessGone", "false")
            params["return_value"] = 0
            Omega.trackEvent("tech_webview_crash", null, params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Reached when there is no view or activity, or when tracking threw.
        return super.onRenderProcessGone(view, detail)
    }

    override fun onPageStarted(view: FusionWebView?, url: String?, favicon: Bitmap?) {
        if (context.isOfflineBundleEnabled() && null != view) {
            view.webSettings?.setBlockNetworkImage(true)
        }
        // Re-arms the once-per-page finish block for the page now starting.
        injectRecord.set(false)
        FusionUrlUtil.evaluateScript(view, buildFkMetricsScript(url))

        url?.apply {
            fusionRuntimeInfo.startRender(this)

        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onProgressChanged(view: FusionWebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val system_dispatch = fusionRuntimeInfo.getExtraParams().get("scheme_dispatch")
        // Injects only when the scheme_dispatch extra is exactly true, and only while the shared
        // counter is above zero.
        if (null != system_dispatch && system_dispatch == true && injectJsTime.get() > 0) {
            FusionUrlUtil.evaluateScript(view, buildFkMetricsScript(fusionRuntimeInfo.getRenderInfo().markRenderEnd()))
            injectJsTime.decrementAndGet()
        }
    }

    /**
     * 判断URL是否需要拦截
     *
     * @param url       url
     * @param webView   webView
     */
    @Suppress("UNCHECKED_CAST")
    private fun interceptUrl(url: String?, webView: FusionWebView?): Boolean? {

        // Only fusion URLs are considered; anything else returns null so the default loading
        // decides.
        if (null != url && FusionUrlUtil.isFusionUrl(url)) {
            fusionRuntimeInfo.clearResourceRecords()
            // Parsed query maps are cached by full URL. An empty query is never stored, so such
            // URLs are parsed again on every load.
            var params = UrlMapStore.getUrlMaps()[url] ?: mapOf<String, String>()
            try {
                if (params.isEmpty()) {
                    val res = FusionUrlUtil.parseUrl(url)
                    // Parses the query only when the second part of the parsed pair is non-null
                    // and non-empty.
                    if (!(res.second?.isEmpty() ?: true)) {
                        params = FusionUrlUtil.parseQuery(res.second!!)
                        UrlMapStore.getUrlMaps()[url] = params as Map<String?, String?>
                    }
                }
                FusionEngine.getInstance().getUrlChecker().onLoadEvent(url, params)
                val status = params["fusion_close_off_mode"]
                // fusion_close_off_mode=1 forces offline off, whatever isOfflineUrl would say.
                if (null != status && "1" == status) {
                    context.setOfflineOpen(false)
                } else {
                    val offlineOpen = context.isOfflineUrl(url)
                    context.setOfflineOpen(offlineOpen)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // If parsing threw before setOfflineOpen ran, the flag left over from an earlier URL
            // decides here.
            if (context.isOfflineOpen()) {
                webView?.apply {
                    loadUrl(url)
                }
                return true

            }
        }
        // Null rather than false lets the caller fall back to super.shouldOverrideUrlLoading.
        return null
    }
}
