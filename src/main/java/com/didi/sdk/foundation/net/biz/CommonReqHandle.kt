/*
 * Builds the header and parameter maps sent with a network request, drawing values from the
 * NetRequestManager singleton, its key-value storage and its init callback. getRequestParams
 * starts from the caller's query parameters and adds the callback's common parameters when the
 * NetParam asks for them. getUrlParams starts from the private getHeaders map and adds the
 * callback's per-URL values. Each result is passed through encryptParams or encryptHeaders only
 * when the matching PrivacyParamsApollo flag is set, and that flag is read again on every call.
 */
package com.didi.sdk.foundation.net.biz

import android.text.TextUtils

import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.util.PrivacyParamsApollo
import com.didi.sdk.foundation.net.util.encryptHeaders
import com.didi.sdk.foundation.net.util.encryptParams
import com.didi.sdk.tools.utils.TextUtil

class CommonReqHandle {
    companion object {
        @JvmStatic
        private fun getHeaders(): MutableMap<String, Any?> {
            val header = mutableMapOf<String, Any?>()

            // Minsys and Cityid are added only when isIdcEnabled is set; the omgid header below is
            // added either way.
            if (NetRequestManager.INSTANCE.isIdcEnabled) {
                // 头部增加minsys
                NetRequestManager.INSTANCE.getKvStorage()
                    .getMinsys()?.let { minsys ->
                        if (!TextUtils.isEmpty(minsys)) {
                            header["Minsys"] = minsys
                        }
                    }

                //增加cityid
                val cityId = NetRequestManager.INSTANCE.initCallBack?.idcConfig?.getCityId()
                if (!TextUtil.isEmpty(cityId)) {
                    header["Cityid"] = cityId
                }
            }
            //增加omgid
            val omgid = NetRequestManager.INSTANCE.initCallBack?.idcConfig?.omgid
            if (!TextUtil.isEmpty(omgid)) {
                header["didi-header-omgid"] = omgid
            }
            return header
        }

        @JvmStatic
        fun getRequestParams(param: NetParam, url: String): Map<String, Any?>? {
            val params = mutableMapOf<String, Any>()
            // The query parameters go in first, so a common parameter with the same key replaces
            // them: query {a=1} plus common {a=2} gives a=2.
            if (!param.getQueryParameters().isNullOrEmpty()) {
                params.putAll(param.getQueryParameters())
            }

            if (param.isNeedCommonParams) {
                NetRequestManager.INSTANCE.initCallBack?.getNetParams(param ,url)?.apply {
                    if (isNotEmpty()) {
                        params.putAll(this)
                    }
                }
            }

            // Once encryption is enabled, the caller gets the return value of encryptParams in
            // place of the plain map.
            return if (PrivacyParamsApollo.isParamsEncrypted) {
                params.encryptParams(url)
            } else params
        }

        @JvmStatic
        fun getUrlParams(url: String): Map<String, Any?>? {
            val params = CommonReqHandle.getHeaders()
            // The per-URL values are put after the getHeaders entries, so a duplicate key
            // overwrites the header value.
            NetRequestManager.INSTANCE.initCallBack?.getNetParamsByUrl(url)?.apply {
                if (isNotEmpty()) {
                    params.putAll(this)
                }
            }

            return if (PrivacyParamsApollo.isHeadersEncrypted) {
                params.encryptHeaders(url)
            } else params
        }
    }
}
