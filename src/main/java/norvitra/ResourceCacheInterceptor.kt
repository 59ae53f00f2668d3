/*
 * Answers WebView resource requests for GET URLs that the OfflineContext allows offline. It tries
 * cachedResponse first and then each of the context's interceptors. For each URL it records a hit
 * or a miss in FusionRuntimeInfo. Requests left unanswered, and any throwable, fall through to the
 * base client.
 */
package norvitra

import android.content.Context
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import app.hybrid.WebResourceRequest2
import wa.WebResourceResponse2
import gb.BaseWebViewClient as WebClient
import ic.FusionLog as Logger
import sb.OfflineContext
import ya.HybridWebView as WebView

class ResourceCacheInterceptor(private val context: OfflineContext, private val fusionRuntimeInfo: FusionRuntimeInfo): WebClient() {
    private val TAG = "ResourceCacheItem"

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest2?): WebResourceResponse2? {
        Logger.logWithTag(TAG, "shouldInterceptRequest enter ... ,url is " + request?.getUrl()?.toString())
        try {
            val url = request?.getUrl()?.toString()
            val method = request?.getMethod()?.uppercase()
            // The method is uppercased, so "get" also passes. A null request gives a null method
            // and skips straight to the miss.
            if ("GET" == method && context.canOpenOffline(view, url)) { // 非GET不做缓存
                val header = request?.getRequestHeaders()
                var ir: WebResourceResponse2? = null
                if (url != null) {
                    ir = cachedResponse(url, header, view?.getActivity())
                    // 走拦截处理
                    if (ir == null) {
                        val interceptors = context.interceptors
                        if (interceptors != null && !interceptors.isEmpty()) {
                            // The loop does not stop at the first answer; every interceptor runs
                            // and the last non-null response wins. If the first and third both
                            // answer, the third is served.
                            for (interceptor in interceptors) {
                                // This calls the deprecated view-and-request overload, whose
                                // default returns null unless an interceptor overrides it.
                                val irr = interceptor.intercept(view, request);
                                if (irr != null) {
                                    ir = irr
                                }
                            }
                        }
                    }
                    // Each lookup records exactly one hit or miss: a hit here, a miss below.
                    if (ir != null) {
                        fusionRuntimeInfo.recordHit(url)
                        return ir
                    }
                }
            }
            // Every request not answered above records one miss here.
            if (url != null) {
                fusionRuntimeInfo.recordMiss(url)
            }
        } catch (tr: Throwable) {
            // The throwable is printed and swallowed. A failure before recordMiss leaves that URL
            // with neither a hit nor a miss.
            tr.printStackTrace()
        }
        // Non-GET requests, blocked or unanswered URLs and failures all end here.
        return super.shouldInterceptRequest(view, request)
    }


    private fun cachedResponse(url: String, header: Map<String, String>?, context: Context?): WebResourceResponse2? {
        return null;
    }

    companion object {
        private var EXCEPTION_COUNT = 0;
    }
}
