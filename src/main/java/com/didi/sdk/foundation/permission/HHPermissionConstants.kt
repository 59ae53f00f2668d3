/*
 * Provides display texts for permission prompts and location-toggle tips by reading string
 * resources on demand. Every public getter goes through one lazily created Resources object and
 * returns a fresh lookup on each call. Four getters also pass a lazily resolved app name as a
 * format argument. Both lazy values are built on first use and then kept in the companion, so
 * callers need no setup step and no call order.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources

/**
 * The class holds no instance state: every member lives in the companion, so an instance of
 * HHPermissionConstants offers nothing extra.
 */
class HHPermissionConstants {
    companion object {
        /**
         * Kotlin's lazy uses synchronized mode by default. The closure runs once, on the first
         * access from any thread, and its Resources result is reused afterwards. If the closure
         * throws, nothing is cached and the next access runs it again.
         */
        private val resDelegate = lazy(HHPermissionConstantsCompanionResClosure2)

        /**
         * After first access this Resources instance is fixed, but each getter still calls
         * getString anew, so nothing below caches the returned text.
         */
        private val resources: Resources
            get() = resDelegate.value

        /**
         * This is separate from resDelegate and is resolved only when one of the four app-name
         * getters runs, so callers of the other getters never trigger its closure.
         */
        private val appNameDelegate = lazy(HHPermissionConstantsCompanionAppNameClosure2)

        private val appName: String
            get() = appNameDelegate.value

        @JvmStatic
        fun getLocToggleTipsCardContentForModeNetOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic
        fun getMicSelneTraDialogTitle(): String =
            resources.getString(R.string.hh_mic_permission_tips_dialog_title)

        /**
         * The location-toggle getters cover three cases (GPS only, network only, off), each with a
         * card title, card content, dialog title and dialog content. All of them are plain lookups
         * without format arguments.
         */
        @JvmStatic
        fun getLocToggleTipsDialogTitleForModeGpsOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        fun getLocToggleTipsDialogContentForModeNetOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_net_only)

        @JvmStatic
        fun getLocSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_loc_permission_tips_window_title)

        @JvmStatic
        fun getCameraSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_camera_permission_tips_window_title)

        @JvmStatic
        fun getSdcardSelneTraDialogTitle(): String =
            resources.getString(R.string.hh_sdcard_permission_tips_dialog_title)

        @JvmStatic
        fun getLocToggleTipsCardTitleForModeGpsOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        fun getCalendarSelneTraWindowContent(): String =
            resources.getString(R.string.hh_calendar_permission_tips_window_content)

        @JvmStatic
        fun getLocToggleTipsCardTitleForModeNetOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        fun getLocToggleTipsDialogTitleForModeNetOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_dialog_title_for_mode_net_only)

        /**
         * The microphone dialog has one title but three content variants (trip check, start off,
         * auto end off). The caller picks which one to show.
         */
        @JvmStatic
        fun getMicSelneTraDialogContentForTripCheck(): String =
            resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_trip_check)

        @JvmStatic
        fun getLocBackgroundSelneTraCardTitle(): String =
            resources.getString(R.string.hh_loc_background_permission_tips_card_title)

        @JvmStatic
        fun getBluetoothSelneTraWindowContent(): String =
            resources.getString(R.string.hh_bluetooth_permission_tips_window_content)

        @JvmStatic
        fun getSdcardSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_sdcard_permission_tips_window_title)

        @JvmStatic
        fun getMicSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_mic_permission_tips_window_title)

        /**
         * The two-argument getString formats the resource text with appName as its first argument.
         * A format specifier in the text is replaced by the app name, and text without one comes
         * back with the argument unused.
         */
        @JvmStatic
        fun getLocBackgroundSelneTraCardContent(): String =
            resources.getString(R.string.hh_loc_background_permission_tips_card_content, appName)

        @JvmStatic
        fun getBluetoothSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_bluetooth_permission_tips_window_title)

        /**
         * This is one of four getters that pass appName, and the first such call resolves
         * appNameDelegate. The matching window title below is a plain lookup.
         */
        @JvmStatic
        fun getNotificationSelneTraWindowContent(): String =
            resources.getString(R.string.hh_notification_permission_tips_window_content, appName)

        @JvmStatic
        fun getMicSelneTraWindowContent(): String =
            resources.getString(R.string.hh_mic_permission_tips_window_content)

        @JvmStatic
        fun getLocForegroundSelneTraCardTitle(): String =
            resources.getString(R.string.hh_loc_foreground_permission_tips_card_title)

        @JvmStatic
        fun getLocSelneTraWindowContent(): String =
            resources.getString(R.string.hh_loc_permission_tips_window_content)

        /**
         * This uses the same formatting as the background-location card content, but for the
         * dialog text. The dialog title getter further down passes no argument.
         */
        @JvmStatic
        fun getLocBackgroundSelneTraDialogContent(): String =
            resources.getString(R.string.hh_loc_background_permission_tips_dialog_content, appName)

        @JvmStatic
        fun getLocToggleTipsCardTitleForOff(): String =
            resources.getString(R.string.hh_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        fun getCalendarSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_calendar_permission_tips_window_title)

        @JvmStatic
        fun getLocToggleTipsDialogContentForOff(): String =
            resources.getString(R.string.hh_loc_toggle_tips_dialog_content_for_off)

        @JvmStatic
        fun getNotificationSelneTraWindowTitle(): String =
            resources.getString(R.string.hh_notification_permission_tips_window_title)

        @JvmStatic
        fun getLocForegroundSelneTraCardContent(): String =
            resources.getString(R.string.hh_loc_foreground_permission_tips_card_content)

        @JvmStatic
        fun getCameraSelneTraDialogContent(): String =
            resources.getString(R.string.hh_camera_permission_tips_dialog_content)

        @JvmStatic
        fun getLocToggleTipsCardContentForModeGpsOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        fun getLocToggleTipsCardContentForOff(): String =
            resources.getString(R.string.hh_loc_toggle_tips_card_content_for_off)

        @JvmStatic
        fun getCameraSelneTraWindowContent(): String =
            resources.getString(R.string.hh_camera_permission_tips_window_content)

        @JvmStatic
        fun getSdcardSelneTraDialogContent(): String =
            resources.getString(R.string.hh_sdcard_permission_tips_dialog_content)

        @JvmStatic
        fun getLocToggleTipsDialogTitleForOff(): String =
            resources.getString(R.string.hh_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        fun getMicSelneTraDialogContentForStartOff(): String =
            resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        fun getMicSelneTraDialogContentForAutoEndOff(): String =
            resources.getString(R.string.hh_mic_permission_tips_dialog_content_for_auto_end_off)

        @JvmStatic
        fun getLocToggleTipsDialogContentForModeGpsOnly(): String =
            resources.getString(R.string.hh_loc_toggle_tips_dialog_content_for_mode_gps_only)

        @JvmStatic
        fun getCameraSelneTraDialogTitle(): String =
            resources.getString(R.string.hh_camera_permission_tips_dialog_title)

        @JvmStatic
        fun getLocBackgroundSelneTraDialogTitle(): String =
            resources.getString(R.string.hh_loc_background_permission_tips_dialog_title)

        /**
         * This is the last getter that inserts appName. Its window-title counterpart above uses
         * the plain lookup, so title and content differ in whether the app name is formatted in.
         */
        @JvmStatic
        fun getSdcardSelneTraWindowContent(): String =
            resources.getString(R.string.hh_sdcard_permission_tips_window_content, appName)
    }
}
