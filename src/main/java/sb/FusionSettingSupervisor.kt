/*
 * Combines engine-wide defaults from FusionEngine with optional business settings to answer each
 * web-view question: user agent, headers, URL rewriting, interception, mime types, offline
 * interceptors and bridge dispatch. The constructor registers the engine's bridge invoke, then the
 * optional bridge setting, and loads a comma-separated hook whitelist from remote config. Mime
 * types and interceptors are built on first request and cached in instance fields, so later
 * changes in the engine or settings are not picked up. Bridge messages go to every registered
 * invoke in registration order.
 */
package sb

import android.content.Context

import com.didi.onehybrid.BridgeInvoke
import com.didi.onehybrid.jsbridge.InvokeMessage

import ic.FusionLog as Logger

import norvitra.ResourceInterceptor

import mc.RemoteConfig

/**
 * Every setting may be null; each method then falls back to the engine value or skips the business
 * contribution.
 */
class FusionSettingSupervisor(
    // 离线包设置
    private val resourceSetting: ResourceSetting?,
    // 其他业务方设置
    private val fusionBusinessSetting: FusionBusinessSetting?,
    // 离线包下载组件设置
    private val offlineBundleSetting: OfflineBundleSetting?,
    // web的jsbridge设置
    private val bridgeSetting: BridgeSetting?
) {

    private val TAG = "FusionSettingSupervisor"

    /**
     * Substrings checked by matchesHookUrl, filled only once in init.
     */
    private val mHookUrlList = mutableListOf<String>()
    private val bridgeInvokes = mutableListOf<BridgeInvoke>()
    private val mInterceptor = mutableListOf<ResourceInterceptor>()

    private var mOfflineInterceptor : ResourceInterceptor? = null

    /**
     * An empty set means not yet computed; because defaultMimeType is non-empty, the cache is
     * filled at most once.
     */
    private var cacheMimeType: Set<String> = emptySet()

    // 是否关闭拦截弹窗
    var closeInterceptRemind = false

    private var mOfflineOpen = false

    init {
        // FusionEngine的bridge设置
        bridgeInvokes.add(com.didi.onehybrid.FusionEngine.instance.bridgeInvoke())
        // 业务方的bridge设置
        bridgeSetting?.apply {
            // Added after the engine invoke, so it sees each message second.
            bridgeInvokes.add(this)
        }
        val whiteListInterceptor = RemoteConfig.getConfig("fusion_url_protocol_hook", "whitelist_android", "")
        // Skipping an empty value matters: splitting "" would yield [""], and contains("") is true
        // for every URL.
        if (whiteListInterceptor.isNotEmpty()) {
            // The pieces are not trimmed, so "a.com, b.com" stores " b.com" with a leading space.
            mHookUrlList.addAll(whiteListInterceptor.split(",").toList())
        }
    }

    fun reportPerformance(url: String, performance: org.json.JSONObject) {
        fusionBusinessSetting?.reportPerformance(url, performance)
    }

    fun getDefaultUserAgent(): String {
        return com.didi.onehybrid.FusionEngine.instance.environment().userAgent()
    }

    fun setOfflineOpen(open: Boolean) {
        mOfflineOpen = open
    }

    /**
     * A non-null offlineBundleSetting decides alone; the engine is asked only when it is null.
     */
    fun isOfflineUrl(url: String): Boolean {
        if (offlineBundleSetting != null) {
            return offlineBundleSetting.isOfflineUrl(url)
        }
        return com.didi.onehybrid.FusionEngine.instance.environment().isOfflineUrl(url)
    }


    fun shouldInterceptUrl(context: Context, url: String): Boolean {
        val intercept = com.didi.onehybrid.FusionEngine.instance.webSetting()
            .shouldIntercept(context, url)
        val abIshould = fusionBusinessSetting?.shouldIntercept(
            context,
            url
        ) ?: false
        // Both checks always run; either one returning true intercepts the URL.
        return intercept || abIshould
    }

    fun getMimeTypes(): Set<String> {
        // 触发cacheMimeType的初始化
        isMimeTypeAllowed("mimeType: String")
        return cacheMimeType
    }

    fun shouldOverrideUrl(view: ya.HybridWebView?, url: String?): Boolean {
        val intercept =
            com.didi.onehybrid.FusionEngine.instance.resourceConfig().shouldOverride(view, url)
        // The engine result is computed but used only when resourceSetting is null; otherwise the
        // business answer wins outright.
        val abIntercept = resourceSetting?.shouldOverride(view, url) ?: intercept
        return abIntercept
    }

    fun getSdkVersion(): String {
        return com.didi.onehybrid.FusionEngine.instance.environment().sdkVersion()
    }

    /**
     * The cache is the union of defaultMimeType, engine and business offline types, and engine and
     * business general types; for example, "text/css" is allowed through the defaults alone.
     */
    fun isMimeTypeAllowed(mimeType: String): Boolean {
        if (cacheMimeType.isEmpty()) {
            val mimeTypeSet = mutableSetOf<String>()
            mimeTypeSet.addAll(com.didi.onehybrid.FusionEngine.instance.resourceConfig().mimeTypes())
            resourceSetting?.mimeTypes()?.apply {
                mimeTypeSet.addAll(this)
            }

            // offlineMimeType is a copy of the shared companion set, so the addAll calls below
            // only affect this instance.
            val offlineMimeType = defaultMimeType.toMutableSet()
            offlineMimeType.addAll(com.didi.onehybrid.FusionEngine.instance.resourceConfig().offlineMimeTypes())
            resourceSetting?.offlineMimeTypes()?.apply {
                offlineMimeType.addAll(this)
            }

            cacheMimeType = offlineMimeType union mimeTypeSet
        }
        return mimeType in cacheMimeType
    }

    fun getWebUserAgent(): String {
        var userAgent = com.didi.onehybrid.FusionEngine.instance.webSetting().userAgent()
        val businessAgent = fusionBusinessSetting?.userAgent()
        businessAgent?.let {
            // Joined with one space, e.g. "EngineUA" plus "Biz/1.0" gives "EngineUA Biz/1.0"; a
            // null business agent leaves the engine value unchanged.
            userAgent = "$userAgent $it"
        }
        return userAgent
    }

    fun dispatchInvoke(invokeMessage: InvokeMessage) {
        for (invoke in bridgeInvokes) {
            invoke.handleInvoke(invokeMessage)
        }
    }

    fun getOfflineOpen(): Boolean {
        return mOfflineOpen
    }

    fun dispatchResult(invokeMessage: InvokeMessage) {
        for (invoke in bridgeInvokes) {
            invoke.handleResult(invokeMessage)
        }
    }

    fun getBridgeVersion(): String {
        return com.didi.onehybrid.FusionEngine.instance.environment().bridgeVersion()
    }

    fun getHeaders(): Map<String, String> {
        val headers = com.didi.onehybrid.FusionEngine.instance.webSetting().headers()
        fusionBusinessSetting?.headers()?.apply {
            // Business headers overwrite engine headers with the same key, writing into the map
            // the engine returned.
            headers.putAll(this)
        }
        return headers
    }

    fun matchesHookUrl(url: String?): Boolean {
        var hook = false
        for (hookUrl in mHookUrlList) {
            // Plain substring match; a null URL or an empty list gives false.
            if (url?.contains(hookUrl) == true) {
                hook = true
                break
            }
        }
        return hook
    }

    fun collectOfflineInterceptors(): List<ResourceInterceptor> {
        // Built only while empty; if both sources return null, the list stays empty and is rebuilt
        // on every call.
        if (mInterceptor.isEmpty()) {
            val originOfflineInterceptor =
                com.didi.onehybrid.FusionEngine.instance.resourceConfig().interceptor()
            originOfflineInterceptor?.let {
                // The contains checks keep the same instance from being added twice when engine
                // and business return one object.
                if (!mInterceptor.contains(it)) {
                    mInterceptor.add(it)
                }
            }
            val abOfflineInterceptor = resourceSetting?.interceptor()
            abOfflineInterceptor?.let {
                if (!mInterceptor.contains(it)) {
                    mInterceptor.add(it)
                }
            }
        }
        return mInterceptor
    }

    /**
     * 离线包开关
     */
    fun isOfflineBundleEnabled(): Boolean {
        // A non-null resourceSetting decides alone, even when its answer is false.
        resourceSetting?.apply {
            return isOfflineEnabled()
        }
        return com.didi.onehybrid.FusionEngine.instance.resourceConfig().isOfflineEnabled()
    }

    fun rewriteUrl(url: String): String {
        var rewriteUrl: String =
            com.didi.onehybrid.FusionEngine.instance.webSetting().rewriteUrl(url)
        // Chained: the business rewrite receives the engine's output, not the original URL.
        rewriteUrl = fusionBusinessSetting?.rewriteUrl(rewriteUrl) ?: rewriteUrl
        return rewriteUrl
    }

    fun offlineInterceptorOrDefault(): ResourceInterceptor? {
        // Cached once non-null; if both sources return null, they are queried again on each call,
        // and the result is logged on every call.
        if(mOfflineInterceptor == null){
            mOfflineInterceptor = offlineBundleSetting?.offlineInterceptor() ?: com.didi.onehybrid.FusionEngine.instance.environment().offlineInterceptor()
        }
        Logger.logWithTag(TAG,"OfflineInterceptor is $mOfflineInterceptor")
        return mOfflineInterceptor
    }

    fun getOfflineCacheCount(): Int {
        return com.didi.onehybrid.FusionEngine.instance.environment().offlineCacheCount()
    }

    companion object {
        /**
         * Baseline script, image, style and binary types, always included in the offline part of
         * the mime cache.
         */
        private val defaultMimeType : MutableSet<String> =
            mutableSetOf(
                "application/javascript",
                "application/ecmascript",
                "application/x-ecmascript",
                "application/x-javascript",
                "text/ecmascript",
                "text/javascript",
                "text/javascript1.0",
                "text/javascript1.1",
                "text/javascript1.2",
                "text/javascript1.3",
                "text/javascript1.4",
                "text/javascript1.5",
                "text/jscript",
                "text/livescript",
                "text/x-ecmascript",
                "text/x-javascript",
                "image/gif",
                "image/jpeg",
                "image/png",
                "image/bmp",
                "image/webp",
                "image/tiff",
                "image/vnd.microsoft.icon",
                "image/x-icon",
                "text/css",
                "application/octet-stream"
            )
    }

}
