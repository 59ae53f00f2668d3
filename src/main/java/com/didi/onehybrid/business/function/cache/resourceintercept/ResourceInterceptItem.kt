/*
 * Routes WebView resource requests through a chain of interceptors, records cache results for
 * preload statistics and runtime info, and injects a visibility-reporting script when a page
 * finishes. Only GET requests reach the chain; other methods, a null request, a null response or
 * any thrown error fall back to the base class. The interceptor list is rebuilt for each request:
 * configured interceptors first, then the offline interceptor when offline mode is on, then
 * memory-cache and network interceptors when both the view/URL and the MIME type are cacheable.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import android.text.TextUtils
import com.didi.onehybrid.business.preload.H5ResItem
import com.didi.onehybrid.business.preload.PreloadTask2
import com.didi.onehybrid.devmode.FusionRuntimeInfo
import app.hybrid.WebResourceRequest2
import app.hybrid.WebResourceResponse2
import app.io.MimeTypeUtils
import ya.WebView2
import ib.InterceptItemBase
import ic.HybridLog
import kb.RequestWrapper
import sb.SettingSupervisor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class ResourceInterceptItem(val settingSupervisor: SettingSupervisor, val fusionRuntimeInfo: FusionRuntimeInfo) : InterceptItemBase() {
    val TAG = "ResourceInterceptItem"

    override fun shouldInterceptRequest(view: WebView2?, request: WebResourceRequest2?): WebResourceResponse2? {
        val startTime = System.currentTimeMillis()
        val url = request?.url?.toString()
        // Stays empty when the URL is null, so checkMimeType then receives an empty string.
        var mimeType = ""
        var method = request?.method ?: ""
        HybridLog.logWithTag(TAG, "shouldInterceptRequest enter ... , method is $method ,url is $url")
        try {
            if (url != null) {
                mimeType = MimeTypeUtils.getMimeType(url) ?: ""
            }

            // The comparison ignores case, so "get" passes; a null method became "" and falls back
            // here without recording a duration.
            if (!method.equals("GET", true)) {
                HybridLog.logWithTag(TAG, "can not intercept request ,because this request is not GET ... ")
                return super.shouldInterceptRequest(view, request)
            }

            // toMutableList makes a new list, so the additions below change only this request's
            // chain.
            val interceptors = settingSupervisor.getInterceptors().toMutableList()
            if (settingSupervisor.isOfflineOpen()) {
                var offlineInterceptor = settingSupervisor.getOfflineInterceptor()
                if (offlineInterceptor != null) {
                    interceptors.add(offlineInterceptor)
                }

            }
            // Memory cache is added ahead of network, and both come after any offline interceptor.
            if (settingSupervisor.isCacheable(view, url) && checkMimeType(mimeType)) {
                interceptors.add(MemoryCacheInterceptor())
                interceptors.add(NetworkInterceptor())
            }

            if (request != null) {
                val requestWrapper = RequestWrapper(request)
                val response =
                    InterceptorChain(interceptors, 0, requestWrapper).proceed(requestWrapper)

                // Preload statistics: record resources served for the current page
                try {
                    val task = PreloadTask2
                    // TextUtils.isEmpty also rules out a null URL, which the url!! below depends
                    // on.
                    if (task.isEnabled() && !TextUtils.isEmpty(url) && response != null) {
                        val pageKey = task.getPageKey(fusionRuntimeInfo.getPageInfo().getPageUrl())
                        if (task.isPreloaded(pageKey)) {
                            // On a preloaded page, statuses 3 and 2 are recorded with the body
                            // size, or 0 when there are no bytes. Otherwise only status 2 is
                            // queued as pending under the page key.
                            if (response.getCacheStatus() == 3 || response.getCacheStatus() == 2) {
                                task.recordResource(
                                    pageKey,
                                    url!!,
                                    response.getResponseBytes()?.size ?: 0,
                                    response.getCacheStatus()
                                )
                            }
                        } else if (response.getCacheStatus() == 2) {
                            // Several requests for the same page can arrive at once, so the shared
                            // map hands them all a single queue.
                            val queue = task.pendingResources().getOrCreate(pageKey) {
                                ConcurrentLinkedQueue<H5ResItem>()
                            }
                            queue?.add(H5ResItem(url, response.getResponseBytes()?.size ?: 0))
                        }
                    }
                } catch (e: Exception) {
                    // Statistic errors are only logged and never change the response that is
                    // returned.
                    HybridLog.logWithTag("[PreLoadBackground]", "add stat err: ${e.message}")
                }
                // A null response is recorded as status 4.
                fusionRuntimeInfo.recordResourceStatus(url, if (response != null) response.getCacheStatus() else 4)
                request.getRequestStats()?.addDuration(System.currentTimeMillis() - startTime)
                // The duration is already added above, so this path returns without reaching the
                // later addDuration.
                return response ?: super.shouldInterceptRequest(view, request)
            }
        } catch (e: Throwable) {
            HybridLog.logWithTag(TAG, "intercept request error:**************************${e.message} ")
            e.printStackTrace()
        }
        // Reached after a thrown error or when the request is null.
        request?.getRequestStats()?.addDuration(System.currentTimeMillis() - startTime)
        return super.shouldInterceptRequest(view, request)
    }
    
    override fun onPageFinished(view: WebView2?, url: String?) {
        super.onPageFinished(view, url)
        if (url.isNullOrEmpty()) return
        if (view == null) return
        if (!PreloadTask2.isEnabled()) return
        
        // These checks use the raw page URL, while interception keys statistics with getPageKey.
        if (!PreloadTask2.isPreloaded(url) && !PreloadTask2.isReported(url)) {
            HybridLog.logWithTag("[PreLoadBackground]", "onPageFinished for $url")
            
            // Reports to PreLoadRateEvent once the page content looks visible (or after a timeout)
            val injectJs = """(function(url) {
 try {
   if (window.__android_final_visible_injected_debug__) {
     return;
   }
   window.__android_final_visible_injected_debug__ = true;
   function safeNotify(reason) {
     try {
       if (window.__android_final_visible_notified_debug__) return;
       window.__android_final_visible_notified_debug__ = true;
       try { if (window.PreLoadRateEvent && PreLoadRateEvent.onLoad) PreLoadRateEvent.onLoad(reason || 'none', url || ''); } catch(e) {  }
     } catch(e) {
     } finally {
       try { if (mo) mo.disconnect(); } catch(e){}
       try { clearTimeout(timeoutId); } catch(e){}
     }
   }
   function looksLikeVisible() {
     try {
       if (document.body && document.body.children.length > 0) return true;
       if (document.documentElement && (document.documentElement.textContent || '').trim().length > 20) return true;
       if (document.body && document.body.getBoundingClientRect) {
         var r = document.body.getBoundingClientRect();
         if ((r.width && r.width>2) || (r.height && r.height>2)) return true;
       }
     } catch(e){}
     return false;
   }
   var mo;
   try {
     mo = new MutationObserver(function(mutations) {
       try {
         if (looksLikeVisible()) {
           setTimeout(function() { safeNotify('mutation'); }, 80);
         }
       } catch(e){  }
     });
     mo.observe(document.documentElement || document, { childList: true, subtree: true });
   } catch(e) {  }
   // ultimate timeout fallback
   var timeoutId = setTimeout(function() {
     safeNotify('timeout');
   }, 3000);
 } catch(err) {  }
})("$url");""".trimIndent()
            
            // The script sets window flags, so one window notifies at most once even if it is
            // injected again. The null callback ignores the result.
            view.evaluateJavascript(injectJs, null)
        }
    }

    /**
     * Reads first to skip the factory when an entry exists. On a race, putIfAbsent returns the
     * winner's value, so every caller gets the same instance and a losing created value is
     * dropped.
     */
    private fun <K, V> ConcurrentHashMap<K, V>.getOrCreate(key: K, factory: () -> V): V {
        val existing = this[key]
        if (existing != null) {
            return existing
        }
        val created = factory()
        return putIfAbsent(key, created) ?: created
    }

    /**
     * Logs the type and delegates to the supervisor. A null or empty type is passed through
     * unchanged.
     */
    fun checkMimeType(mimeType: String?): Boolean {
        HybridLog.logWithTag(
            TAG, "request url mimeType is $mimeType"
        )
        return settingSupervisor.isCacheableMime(mimeType)
    }


}
