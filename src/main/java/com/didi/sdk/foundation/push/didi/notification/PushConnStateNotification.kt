/*
 * Keeps a push connection service in the foreground with a notification that matches the link
 * state, and broadcasts whether the link is online or offline. handleState maps a numeric state to
 * one of three show methods. Each show method re-checks DiPushCenter.isConnected() and defers to
 * the matching method when the reported state disagrees with it. The provider supplies the
 * notification, and startForeground posts it under one shared id, so each state replaces the
 * previous one and cancelNotification removes it.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
import android.os.Build
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.ConfigManager
import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.foundation.push.SpiDepsApi
import com.didi.sdk.foundation.push.didi.DiPushCenter
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.NotificationUtil
import annotations.AnnotationMarker
import registry.ComponentRegistry

class PushConnStateNotification {

    /**
     * Resolved once, on first use: a provider registered with ComponentRegistry takes precedence,
     * otherwise the default resource-backed provider is used.
     */
    private val _provider: PushNotificationProvider by lazy {
       ComponentRegistry.getComponent(PushNotificationProvider::class.java).get()
            ?: DefaultPushNotificationProvider()
    }

    /**
     * -1 means disconnected and 1 means connected, while 0 or any other value, such as 2, is
     * treated as connecting.
     */
    fun handleState(state: Int, pushConnService: Service) {
        if (state == -1) {
            showDisconnectedNotification(pushConnService)
        } else if (state == 1) {
            showConnectedNotification(pushConnService)
        } else if (state == 0) {
            showConnectingNotification(pushConnService)
        } else {
            showConnectingNotification(pushConnService)
        }

    }

    private fun notifyLinkStateOffline() {
        BroadcastUtil.sendBroadcast("action_link_state_offline")
    }

    /**
     * Any exception raised here is logged with the source label instead of being thrown, so the
     * calling show method still goes on to send its broadcast.
     */
    @SuppressLint("MissingPermission")
    fun startForeground(service: Service, notification: Notification, source: String) {
        SpiDepsApi.logDebug(TAG, "$source: startForeground")
        try {
            //适配android14
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Data sync is always included, and each granted permission adds its own type;
                // with fine location and camera granted but not audio, the result is DATA_SYNC or
                // LOCATION or CAMERA.
                var foregroundServiceType = FOREGROUND_SERVICE_TYPE_DATA_SYNC
                //要加权限和对应foregroundServiceType
                if (ContextCompat.checkSelfPermission(
                        service.application,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    foregroundServiceType =
                        foregroundServiceType or FOREGROUND_SERVICE_TYPE_LOCATION
                }
                if (ContextCompat.checkSelfPermission(
                        service.application,
                        "android.permission.RECORD_AUDIO"
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    foregroundServiceType =
                        foregroundServiceType or FOREGROUND_SERVICE_TYPE_MICROPHONE
                }
                if (ContextCompat.checkSelfPermission(
                        service.application,
                        "android.permission.CAMERA"
                    ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                ) {
                    foregroundServiceType = foregroundServiceType or FOREGROUND_SERVICE_TYPE_CAMERA
                }

                service.startForeground(
                    notificationId,
                    notification,
                    foregroundServiceType
                )
            } else {
                // Below Android 14 no type argument is passed, so none of the permission checks
                // run.
                service.startForeground(notificationId, notification)
            }
        } catch (e: Exception) {
            AppLogger.getLogger().info(TAG, "$source: startForeground exception = $e")
        }
    }

    /**
     * Reads the remote toggle, with false as the default.
     */
    fun isProcessPerfEnabled(): Boolean {
        return ConfigManager.getInstance().getToggle("hhdriver_push_notification_process_perf", false)
            .allow()
    }

    fun showConnectedNotification(service: Service) {
        // Redirecting to the connecting state when the center reports no connection keeps the
        // notification and the offline broadcast in line with the live link.
        if (!DiPushCenter.isConnected()) {
            showConnectingNotification(service)
            return
        }
        val notification = _provider.getConnectedNotification()
        if (notification != null) {
            try {
                startForeground(service, notification, "showConnectedNotification")
            } catch (e: Exception) {
                EventTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError(TAG, "Failed to showConnectedNotification." + e.localizedMessage)
            }
        }
        // Sent even when the provider returns no notification.
        notifyLinkStateOnline()
    }

    fun showDisconnectedNotification(service: Service) {
        // The live connection check overrides a disconnected state that no longer holds.
        if (DiPushCenter.isConnected()) {
            showConnectedNotification(service)
            return
        }
        val notification = _provider.getOfflineNotification()
        if (notification != null) {
            try {
                startForeground(service, notification, "showDisconnectedNotification")
            } catch (e: Exception) {
                EventTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError(TAG, "Failed to showDisconnectedNotification." + e.localizedMessage)
            }

        }
        notifyLinkStateOffline()
    }

    fun showConnectingNotification(service: Service) {
        if (DiPushCenter.isConnected()) {
            showConnectedNotification(service)
            return
        }
        val notification = _provider.getConnectingNotification()
        if (notification != null) {
            try {
                startForeground(service, notification, "showConnectingNotification")
            } catch (e: Exception) {
                EventTracker.getInstance().reportError("PushConnStateNotification", e)
                SpiDepsApi.logError(TAG, "Failed to showConnectingNotification."+ e.localizedMessage)
            }

        }
        // Connecting counts as offline for anyone listening to the link state broadcasts.
        notifyLinkStateOffline()
    }

    private fun notifyLinkStateOnline() {
        BroadcastUtil.sendBroadcast("action_link_state_online")
    }

    companion object {

        private const val TAG = "PushNotification -> "

        /**
         * Derived from the class object's hash, so all three states share one id within the
         * process, and each startForeground call replaces the notification shown before.
         */
        @JvmStatic
        @AnnotationMarker
        val notificationId: Int = PushConnStateNotification::class.java.hashCode()

        /**
         * 取消通知
         */
        @JvmStatic
        @AnnotationMarker
        fun cancelNotification() {
            // Removes the notification posted under the shared id, whichever state it was showing.
            NotificationUtil.cancel(notificationId)
        }
    }
}
