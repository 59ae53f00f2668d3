package com.didi.sdk.foundation.net.util

import com.didichuxing.apollo.sdk.Apollo

/**
 * The privacy switch of request parameters (Apollo toggle "hhdriver_request_params_control", the
 * one NetPrivacyParamStrategyImpl reads its rules from): when it is on, the params ("params" = 1,
 * the default) and headers ("headers" = 1, the default) of each request pass through the privacy
 * strategy before they are sent.
 */
object PrivacyParamsApollo {

    const val TOGGLE = "hhdriver_request_params_control"

    @JvmStatic
    val isParamsEncrypted: Boolean
        get() = Apollo.getToggle(TOGGLE).let { it.allow() && it.experiment.getParam("params", 1) == 1 }

    @JvmStatic
    val isHeadersEncrypted: Boolean
        get() = Apollo.getToggle(TOGGLE).let { it.allow() && it.experiment.getParam("headers", 1) == 1 }
}

/**
 * The params of a request to this url once the privacy strategy has dropped the privacy ones and
 * added back those it supplies itself.
 */
fun Map<String, Any?>.encryptParams(url: String): Map<String, Any?>? {
    val filtered = toMutableMap().filterParams(url)?.toMutableMap() ?: return null
    NetPrivacy.strategy()?.takeIf { it.needFilterParams(url) }?.getPrivacyParams(url)?.let { filtered.putAll(it) }
    return filtered
}

/**
 * The headers of a request to this url once the privacy strategy has dropped the privacy ones and
 * added back those it supplies itself.
 */
fun Map<String, Any?>.encryptHeaders(url: String): Map<String, Any?>? {
    val filtered = toMutableMap().filterHeaders(url)?.toMutableMap() ?: return null
    NetPrivacy.strategy()?.takeIf { it.needFilterHeaders(url) }?.getPrivacyHeaders(url)?.let { filtered.putAll(it) }
    return filtered
}

private object NetPrivacy {
    fun strategy() = com.didi.sdk.foundation.net.NetRequestManager.getInstance().initCallBack?.privacyParamStrategy
}
