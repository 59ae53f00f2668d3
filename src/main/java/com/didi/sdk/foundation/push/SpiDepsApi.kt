package com.didi.sdk.foundation.push

import android.os.Bundle
import com.didi.sdk.business.api.AppEnv
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DeviceInfoProvider
import com.didi.sdk.business.api.DriverInfoProvider
import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.LoginManager
import com.didi.sdk.business.api.ProcessHelper
import com.didi.sdk.business.api.SystemInfo
import com.didi.sdk.business.api.UserManager
import com.didi.unifylogin.listener.LoginListeners
import com.peltelin.driver.R

/**
 * What the push module takes from the app: the signed-in driver (login state and its listener,
 * ticket), the hosts, the driver's city, the process state, the log and the sign-out.
 */
object SpiDepsApi {

    @JvmStatic
    val appId: String
        get() = SystemInfo.getInstance().appId ?: ""

    @JvmStatic
    val ticket: String
        get() = DriverInfoProvider.getInstance().ticket ?: ""

    /** The passport host (the push ticket is asked there). */
    @JvmStatic
    val host: String
        get() = HostResolver.getInstance().serverBase

    @JvmStatic
    fun getBaseUrl(): String = HostResolver.getInstance().serverBase

    @JvmStatic
    fun getDeviceId(): String = DeviceInfoProvider.getInstance().deviceId ?: ""

    @JvmStatic
    fun isLoggedIn(): Boolean = DriverInfoProvider.getInstance().isLogin

    @JvmStatic
    fun setListener(listener: LoginListeners.LoginStateListener) {
        LoginManager.getInstance().addLoginStateListener(listener)
    }

    @JvmStatic
    fun clearListener(listener: LoginListeners.LoginStateListener) {
        LoginManager.getInstance().removeLoginStateListener(listener)
    }

    /** The driver's city id, or -1 when it is not known. */
    @JvmStatic
    fun cityId(): Int = LocationProvider.getInstance().cityId?.toIntOrNull() ?: -1

    /** The country of the driver's account. */
    @JvmStatic
    fun locationCountry(): String = DriverInfoProvider.getInstance().countryCode ?: ""

    /** The bytes in reverse order (the connection writes message ids little-endian). */
    @JvmStatic
    fun reverseBytes(bytes: ByteArray): ByteArray = bytes.reversedArray()

    @JvmStatic
    fun isDebug(): Boolean = AppEnv.getInstance().isDebug

    /* The signed-in driver and the app, as the message center asks for them (DMessageCenterDataGenerator). */

    @JvmStatic
    fun getToken(): String = DriverInfoProvider.getInstance().token ?: ""

    @JvmStatic
    fun getUid(): String = DriverInfoProvider.getInstance().uid ?: ""

    @JvmStatic
    fun getPhone(): String = DriverInfoProvider.getInstance().phone ?: ""

    /** The app's type at the message gateway (the build's MSG_GATE_APP_TYPE, as w80.AppConfig reads it). */
    @JvmStatic
    fun getAppType(): Int = Integer.parseInt(AppEnv.getInstance().appContext.getString(R.string.MSG_GATE_APP_TYPE))

    @JvmStatic
    fun isRelease(): Boolean = !isDebug()

    @JvmStatic
    fun isAppForeground(): Boolean = ProcessHelper.getInstance().isForeground

    @JvmStatic
    fun isMainProcess(): Boolean = ProcessHelper.getInstance().isMainProcess

    /** Signs the driver out; extras say why (login_out_text, logout_scene). */
    @JvmStatic
    fun sendLogoutEvent(extras: Bundle) {
        UserManager.getInstance().logout(extras)
    }

    @JvmStatic
    fun log(tag: String, msg: String) {
        AppLogger.getLogger().log(tag, msg)
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        AppLogger.getLogger().debug(tag, msg)
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String) {
        AppLogger.getLogger().info(tag, msg)
    }

    @JvmStatic
    fun logWarn(tag: String, msg: String) {
        AppLogger.getLogger().warn(tag, msg)
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        AppLogger.getLogger().error(tag, msg)
    }
}
