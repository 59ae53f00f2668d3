/*
 * Runs DNS work on one lazily created background thread; a throwable from any task sets
 * HttpDnsManager.dnsError and is logged and tracked instead of escaping the executor.
 */
package com.didiglobal.lolly

import com.didichuxing.omega.sdk.Omega
import m60.Logger
import java.util.concurrent.Executors

internal const val TAG = "manager"

/**
 * With a single thread, submitted tasks run one at a time in submission order.
 */
private val dnsExecutor by lazy { Executors.newSingleThreadExecutor() }

// 监听异常
internal inline fun runOnDnsExecutor(crossinline run: () -> Unit) {
    dnsExecutor.submit(Runnable {
        try {
            run()
        } catch (t: Throwable) {
            HttpDnsManager.dnsError = true
            try {
                Logger.error(TAG, "thread error", t)
                Omega.trackEvent("tech_lolly_dns_thread_error", hashMapOf(
                    "thread_error" to t.message,
                    "after_init" to (System.currentTimeMillis() - HttpDnsManager.initTime)
                ))
            } catch (_: Throwable) {
            }
        }
    })
}
