/*
 * Adds the query parameter webviewType=floatingWindow to a URL, choosing where it goes by where
 * '?' and '#' sit so that an existing hash route stays intact.
 */
package com.didi.onefloat.fusion

import android.net.Uri
import logging.Logger as FloatLog

internal class FloatParamUtil {

    fun appendFloatParam(originalUrl: String): String {
        val queryIndex = originalUrl.indexOf('?')
        val hashIndex = originalUrl.indexOf('#')
        var url = ""
        // 存在'?'和'#'，且'?'出现在'#'之后，type要放到'?'后面
        if (queryIndex != -1 && hashIndex != -1 && hashIndex < queryIndex) {
            var tempUrl =
                if (originalUrl.contains("#/")) originalUrl.replace("#/", "\$\$") else originalUrl
            tempUrl = Uri.parse(tempUrl).buildUpon()
                .appendQueryParameter("webviewType", "floatingWindow").toString()
            url = if (tempUrl.contains("\$\$")) tempUrl.replace("\$\$", "#/") else tempUrl
        } else {
            // 存在'#'，在'#'之前拼接参数，拼接完成后拼回'#'
            if (hashIndex != -1) {
                val rightUrl = originalUrl.substring(hashIndex)
                var leftUrl = originalUrl.substring(0, hashIndex)
                leftUrl = Uri.parse(leftUrl).buildUpon()
                    .appendQueryParameter("webviewType", "floatingWindow").toString()
                url = leftUrl + rightUrl
            } else {
                url = Uri.parse(originalUrl).buildUpon()
                    .appendQueryParameter("webviewType", "floatingWindow").toString()

            }
        }
        FloatLog.debug("FloatParamUtil", "appendFloatParam, url: $url")
        return url
    }

}
