package com.didiglobal.lolly

import okhttp3.OkHttpClient

/**
 * The HTTP DNS library's set-up: its server (serverUrl, asked with the hosts in a form), who asks
 * (uid), the client it asks with, the app's core hosts, kept fresh every loopInterval seconds.
 */
class HttpDnsConfig(
    val serverUrl: String,
    val uid: String,
    val httpClient: OkHttpClient,
    val hosts: List<String>,
    val loopInterval: Long
)
