/*
 * Rewrites H5 page URLs and bridge request parameters from remote experiment settings, and reports
 * page loads. The lazily built singleton registers a callback whose collect() reloads two
 * experiments into shared mutable fields: a JSON map of per-URL rules for web pages, and one
 * remove/add list pair for bridge parameters. rewriteUrl first picks the rule entry matching the
 * URL and stores its lists, then rebuilds the query from those fields. filterBridgeParams blanks
 * the removed keys and adds location values. Until collect() has run, both flags stay false and
 * every input is returned unchanged.
 */
package com.didi.sdk.foundation.hybrid

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.hybrid.model.HybridModel
import com.didi.sdk.foundation.hybrid.model.WebParamHandled
import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import xn.BridgeReporter

class WebUtils private constructor() {

    companion object {

        @JvmStatic
        val instance: WebUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WebUtils() }

        private const val DRIVER_H5_PARAMS_REPORT_KEY_CONFIG = "config"

        private const val H5_HAS_LOAD = 0
        private const val H5_PRE_LOAD = 1

        @JvmStatic
        fun reportHasLoad(url: String?) {
            reportLoad(url, H5_HAS_LOAD)
        }

        @JvmStatic
        fun reportPreLoad(url: String?) {
            reportLoad(url, H5_PRE_LOAD)
        }

        @JvmStatic
        private fun reportLoad(url: String?, type: Int) {
            // Reports only when the toggle exists and allows it, and the URL is http or https; the
            // type is 0 for a finished load and 1 for a preload.
            val experiment =
                Apollo.getToggle("hhdriver_h5_common_params_report")?.takeIf { it.allow() }
            experiment?.takeIf { URLUtil.isNetworkUrl(url) }
                ?.also {
                    val uri = Uri.parse(url)
                    BridgeReporter.reportCommonParams(type, uri.host, uri.path, HybridModel.formatUrl(url) )
                }
        }

        /**
         * Returns the input unchanged if parsing throws. When the remove list is non-empty, the
         * query is cleared and rebuilt with one value per kept name, the first one. For example,
         * with remove ["b"], "a=1&b=2&a=3" becomes "a=1".
         */
        private fun applyQueryRules(removeConfig: List<String>?, addConfig: List<String>?, url: String?): String? {
            val uri = try { Uri.parse(url) } catch (_: Throwable) { null } ?: return url
            val removeSet = mutableListOf<String>().apply { removeConfig?.also { addAll(it) } }
            val addSet = mutableListOf<String>().apply { addConfig?.also { addAll(it) } }
            val builder = uri.buildUpon()

            removeSet.takeIf { it.isNotEmpty() }?.also { r ->
                uri.queryParameterNames.also { keys ->
                    builder.clearQuery()
                    keys.forEach {
                        if (!r.contains(it)) {
                            builder.appendQueryParameter(it, uri.getQueryParameter(it))
                        }
                    }
                }
            }

            // Names are checked against the original query, not the rebuilt one. So a name that
            // was present and then removed is not added back. Only "lat" and "lng" produce values;
            // any other name is skipped.
            addSet.takeIf { it.isNotEmpty() }?.toSet()?.also { a ->
                val keys = uri.queryParameterNames
                a.forEach {
                    if (keys.none { k -> k == it }) {
                        when (it) {
                            "lat" -> LocationProvider.getInstance().getLatitude()
                            "lng" -> LocationProvider.getInstance().getLongitude()
                            else -> null
                        }?.also { v -> builder.appendQueryParameter(it, v.toString()) }
                    }
                }
            }

            return builder.build().toString()
        }

        @JvmStatic
        fun shouldSkipUris(uris: Array<Uri>?): Boolean {
            // Returns false only when the array is null or empty on a Xiaomi device running API
            // 28.
            return (uris != null && uris.isNotEmpty()) || !isXiaomiSdk28()
        }

