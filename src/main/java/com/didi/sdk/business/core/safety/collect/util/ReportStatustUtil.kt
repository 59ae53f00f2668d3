/*
 * Reads Bluetooth, Wi-Fi and location state and turns each into a small integer code for
 * reporting. Each function stands alone and keeps no state between calls.
 */
package com.didi.sdk.business.core.safety.collect.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.tools.utils.ktx.appContext
import com.peltelin.driver.util.SystemServiceUtil as ServiceUtil

/**---------------------------------------------------------------
 * <p>
 * 上报用的状态信息
 *
 * ---------------------------------------------------------------*/
object ReportStatustUtil {

    /**
     * 获取配对状态
     * 0：未配对，1：已配对
     */
    fun getBluetoothBondState(bondStateSystem: String? = null): Int {
        // Only the exact string "bonded" gives 1. "unbonded", null (the default) and any other
        // string all give 0.
        return when (bondStateSystem) {
            "bonded" -> {
                1
            }
            "unbonded" -> {
                0
            }
            else -> {
                0
            }
        }
    }

    /**
     * 蓝牙权限授权状态
     * 0：未授权，1：已授权
     */
    fun getBluetoothPermsGrantStatus(): Int {
        // Below API 31 the scan and connect runtime permissions don't exist, so 1 is returned
        // without a check. From API 31 on, the two 0/1 results are combined with bitwise and, so
        // both must be granted to get 1.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            1
        } else {
            (if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_SCAN) ==
                PackageManager.PERMISSION_GRANTED) 1 else 0) and
                (if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_GRANTED) 1 else 0)

        }
    }

    /**
     * 蓝牙开关状态
     * 0：关闭，1：开启，2：无设备
     */
    fun getBluetoothToggleStatus(): Int {
        // A null default adapter means the device has no Bluetooth, which gives 2.
        return BluetoothAdapter.getDefaultAdapter()?.let {
            if (it.isEnabled) {
                1
            } else {
                0
            }
        } ?: 2
    }

    /**
     * 定位权限授权状态
     * 0：未授权，1：已授权
     */
    fun getLocatePermsGrantStatus(): Int {
        // Fine and coarse must both be granted. For example, coarse alone gives 0 and 1, which and
        // to 0.
        return (if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) 1 else 0) and
            (if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) 1 else 0)
    }

    /**
     * 定位开关状态
     * 0：关闭，1：开启
     */
    fun getLocateToggleStatus(): Int {
        // Any nonzero locationSwitch value counts as on, not only 1.
        return LocationProvider.getInstance().locationSwitch.let {
            if (it == 0) {
                0
            } else {
                1
            }
        }
    }

    /**
     * 获取WIFI开关状态
     * 0：关闭，1：开启，2：无设备
     */
    fun getWifiToggleStatus(): Int {
        // If the service is missing or isn't a WifiManager, the as? cast gives null and the result
        // is 2.
        val wifiManager = ServiceUtil.getSystemService(appContext.applicationContext, Context.WIFI_SERVICE) as? WifiManager
        return wifiManager?.let {
            if (it.isWifiEnabled)
                1
            else
                0
        } ?: 2
    }
}
