/*
 * Removes privacy-flagged entries from request params and headers, using the privacy strategy held
 * by NetRequestManager's init callback. Both functions return null for a null map. They return the
 * map unchanged when no request config is set, no strategy exists, or the URL needs no filtering.
 */
package com.didi.sdk.foundation.net.util

import com.didi.sdk.foundation.net.NetRequestManager

internal fun MutableMap<String, Any?>?.filterParams(url: String): Map<String, Any?>? {
    if (this == null) return null
    if (!NetRequestManager.getInstance().hasRequestConfig()) return this
    val privacyParamStrategy =
        NetRequestManager.getInstance().initCallBack?.privacyParamStrategy
    if (null != privacyParamStrategy && privacyParamStrategy.needFilterParams(url)) {
        // Filters a copy, so the caller's map is left as is. An entry is dropped when the strategy
        // marks its key as private for this URL.
        return toMutableMap()
            .filter {
                !privacyParamStrategy.isPrivacyParam(it.key, url)
            }
    }
    return this
}

internal fun MutableMap<String, Any?>?.filterHeaders(url: String): Map<String, Any?>? {
    if (this == null) return null
    if (!NetRequestManager.getInstance().hasRequestConfig()) return this
    val privacyParamStrategy =
        NetRequestManager.getInstance().initCallBack?.privacyParamStrategy
    if (null != privacyParamStrategy && privacyParamStrategy.needFilterHeaders(url)) {
        return toMutableMap()
            .filter {
                !privacyParamStrategy.isPrivacyHeader(it.key, url)
            }
    }
    return this
}
