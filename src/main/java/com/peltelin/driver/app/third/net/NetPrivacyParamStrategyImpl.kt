/*
 * Decides, per request URL, which headers and query parameters count as privacy-sensitive and
 * which location or device values to append, using a remotely toggled JSON config. The init block
 * listens for toggle updates and swaps in mConfigParams, a map from URL keys to per-URL rule
 * objects. Lookups pick the most specific key through getConfigForUrl, deserialize it with Gson
 * into PrivacyParamHandled, and read its filtered or appended lists. buildParams turns appended
 * names into live values. Until an allowed toggle arrives, the map is null, so every check returns
 * false or an empty map.
 */
package com.peltelin.driver.app.third.net

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.DeviceInfoManager
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy
import com.google.gson.Gson
import urlmatch.URLMatch

class NetPrivacyParamStrategyImpl : INetPrivacyParamStrategy {

    /**
     * Replaced as a whole on each allowed toggle update; values are expected to be JSONObjects
     * keyed by authority+path, path, authority or "*".
     */
    private var mConfigParams: Map<String, Any>? = null

    init {
        ConfigManager.getInstance().addToggleListener("hhdriver_request_params_control") {
            if (it != null && it.allow()) {
                val config = it.experiment?.getParam(DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG, "{}")
                try {
                    // A parse failure is swallowed, which keeps the previous map in place.
                    mConfigParams = JSON.parseObject(config ?: "")
                } catch (e: Exception) {
                    //ignore
                }
            }
        }
    }
    /**
     * authority + path > path > authority > *
     * @param uri http://www.abc.com/order/Orderinfo?oid=xxxx
     * @return authority + path: www.abc.com/order/Orderinfo, path: /order/Orderinfo,
     * authority: www.abc.com, *
     */
    private fun getUrlCandidates(uri: Uri): ArrayList<String?> {
        ArrayList<String?>().let {
            it.add(uri.authority + uri.path)
            it.add(uri.path)
            it.add(uri.authority)
            it.add(AUTHORITY_PATH_MATCH_ALL)
            return it
        }
    }

    private fun getConfigForUrl(config: String): String {
        mConfigParams?.let { params ->

            val strURL = Uri.parse(config)
            var urlStr = ""
            for (candidate in getUrlCandidates(strURL)) {
                params.forEach { (key, _) ->
                    if (candidate == key) {
                        urlStr = key
                    }
                }
                if (!urlStr.isNullOrEmpty()) {
                    break
                }
            }
            // When no key matched, or the value is not a JSONObject, this yields the text "null".
            // Gson reads that as a null object, so callers' safe calls end with null lists.
            return (params[urlStr] as? JSONObject).toString()
        }
        return (null as? JSONObject).toString()
    }

    override fun isPrivacyHeader(headerKey: String, url: String): Boolean {
        val privacyHeaders: MutableList<String?>? =
            Gson().fromJson(getConfigForUrl(url), PrivacyParamHandled::class.java)?.filtered?.headers

        // Header names must match exactly and with the same case.
        val sensitiveKey: Any? = privacyHeaders?.find { it == headerKey }

        return !TextUtils.isEmpty(sensitiveKey as? String)
    }

    override fun isPrivacyUrl(url: String): Boolean {
        // Unlike getConfigForUrl, this applies URLMatch pattern matching to every key rather than
        // exact candidate equality.
        val sensitiveKey = mConfigParams?.keys?.find {
            URLMatch.matches(it, Uri.parse(url))
        }

        return !TextUtils.isEmpty(sensitiveKey)
    }

    override fun isPrivacyControlUrl(url: String): Boolean {
        val sensitiveKey = mConfigParams?.keys?.find {
            URLMatch.matches(it, Uri.parse(url))
        }

        return !TextUtils.isEmpty(sensitiveKey)
    }

    override fun isPrivacyParam(paramKey: String, url: String): Boolean {
        val privacyParams: MutableList<String?>? =
            Gson().fromJson(getConfigForUrl(url), PrivacyParamHandled::class.java)?.let {
                it.filtered?.params
            }

        val sensitiveKey: Any? = privacyParams?.find { it == paramKey }

        return !TextUtils.isEmpty(sensitiveKey as? String)
    }

    override fun getPrivacyParams(url: String): Map<String, Any> {
        val privacyParams: MutableList<String?>? =
            Gson().fromJson(getConfigForUrl(url), PrivacyParamHandled::class.java)?.let {
                it.appended?.params
            }

        return buildParams(privacyParams)
    }

    private fun buildParams(privacyParams: MutableList<String?>?): Map<String, Any> {
        val handledParams = HashMap<String, Any>()
        // Only lat, lng, imei and city_id produce values; any other name is dropped. A null imei
        // becomes "", so that key is still added.
        privacyParams?.takeIf { it.isNotEmpty() }?.forEach {
            val value = when (it) {
                "lat" -> LocationProvider.getInstance().latitude
                "lng" -> LocationProvider.getInstance().longitude
                "imei" -> DeviceInfoManager.getInstance()
                    .imei ?: ""
                "city_id" -> LocationProvider.getInstance().getCityId()
                else -> null
            }
            if (value != null) {
                handledParams[it!!] = value
            }
        }
        return handledParams
    }

    override fun getPrivacyHeaders(url: String): Map<String, Any> {
        val privacyHeaders: MutableList<String?>? =
            Gson().fromJson(getConfigForUrl(url), PrivacyParamHandled::class.java)?.appended?.headers

        // Header names resolve through the same name-to-value table as parameters.
        return buildParams(privacyHeaders)
    }

    companion object {
        const val DRIVER_REQUEST_PARAMS_CONTROL = "hhdriver_request_params_control"
        const val DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG = "config"
        const val AUTHORITY_PATH_MATCH_ALL = "*"

    }
}