        private fun isXiaomiSdk28(): Boolean {
            return Build.VERSION.SDK_INT == 28 && "Xiaomi" == Build.BRAND
        }
    }


    private var isAllow: Boolean = false
    private var webConfig: String? = null
    // 从h5配置中获取的删除请求参数,供自身模块发请求时使用
    private var bridgeRemoveConfig: List<String>? = null
    // 从h5配置中获取的添加请求参数,供自身模块发请求时使用
    private var bridgeAddConfig: List<String>? = null
    // 从h5配置中获取的删除请求参数,供打开h5时使用
    private var webRemoveConfig: List<String>? = null
    // 从h5配置中获取的添加请求参数,供打开h5时使用
    private var webAddConfig: List<String>? = null
    // 默认存储请求参数
    private var LocationConfig: List<String>? = listOf("lat", "lng")

    private var isBridgeAllow: Boolean = false

    /**
     * Each experiment sets its own flag. An invalid experiment clears the flag but keeps the lists
     * parsed earlier.
     */
    private fun loadConfig() {
        val experiment = HybridSpiDepsApi.getExperiment("hhdriver_h5_params_config")
        val exp = experiment.takeIf { it.isValid }
        exp?.experiment?.also { e ->
            isAllow = true
            webConfig = e.getParam("config", "{}") ?: ""
        } ?: run {
            isAllow = false
        }

        val bridgeExperiment = HybridSpiDepsApi.getExperiment("hhdriver_h5_bridge_params")
        val bridgeExp = bridgeExperiment.takeIf { it.isValid }
        bridgeExp?.experiment?.also { e ->
            isBridgeAllow = true
            val bridgeconfig = e.getParam("config", "{}") ?: ""
            parseConfig(bridgeconfig)
        } ?: run {
            isBridgeAllow = false
        }
    }

    init {
        // Only the web config key is registered, but collect() reloads the bridge experiment as
        // well.
        HybridSpiDepsApi.registerCallback(
            "hhdriver_h5_params_config",
            object : HybridSpiDepsApi.SensorCollector {
                override fun collect() {
                    loadConfig()
                }
            }
        )
    }

    /**
     * An empty string leaves the previous bridge lists in place.
     */
    private fun parseConfig(bridgeConfig: String?) {
        if (!TextUtils.isEmpty(bridgeConfig)) {
            val webParamHandled = Gson().fromJson(bridgeConfig, WebParamHandled::class.java)
            bridgeRemoveConfig = webParamHandled?.remove
            bridgeAddConfig = webParamHandled?.add
        }
    }

    private fun findConfigFor(url: String?): String {
        // 解析H5配置
        var res: JSONObject? = null
        val config = try { JSON.parseObject(webConfig) }catch (_: Exception) { null }

        config?.also { cfg ->
            var matchedKey: String? = ""
            val uri = Uri.parse(url)
            val tmpUri = buildUriCandidates(uri)
            for (e in tmpUri) {
                for (k in cfg.keys) {
                    if (e == k) {
                        matchedKey = k
                    }
                }
                if (matchedKey?.isNotEmpty() == true) {
                    break
                }
            }
            // Only a JSONObject value counts as a match; any other value type leaves res null.
            when (cfg[matchedKey]) {
                is JSONObject -> res = cfg[matchedKey] as JSONObject
            }
        }

        return res.toString()
    }

    private fun applyWebConfig(url: String?) {
        // 解析H5配置
        val config = findConfigFor(url)

        if (!TextUtils.isEmpty(config)) {
            // For the string "null", Gson returns null, so both web lists become null and
            // applyQueryRules only re-serializes the URL.
            val webParamHandled = Gson().fromJson(config, WebParamHandled::class.java)
            webRemoveConfig = webParamHandled?.remove
            webAddConfig = webParamHandled?.add
        }
    }

    /**
     * Mutates the given map and returns the same map. Removed keys are kept but blanked: an Int
     * becomes 0, a String becomes "", a Float or Double becomes the Int 0, and anything else
     * becomes null. Added lat/lng values are stored as strings and overwrite existing entries.
     */
    fun filterBridgeParams( params: HashMap<String, Any?>): HashMap<String, Any?> {
        if (isBridgeAllow) {

            bridgeRemoveConfig?.also { removes ->
                for (item in removes) {
                    val r = item
                    if (params.containsKey(r)) {
                        when (params[r]) {
                            is Int -> params[r] = 0
                            is String -> params[r] = ""
                            is Float -> params[r] = 0
                            is Double -> params[r] = 0
                            else -> params[r] = null }
                    }
                }
            }

            bridgeAddConfig?.takeIf { it.isNotEmpty() }?.also { adds ->
                for (item in adds) {
                    val tar = item
                    val value = when (tar) {
                        "lat" -> LocationProvider.getInstance().getLatitude()
                        "lng" -> LocationProvider.getInstance().getLongitude()
                        else -> null
                    }
                    value?.also {
                        params[tar] = it.toString()
                    }
                }
            }
        }
        return params
    }

    /**
     * applyWebConfig must run first, because applyQueryRules reads the webRemoveConfig and
     * webAddConfig fields it sets.
     */
    fun rewriteUrl(url: String?): String? {
        var res = url
        if (isAllow && URLUtil.isNetworkUrl(url)) {
            // 1. 解析原始URL，提取目标参数
            applyWebConfig(url)

            // 2. H5配置过滤参数，并添加公参
            res = applyQueryRules(
                webRemoveConfig,
                webAddConfig,
                url
            )
        }
        return res
    }

    /**
     * The candidates are ordered from most specific to the catch-all "*"; findConfigFor depends on
     * that order.
     */
    private fun buildUriCandidates(uri: Uri): ArrayList<String?> {
            return arrayListOf<String?>(
                uri.authority + "" + uri.path,
                uri.authority, "*"
            )
    }
}
