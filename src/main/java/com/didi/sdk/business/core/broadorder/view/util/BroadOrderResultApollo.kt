/*
 * Reads the remote config switch for broadcast-order result notification performance tracking,
 * passing false as the default value.
 */
package com.didi.sdk.business.core.broadorder.view.util

import com.didi.sdk.business.api.ConfigManager

object BroadOrderResultApollo {

    private const val TAG = "BroadOrderResultApollo"

    // 广播单结果通知性能埋点开关
    @JvmStatic
    fun isPerfTrackEnabled(): Boolean {
        return ConfigManager.getInstance().getBoolean(
            "hhdriver_broadorder_result_notify_perf_track",
            false
        ).get()
    }


}
