/*
 * A contract for turning a client, URL, headers, params and an optional callback into an OkHttp
 * Request.
 */
package com.didi.sdk.foundation.net.core

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request

interface NetNewRequestHandler {

    fun buildRequest(
        client: OkHttpClient,
        url: String,
        headers: Map<String, Any?>?,
        params: Map<String, Any?>?,
        callback: Callback?
    ): Request
}
