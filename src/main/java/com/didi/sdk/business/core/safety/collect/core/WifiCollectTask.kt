/*
 * Collects nearby Wi-Fi access points once and uploads them as a report, racing the scan against
 * the timeout kept by the base class. startCollect checks location permission first, and without
 * it uploads an error report at once. Otherwise it starts the base timeout and launches a job that
 * asks the async Wi-Fi wrapper for valid APs. Whichever comes first wins. The callback cancels the
 * timeout and uploads the list. onTimeout sets a volatile flag so a late callback is dropped,
 * stops collection and uploads an empty report with an error message.
 */
package com.didi.sdk.business.core.safety.collect.core

import com.didi.sdk.business.api.AbTestConfig
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.safety.collect.core.upload.UploadDeviceMsgManager
import com.didi.sdk.business.core.safety.collect.model.ReportMsg
import com.didi.sdk.business.core.safety.collect.util.ReportStatustUtil
import com.didi.sdk.business.core.safety.collect.util.SafetyCollectOmegaUtil
import com.didi.sdk.tools.utils.ktx.getAppContext
import com.didichuxing.bigdata.dp.locsdk.LocDataDef
import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WifiCollectTask(
    private val externalScope: CoroutineScope = GlobalScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val taskId: Long,
    private val transParams: String,
    private val executeTimeoutMills: Long
): AbsTimeoutCollectTask(executeTimeoutMills) {

    companion object{
        private const val TAG = "WifiCollectTask"
    }

    /**
     * Held so stopCollect can cancel the launch before the scan request has been sent.
     */
    private var mTaskJob: Job? = null

    @Volatile
    private var mIsTimeout = false

    // Ignored once the timeout has already reported
    private val mOnWifiListResultCallback = AsyncWifiManagerWrapper.WifiListCallback { wifiList ->
        if(mIsTimeout) return@WifiListCallback
        // Cancels the pending timeout so onTimeout cannot also upload after a result has been
        // taken.
        removeTimeout()
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] onFinish, wifiList size=${wifiList?.size ?: 0}")

        uploadReportMsg(wifiList)
    }

    init {
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] init")
    }

    private fun getReportMsgByWifiList(
        wifiList: List<LocDataDef.LocWifiInfo>?,
        errorMsg: String = ""
    ): ReportMsg{
        // Whole seconds, truncated: for example, 1234567 ms becomes 1234.
        val time = System.currentTimeMillis() / 1000
        val uploadWifiList = arrayListOf<ReportMsg.Device>()
        // Only the first 20 entries are reported, so 35 APs give 20 devices; a null list gives an
        // empty device list.
        wifiList?.take(20)?.forEach {
            uploadWifiList.add(
                ReportMsg.Device(
                    it.mac,
                    2,
                    it.level.toDouble(),
                    ""
                )
            )
        }

        val wifiStatus = ReportStatustUtil.getWifiToggleStatus()
        val gpsStatus = ReportStatustUtil.getLocateToggleStatus()
        val functionalStatus = ReportMsg.FunctionalStatus(
            wifiStatus = wifiStatus,
            gpsStatus = gpsStatus
        )
        val locationPermissionGrantedStatus = ReportStatustUtil.getLocatePermsGrantStatus()
        val permissionStatus = ReportMsg.PermissionStatus(
            locationPermissionStatus = 2,
            locationPermissionGrantedStatus = locationPermissionGrantedStatus
        )

        val reportMsg = ReportMsg(
            transParams = transParams,
            time = time,
            collectType = 2,
            reportType = 2,
            reportSource = AbTestConfig.getInstance().accessKey,
            sourceReportType = "",
            nearbyWiFiDevice = uploadWifiList,
            nearbyBlueDevice = arrayListOf(),
            nearbyBleDevice = arrayListOf(),
            functionalStatus = functionalStatus,
            permissionStatus = permissionStatus,
            errorMsg = errorMsg
        )

        return reportMsg
    }

    private fun realStartCollect() {
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] real start")
        // Results come back through mOnWifiListResultCallback; stopCollect detaches it by passing
        // the same instance.
        AsyncWifiManagerWrapper.getInstance().getValidAPs(getAppContext().applicationContext, mOnWifiListResultCallback)
    }

    private fun uploadReportMsg(wifiList: List<LocDataDef.LocWifiInfo>?, errorMsg: String = ""){
        // Launched without defaultDispatcher, so it runs in externalScope's own context; time and
        // toggle statuses are read when the coroutine runs, not when this is called.
        externalScope.launch {
            val uploadMsg = getReportMsgByWifiList(wifiList, errorMsg)
            UploadDeviceMsgManager.upload("$TAG[$taskId]", uploadMsg)
        }
    }

    override fun onTimeout() {
        // Set before stopping and uploading, so a callback arriving meanwhile returns early
        // instead of uploading a second report.
        mIsTimeout = true
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] onTimeout")
        stopCollect()
        // A null list yields a report with no Wi-Fi devices, carrying only statuses and the
        // timeout message.
        uploadReportMsg(null, "$TAG[$taskId] collect timeout")
        // Integer division: 5000 ms reports 5, and 1500 ms reports 1.
        SafetyCollectOmegaUtil.hh_safety_collect_timeout_bt(collectType = 2, timeoutSecond = executeTimeoutMills/1000)
    }

    override fun startCollect() {
        // Any status other than 1 counts as not granted; the timeout is never started on this
        // path.
        if(ReportStatustUtil.getLocatePermsGrantStatus() != 1){
            val msg = "$TAG[$taskId] location permission not granted"
            AppLogger.getInstance().info("SafetyCollect", msg)
            uploadReportMsg(null, msg)
            return
        }

        // The timeout starts before the job is launched, so time spent waiting for the dispatcher
        // counts towards the limit.
        super.startCollect()

        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] start")
        mTaskJob = externalScope.launch(defaultDispatcher) {
            // False when stopCollect cancelled the job before it began running.
            if(!isActive){
                AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] not active")
                return@launch
            }
            realStartCollect()
        }
    }

    override fun stopCollect() {
        AppLogger.getInstance().info("SafetyCollect", "$TAG[$taskId] stopCollect")
        // Cancelling only stops a scan that has not yet been requested; a request already sent is
        // detached by removeCallback below.
        if(mTaskJob?.isActive == true){
            mTaskJob?.cancel()
        }
        AsyncWifiManagerWrapper.getInstance().removeCallback(mOnWifiListResultCallback)
        // Also reached from onTimeout, which calls stopCollect, so removeTimeout runs on that path
        // as well.
        removeTimeout()
    }
}
