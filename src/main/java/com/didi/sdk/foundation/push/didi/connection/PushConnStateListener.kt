/*
 * Turns push connection result codes into actions on the push center. onConnectionRsp logs each
 * code and then acts on it. Code 0 marks the connection up and calls notifyStartPush(false). A
 * fixed set of other codes marks it down and calls notifyStartPush(true). Codes -17 and 110 run
 * logout. Codes -21 and 130 hand a Callback to PushFlavorConfig: its failure leads to logout and
 * its success restarts push online. Codes not listed cause no action.
 */
package com.didi.sdk.foundation.push.didi.connection

import android.content.Context
import androidx.core.os.bundleOf
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.push.PushFlavorConfig
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.tpush.IConnectionRspListener

internal class PushConnStateListener(val context: Context) : IConnectionRspListener {

    companion object {
        const val TAG = "PushConnStateListener -> "
    }

    @Volatile
    private var isConnected = false

    override fun onConnectionRsp(retCode: Int) {
        SpiDepsApi.logDebug(TAG, " KickOff-PushEngine ret:$retCode")
        SpiDepsApi.logInfo(TAG, " KickOff-PushEngine ret:$retCode")
        // Any code not named in a branch matches nothing, leaving isConnected and the connection
        // state unchanged.
        when (retCode) {
            0 -> {
                isConnected = true
                DiPushCenter.notifyStartPush(false)
            }
            -20, -19, -18, -11, -10, -9, 100, 120, 140, 150, 160, 170 -> {
                isConnected = false
                DiPushCenter.notifyStartPush(true)
            }
            -17, 110 -> {
                logout(context)
            }
            -21, 130 -> {
                PushFlavorConfig.addPushOnKickOffError(object : Callback {
                    override fun onFailure(errorCode: Int) {
                        logout(context)
                    }

                    override fun onSuccess() {
                        DiPushCenter.startPushOnline()
                    }
                })
            }
        }
    }

    /**
     * Stops the connection service before sending the logout event, which carries the localized
     * ticket-expired text and logout scene value 3.
     */
    private fun logout(context: Context) {
        SpiDepsApi.logWarn(
            TAG,
            "logout. KickOff-pusher token expired, current Application is running foreground ? ${SpiDepsApi.isAppForeground()}, current process is main process ? ${SpiDepsApi.isMainProcess()}"
        )
        isConnected = false
        DiPushCenter.stopConnService()
        SpiDepsApi.sendLogoutEvent(
            bundleOf(
                "login_out_text" to context.resources.getString(R.string.driver_sdk_ticket_expired),
                "logout_scene" to 3
            )
        )
    }

    /**
     * Reports the outcome of kick-off error handling; logout ignores the error code passed to
     * onFailure.
     */
    interface Callback {
        fun onFailure(errorCode: Int)
        fun onSuccess()
    }
}
