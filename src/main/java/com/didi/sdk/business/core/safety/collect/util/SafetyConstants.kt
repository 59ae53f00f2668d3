package com.didi.sdk.business.core.safety.collect.util

/**---------------------------------------------------------------
 * <p>
 * 安全模块使用的常量
 *
 * ---------------------------------------------------------------*/
object SafetyConstants {

    /**
     * 上传数据时候蓝牙设备最多可以采集的数量
     */
    const val BT_COLLECT_MAX_COUNT = 20

    /**
     * wifi设备最多发送的数量
     */
    const val WIFI_COLLECT_MAX_COUNT = 20
}
