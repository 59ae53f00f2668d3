package com.didi.sdk.business.core.safety.collect.model

import com.didi.sdk.business.core.safety.collect.model.type.BTBondState
import com.didi.sdk.business.core.safety.collect.model.type.CollectType

/**
 * One report of the safety collection, as uploaded (UploadDeviceMsgManager): the devices seen
 * nearby, the phone's switches and permissions when collected, and the command's back params.
 */
data class ReportMsg(
    val transParams: String,
    /** Seconds. */
    val time: Long,
    @CollectType val collectType: Int,
    val reportType: Int,
    val reportSource: String?,
    val sourceReportType: String,
    val nearbyWiFiDevice: List<Device>,
    val nearbyBlueDevice: List<Device>,
    val nearbyBleDevice: List<Device>,
    val functionalStatus: FunctionalStatus,
    val permissionStatus: PermissionStatus,
    val errorMsg: String = ""
) {
    /** A device seen: its MAC, its kind (CollectType), its signal in dBm, its name, its pairing (BTBondState). */
    data class Device(
        val mac: String?,
        @CollectType val type: Int,
        val rssi: Double,
        val name: String?,
        @BTBondState val bondState: Int = BTBondState.UN_BONDED
    )

    /** The switches (ToggleStatus: 0 off, 1 on, 2 no such device). */
    data class FunctionalStatus(
        val wifiStatus: Int = 0,
        val gpsStatus: Int = 0,
        val bluetoothStatus: Int = 0
    )

    /** The permissions: whether asked (locationPermissionStatus) and granted (GrantStatus: 0 no, 1 yes). */
    data class PermissionStatus(
        val locationPermissionStatus: Int = 0,
        val locationPermissionGrantedStatus: Int = 0,
        val bluetoothPermissionGrantedStatus: Int = 0
    )
}
