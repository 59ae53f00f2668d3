package com.didi.sdk.foundation.push.didi.connection

import android.net.Uri
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.push.didi.model.PushConnParam
import com.didi.sdk.tpush.contrl.TPushManager

/**
 * The push connection: starts it for the signed-in driver (each start on its own PushConnThread),
 * stops, pauses and restarts it, and drops the driver's token on sign-out.
 */
internal object PushConnService {

    private const val TAG = "PushConnService -> "

    /** Opens the connection for the signed-in driver and tells the start-push listeners. */
    @JvmStatic
    fun start(isOffline: Boolean) {
        val param = buildParam()
        SpiDepsApi.log(TAG, "start. isOffline = $isOffline")
        PushConnThread(AppContextProvider.getInstance().appContext, param).start()
        DiPushCenter.notifyStartPush(isOffline)
    }

    @JvmStatic
    fun stop() {
        TPushManager.getInstance().stopPush()
    }

    @JvmStatic
    fun pause() {
        TPushManager.getInstance().stopPush()
    }

    @JvmStatic
    fun restart() {
        stop()
        start(false)
    }

    /** Stops the connection and drops the driver's token from it. */
    @JvmStatic
    fun logout() {
        TPushManager.getInstance().stopPush()
        com.didi.sdk.push.PushClient.getClient().option.setToken("")
    }

    private fun buildParam(): PushConnParam {
        val server = Uri.parse(HostResolver.getInstance().serverBase)
        val port = if (server.port > 0) server.port else if ("https" == server.scheme) 443 else 80
        val driver = DriverInfoProvider.getInstance()
        return PushConnParam(driver.uid ?: "", driver.phone ?: "", driver.token ?: "",
            server.host ?: "", port.toString(), "", 0)
    }
}
