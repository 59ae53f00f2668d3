package com.didi.sdk.tools.utils

import android.content.Context
import com.didi.sdk.foundation.tools.ScreenLightManager

/**
 * System helpers; ScreenHelper keeps the screen lit while the driver is online, through the
 * app's ScreenLightManager (its online-status flag).
 */
object SystemUtils {

    class ScreenHelper {
        companion object {
            @JvmStatic
            fun setScreenOn(context: Context?, on: Boolean) {
                if (on) {
                    ScreenLightManager.getInstance().acquireWakeLock(ScreenLightManager.FLAG_SCREEN_LIGHT_ONLINE_STATUS)
                } else {
                    ScreenLightManager.getInstance().clearFlags(ScreenLightManager.FLAG_SCREEN_LIGHT_ONLINE_STATUS)
                }
            }
        }
    }
}
