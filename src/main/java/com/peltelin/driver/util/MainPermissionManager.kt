/*
 * Asks for the notification permission on Android 13 and later, and stays quiet for 30 days after
 * the user denies it. requestPermission runs its checks in order: OS level, the driver config's
 * enabled flag, whether notifications are already on, then the stored time of the last denial.
 * Only if all of them pass does it pass the request to ConfigCenter2 with a callback. The denial
 * callback writes the current time to the "permission_storage_control" storage, and later calls
 * read that time back.
 */
package com.peltelin.driver.util

import android.os.Build
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.DriverConfigCenter
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.business.api.PreferenceManager
import com.didi.sdk.foundation.tools.PermissionUtil

object MainPermissionManager {


    //存储相关
    private val permissionStorage =
        PreferenceManager.getInstance().getStorage("permission_storage_control")
    const val TAG = "MainPermissionManager -> "
    private const val KEY_TIME_NOTIFICATION = "notification_local_time"
    /**
     * 30 days in milliseconds is 2,592,000,000, which is larger than Int.MAX_VALUE; the 30L
     * literal keeps the whole product in Long so it cannot overflow.
     */
    private const val EXPIRED_DURATION_NOTIFICATION: Long = 30L * 24 * 60 * 60 * 1000 //30天


    /**
     * 获取最后一次请求时间
     */
    private fun getLastNotificationTime(): Long {
        // Returns 0 when no denial has been stored, which requestPermission treats as never
        // denied.
        return permissionStorage.getLong(KEY_TIME_NOTIFICATION, 0)
    }

    /**
     * 缓存请求时间
     */
    private fun saveNotificationTime(time: Long) {
        permissionStorage.putLong(KEY_TIME_NOTIFICATION, time)
    }

    @JvmStatic
    fun requestPermission() {
        // 系统版本低于安卓13 不需要申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return
        }
        // A disabled driver config skips the prompt entirely, before any permission or time check.
        val driverCfg = DriverConfigCenter.getDriverConfig()
        if(!driverCfg.isEnabled()){
            return
        }

        // 系统权限已有开启 不需要申请
        if (PermissionUtil.isNotificationEnabled()) {
            return
        }
        // 记录本地存储时间 规定时间段内不再拉起系统权限弹窗
        val currentTime = System.currentTimeMillis()
        val lastTime = getLastNotificationTime()
        // Example: a denial 10 days ago gives a difference of 864,000,000 ms, which is under the
        // limit, so the method returns; after 31 days the prompt is shown again.
        if (lastTime > 0 && (currentTime - lastTime < EXPIRED_DURATION_NOTIFICATION)) {
            return
        }
        ConfigCenter2.getInstance()
            .requestPermission(
                ConfigCenter2.getInstance().getPermissionConfig().getNotificationPermission(),
                object : PermissionApi.PermissionCallback {
                    override fun onPermissionGranted(module: PermissionApi.PermissionModuleInfo?) {
                        AppLogger.getLogger().info(
                            TAG,
                            "notification permission：onPermissionGranted"
                        )
                    }

                    // Only a denial stores a time, so the quiet period always counts from the most
                    // recent denial; a grant leaves the stored value unchanged.
                    override fun onPermissionDenied(module: PermissionApi.PermissionModuleInfo?) {
                        saveNotificationTime(System.currentTimeMillis())
                        AppLogger.getLogger().info(
                            TAG,
                            "notification permission：onPermissionDenied"
                        )
                    }
                })
    }
}
