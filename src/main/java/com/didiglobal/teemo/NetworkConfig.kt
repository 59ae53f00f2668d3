/*
 * Holds tunable RTT and update settings; each getter passes the stored value through Limits with a
 * per-setting constant, so every read goes through Limits.
 */
package com.didiglobal.teemo

import util.Limits

class NetworkConfig {
    var failedRequestRTT: Int = 7000
        get() = Limits.int(1000, field)

    val rttMaxCache: Int = 30
        get() = Limits.int(10, field)

    val rttHalfLife: Int = 15000
        get() = Limits.int(5000, field)

    //RTT系数
    val transRTTCoefficient: Double = 1.0
        get() = Limits.double(0.1, field)

    //HTTP RTT阈值
    var httpRttThreshold: Int = 500
        get() = Limits.int(100, field)

    //传输层 RTT阈值
    var transRttThreshold: Int = 500
        get() = Limits.int(100, field)

    var updateInterval: Int = 7000
        get() = Limits.int(1000, field)

    var updateRttCount: Int = 10
        get() = Limits.int(5, field)

    var updateRttDiff: Int = 10
        get() = Limits.int(5, field)

    var rttEffectiveTimeMax: Int = 10000
        get() = Limits.int(1000, field)

    /**
     * 524288 is 512 × 1024, so the default body size is 512 KiB, while the Limits constant 1024 is
     * 1 KiB.
     */
    var httpRttEffectiveBodySize: Int = 524288
        get() = Limits.int(1024, field)
}
