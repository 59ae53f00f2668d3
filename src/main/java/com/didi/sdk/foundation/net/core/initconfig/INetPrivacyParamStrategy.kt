package com.didi.sdk.foundation.net.core.initconfig

/**
 * Which request parameters and headers are privacy data for a url: those are filtered out of the
 * request, and the appended ones added back from the app's own sources.
 */
interface INetPrivacyParamStrategy {

    fun isPrivacyHeader(headerKey: String, url: String): Boolean

    fun isPrivacyUrl(url: String): Boolean

    fun isPrivacyControlUrl(url: String): Boolean

    fun isPrivacyParam(paramKey: String, url: String): Boolean

    fun getPrivacyParams(url: String): Map<String, Any>

    fun getPrivacyHeaders(url: String): Map<String, Any>

    /** Whether the params of a request to this url pass through the privacy filter. */
    fun needFilterParams(url: String): Boolean = isPrivacyControlUrl(url)

    /** Whether the headers of a request to this url pass through the privacy filter. */
    fun needFilterHeaders(url: String): Boolean = isPrivacyControlUrl(url)
}
