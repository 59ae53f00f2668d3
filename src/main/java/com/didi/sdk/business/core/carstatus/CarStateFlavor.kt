/*
 * Holds two static helpers for car status. One asks the audio service for microphone permission
 * over the top activity. The other applies a get-online-status response: it either ends the shift
 * through CarStatusManager, or copies the online flag into the manager and then pushes a matching
 * business status to location reporting and a broadcast that carries the record-permission flag.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.tools.BroadcastUtil

class CarStateFlavor {
    companion object {
        @JvmStatic
        fun startMicPermission() {
            AudioRecordService.getInstance().requestMicPermission(1, BaseRawActivity.getTopActivity(), null)
        }

        /**
         * 处理获取在线状态结果相关逻辑
         */
        @JvmStatic
        fun handleGetOnlineResponse(resp: OnlineStateBusinessServiceProvider.GetOnlineStatusResponse?): Any? {
            // Yields null when resp is null, errno isn't 0 or data is null; otherwise it yields
            // the value of the last call in whichever branch below runs.
            return resp?.takeIf { it.errno == 0 }
                    ?.run { data }
                    ?.let {
                        val carStatusManager = CarStatusManager.getInstance()
                        // needOffline == 1 takes priority over isOnline: the end-off call runs,
                        // and this code leaves the manager's isOnline unchanged.
                        if (it.needOffline == 1) {
                            // 远程停运
                            carStatusManager.endOff(false, 3, 99, true, false, false, null)
                        } else {
                            // Must be set before the next two lines, which both read it back. For
                            // example, isOnline == 1 gives status 9999 and
                            // action_start_off_success, while any other value gives 10000 and
                            // action_car_status_off.
                            carStatusManager.isOnline = it.isOnline == 1
                            LocationReportBusinessService.getInstance().setBizStatus(if (carStatusManager.isOnline) 9999 else 10000)
                            BroadcastUtil.sendBroadcast(if (carStatusManager.isOnline) "action_start_off_success" else "action_car_status_off", { intent ->
                                intent.putExtra("recordProtocolFlag", it.isRecordPermission)
                            })
                        }
                    }
        }
    }
}
