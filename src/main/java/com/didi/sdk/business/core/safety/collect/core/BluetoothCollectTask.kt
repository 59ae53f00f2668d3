/*
 * Runs one Bluetooth scan per task and turns its outcome into at most one upload. startCollect
 * either ends at once with a reason (permission, adapter, switch) or calls the superclass's start
 * and begins a BtScanner scan. After that, the scan callback's success or error races onTimeout to
 * end the task. Every path, including the early one, goes through finish(), which flips the shared
 * mFinished flag under a lock, so only the first caller uploads and later ones return without
 * effect. uploadReportMsg builds the ReportMsg from the devices (or none) together with the
 * current switch and permission states.
 */
package com.didi.sdk.business.core.safety.collect.core

import android.bluetooth.BluetoothAdapter
import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.safety.collect.core.upload.UploadDeviceMsgManager
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.collect.model.type.CollectType
import com.didi.sdk.business.core.safety.collect.util.ReportStatustUtil
import com.didi.sdk.business.core.safety.collect.util.SafetyCollectOmegaUtil
import com.didi.sdk.business.core.safety.collect.util.SafetyConstants
import com.didi.sdk.tools.utils.ktx.getAppContext
import com.didichuxing.security.bluetooth.BtResult
import com.didichuxing.security.bluetooth.BtScanner

/**
 * Collects the Bluetooth devices nearby once (BtScanner's discovery) and uploads a single report,
 * the classic and the low-energy ones apart, or an empty report with an error message on timeout,
 * missing permission, no Bluetooth or a scan that fails.
 */
class BluetoothCollectTask(
    private val taskId: Long,
    private val transParams: String,
    private val executeTimeoutMills: Long
) : AbsTimeoutCollectTask(executeTimeoutMills) {

    companion object {
        /**
         * Prefixed with the taskId in every log line and errorMsg, so one task's messages can be
         * told apart.
         */
        private const val TAG = "BluetoothCollectTask"
    }

    /**
     * Stays null when startCollect exits early, and stopCollect's safe call then does nothing.
     */
    private var mScanner: BtScanner? = null

    /**
     * Written inside the synchronized finish(), so the scan thread and the timeout path see one
     * value.
     */
    @Volatile
    private var mFinished = false

    private val mScanCallback = object : BtScanner.Callback {
        // Reached only while the callback is still registered, and finish() makes sure only the
        // first answer uploads.
        override fun onSuccess(infoList: List<BtResult.BtDeviceInfo>) {
            if (finish()) uploadReportMsg(infoList)
        }

        override fun onError(error: String) {
            if (finish()) uploadReportMsg(null, "$TAG[$taskId] scan failed, $error")
        }
    }

    /** True only for the first of the scan's answer and the timeout. */
    @Synchronized
    private fun finish(): Boolean {
        // Check and set happen under one lock, so if the scan answer and the timeout arrive
        // together, exactly one of them gets true.
        if (mFinished) return false
        mFinished = true
        removeTimeout()
        return true
    }

    /**
     * rssi is widened to Double for the report, and the raw bondState is mapped through
     * ReportStatustUtil.
     */
    private fun toDevice(info: BtResult.BtDeviceInfo) =
        ReportMsg.Device(info.address, CollectType.BLUETOOTH, info.rssi.toDouble(), info.name,
            ReportStatustUtil.getBluetoothBondState(info.bondState))

    private fun uploadReportMsg(devices: List<BtResult.BtDeviceInfo>?, errorMsg: String = "") {
        // The logged size is the raw count before the cap is applied.
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] upload, size=${devices?.size ?: 0} $errorMsg")
        // The cap applies before the split, so both lists together never exceed it; if the cap
        // were 3, a scan of five devices reports only the first three, however they divide.
        val found = devices?.take(SafetyConstants.BT_COLLECT_MAX_COUNT) ?: emptyList()
        // The time is whole seconds, for example 12_345 ms becomes 12. Devices whose type is
        // exactly "le" go to the BLE list, and any other type goes to the classic list.
        val reportMsg = ReportMsg(
            transParams = transParams,
            time = System.currentTimeMillis() / 1000,
            collectType = CollectType.BLUETOOTH,
            reportType = 2,
            reportSource = AbTestConfig.getInstance().accessKey,
            sourceReportType = "",
            nearbyWiFiDevice = arrayListOf(),
            nearbyBlueDevice = found.filter { it.type != "le" }.map { toDevice(it) },
            nearbyBleDevice = found.filter { it.type == "le" }.map { toDevice(it) },
            functionalStatus = ReportMsg.FunctionalStatus(
                gpsStatus = ReportStatustUtil.getLocateToggleStatus(),
                bluetoothStatus = ReportStatustUtil.getBluetoothToggleStatus()
            ),
            permissionStatus = ReportMsg.PermissionStatus(
                locationPermissionStatus = 2,
                locationPermissionGrantedStatus = ReportStatustUtil.getLocatePermsGrantStatus(),
                bluetoothPermissionGrantedStatus = ReportStatustUtil.getBluetoothPermsGrantStatus()
            ),
            errorMsg = errorMsg
        )
        UploadDeviceMsgManager.upload("$TAG[$taskId]", reportMsg)
    }

    override fun startCollect() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The order of the checks decides the reported reason: a missing permission wins even when
        // there is no adapter, and the null check must come before isEnabled.
        val reason = when {
            ReportStatustUtil.getBluetoothPermsGrantStatus() != 1 -> "bluetooth permission not granted"
            adapter == null -> "no bluetooth"
            !adapter.isEnabled -> "bluetooth off"
            else -> null
        }
        if (reason != null) {
            // finish() sets the flag here too, so nothing that happens later can upload a second
            // report.
            if (finish()) uploadReportMsg(null, "$TAG[$taskId] $reason")
            return
        }
        // Reached only when every check passed, so the early path never calls the superclass's
        // start.
        super.startCollect()
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] start")
        // The scanner is kept so that stopCollect can detach the callback.
        mScanner = BtScanner(getAppContext().applicationContext, adapter).also { it.requestScan(mScanCallback) }
    }

    override fun onTimeout() {
        // Returns without effect when the scan already answered or an early reason already
        // finished the task.
        if (!finish()) return
        // Detaches the callback so that a late scan answer is not delivered after the timeout
        // report.
        stopCollect()
        uploadReportMsg(null, "$TAG[$taskId] collect timeout")
        // Integer division drops the remainder, for example 15_500 ms is reported as 15 seconds.
        SafetyCollectOmegaUtil.hh_safety_collect_timeout_bt(collectType = CollectType.BLUETOOTH, timeoutSecond = executeTimeoutMills / 1000)
    }

    override fun stopCollect() {
        mScanner?.removeCallback(mScanCallback)
        removeTimeout()
    }
}
