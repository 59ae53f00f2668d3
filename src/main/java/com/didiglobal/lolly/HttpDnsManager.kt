/*
 * Resolves host names from a cached record store, gated by remotely toggled settings. `init` runs
 * once: it stores the config, then queues `applyApolloInfo` on the DNS executor right away and
 * again whenever the toggle cache loads or a toggle changes. `applyApolloInfo` keeps the newest
 * enabled settings in `state`. Only the first accepted settings set up `DnsUtil` and
 * `CacheManager`, prefetch the core hosts and schedule the core-host loop. `resolveRequest` then
 * fills a `DnsRequest` with IPs plus a code or reason.
 */
package com.didiglobal.lolly

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener
import com.didiglobal.lolly.data.DnsRecord
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.DnsUtil
import m60.Logger
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean

object HttpDnsManager {
    /**
     * Set once by `init`'s `compareAndSet`; `isReady` reads it.
     */
    val dnsInited = AtomicBoolean()

    /**
     * 接口状态
     */
    var dnsEnable = AtomicBoolean(true)
        private set

    /**
     * 服务是否降级
     */
    var dnsError = false

    /**
     * start up
     */
    var initTime = 0L

    /**
     * Stays null until an `applyApolloInfo` pass finds the settings enabled; `resolveRequest`
     * dereferences it with `!!` for expired records.
     */
    internal var state: DnsApolloInfo? = null
    internal var config: HttpDnsConfig? = null

    /**
     * 加锁：只执行一次
     */
    internal fun init(context: Context, config: HttpDnsConfig) {
        // Only the first caller registers listeners, but `TestUtil.onInit` runs on every call.
        if (dnsInited.compareAndSet(false, true)) {
            initTime = System.currentTimeMillis()
            HttpDnsManager.config = config
            // The immediate run and both listeners share this block, so every refresh goes through
            // `runOnDnsExecutor` instead of the caller's or listener's thread.
            val block = { runOnDnsExecutor { applyApolloInfo(context , config) } }
            block()
            Apollo.addCacheLoadedListener(object : OnCacheLoadedListener {
                override fun onCacheLoaded() {
                    Logger.info("manager", "Apollo changed--cache")
                    block()
                }
            })
            Apollo.addToggleStateChangeListener(object : OnToggleStateChangeListener {
                override fun onStateChanged() {
                    Logger.info("manager", "Apollo changed--toggle")
                    block()
                }
            })
        }
        TestUtil.onInit()
    }


    /**
     * 从Apollo中更新一些配置
     */
    private fun applyApolloInfo(context: Context, config: HttpDnsConfig) {
        if (dnsError) {
            return
        }
        val apolloInfo = DnsApolloInfo.create(config)
        Logger.info("manager", "dns apollo info $apolloInfo")
        // A disabled snapshot returns before `state` is written, so the next enabled snapshot
        // still counts as the first run.
        dnsEnable.set(apolloInfo.isDnsEnable())
        if (!dnsEnable.get()) {
            Logger.warn("manager", "dnsEnable=false")
            return
        }
        // `first` is captured before `state` is overwritten two lines below.
        val first = HttpDnsManager.state == null
        // A toggle event that changes no setting fails `isSame`'s test, logs "same to old" and
        // pushes nothing.
        if (HttpDnsManager.state == null || !DnsApolloInfo.isSame(HttpDnsManager.state!!, apolloInfo)) {
            HttpDnsManager.state = apolloInfo
            Logger.info("manager", "dns apollo info set succeed firstRun=$first")
            // The buffer size and time are pushed on every changed snapshot, not only the first.
            BufferQuery.updateConfig(apolloInfo.bufferSize(), apolloInfo.bufferTime())
            if (first) {
                // `DnsUtil` and `CacheManager` are initialized before the prefetch is issued.
                DnsUtil.init(context)
                CacheManager.init(context)
                // The main looper only starts the loop after 10000 ms; the loop itself runs in a
                // `GlobalScope` coroutine.
                Handler(Looper.getMainLooper()).postDelayed({ startCoreHostLoop() }, 10000)
                BufferQuery.prefetch(apolloInfo.coreHosts().toList(), true)
            }
        } else {
            Logger.info("manager", "dns apollo info set fail: same to old")
        }
    }

    fun isReady() = dnsInited.get() && dnsEnable.get() && !dnsError

    @Throws(UnknownHostException::class)
    private fun resolveRecordIps(record: DnsRecord, req: DnsRequest): Boolean {
        req.attachRecord(record)
        // Blank IP strings are dropped; for example, a record holding `["", ""]` leaves an empty
        // list, so the method returns true.
        req.updateIps(record.ips().filter {
            it.ip().isNotEmpty() }.map { InetAddress.getByName(it.ip()) }.toMutableList())
        return req.ips().isEmpty()
    }

    /**
     * 核心域名轮询
     */
    internal fun startCoreHostLoop()  {
        GlobalScope.launch(block = HttpDnsManagerStartCoreHostLoopClosure())
    }

    fun resolveRequest(req: DnsRequest) {
        val host = req.host()
        try {
            if (host.isEmpty()) {
                req.updateCode(Code.HostIsEmpty)
            } else if (DnsUtil.isIpv4(host)) {
                req.updateCode(Code.HostIsIpv4)
            } else if (DnsUtil.isLikeIpv6(host)) {
                req.updateCode(Code.HostLikeIpv6)
            }
            // Rejected hosts already carry a code here, and the lookup continues only if
            // `req.isValid()` holds.
            if (req.isValid()) {
                val dnsRecord = CacheManager.getRecord(host)
                if (dnsRecord == null) {
                    req.updateCode(Code.NoDnsRecord)
                    return
                }
                // Checks run in order: empty IPs, soft expiry, hard expiry, forced abandon, then
                // extend TTL. A soft-expired but unexpired record keeps its IPs with reason
                // "!Expired".
                if (resolveRecordIps(dnsRecord, req)) {      // ips是空
                    req.updateCode(Code.IpsIsEmpty)
                } else if (dnsRecord.isSoftExpired()) {
                    if (dnsRecord.isExpired()) {           // 已过期
                        if (dnsRecord.needForceAbandon()) {
                            req.updateCode(Code.NeedForceAbandon)
                        } else if (state!!.isExtendTtl()) {
                            req.updateReason("extendTTL")
                        } else {
                            req.updateCode(Code.NotExtendTTL)
                        }
                    } else {
                        req.updateReason("!Expired")
                    }
                } else {
                    req.updateReason("!SoftExpired")
                }
            }
        } catch (e: Throwable) {
            // Any throwable, including `UnknownHostException` from `getByName`, becomes
            // `ThrowError`.
            req.updateCode(Code.ThrowError)
        } finally {
            // Runs on every path, including the early return for `NoDnsRecord`.
            BufferQuery.release(host)
        }
    }

}
