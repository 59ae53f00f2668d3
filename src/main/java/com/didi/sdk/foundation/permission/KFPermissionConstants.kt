/*
 * Exposes permission-tip and location-toggle texts as static getters, each returning the string
 * resource it names. All getters share one lazily created Resources object held in the companion
 * object. The first call of any getter creates it, and later calls reuse it. Each getter then
 * resolves its id through getString on every call, so the text follows whatever configuration that
 * Resources object carries at call time. The getters can be called in any order.
 */
package com.didi.sdk.foundation.permission

import annotations.AnnotationMarker
import android.content.res.Resources

/**
 * The class itself holds no state. It only serves as a namespace for the companion object, so it
 * never needs to be instantiated.
 */
class KFPermissionConstants {

    companion object {
        /**
         * Built on first access by the shown closure object and cached for the life of the
         * process. Kotlin's default lazy is synchronized, so concurrent first calls run the
         * initializer once. If the initializer throws, nothing is cached and the next getter call
         * tries again.
         */
        private val res: Resources by lazy(KFPermissionConstantsCompanionResClosure2)

        /**
         * JvmStatic lets Java code call KFPermissionConstants.micSelneTraWindowTitle() without
         * going through Companion, and the same holds for every getter below. If the id is missing
         * from the resources, getString throws Resources.NotFoundException rather than returning
         * an empty string.
         */
        @JvmStatic
        @AnnotationMarker
        fun micSelneTraWindowTitle(): String =
            res.getString(R.string.kf_mic_permission_tips_window_title)

        @JvmStatic
        @AnnotationMarker
        fun locBackgroundSelneTraCardTitle(): String =
            res.getString(R.string.kf_loc_background_permission_tips_card_title)

        @JvmStatic
        @AnnotationMarker
        fun cameraSelneTraWindowContent(): String =
            res.getString(R.string.kf_camera_permission_tips_window_content)

        /**
         * Example: if this is the first getter called, it creates res and then looks up
         * kf_loc_background_permission_tips_dialog_content. A second call skips creation and only
         * repeats the lookup.
         */
        @JvmStatic
        @AnnotationMarker
        fun locBackgroundSelneTraDialogContent(): String =
            res.getString(R.string.kf_loc_background_permission_tips_dialog_content)

        @JvmStatic
        @AnnotationMarker
        fun sdcardSelneTraWindowContent(): String =
            res.getString(R.string.kf_sdcard_permission_tips_window_content)

        @JvmStatic
        @AnnotationMarker
        fun cameraSelneTraDialogContent(): String =
            res.getString(R.string.kf_camera_permission_tips_dialog_content)

        @JvmStatic
        @AnnotationMarker
        fun locForegroundSelneTraCardContent(): String =
            res.getString(R.string.kf_loc_foreground_permission_tips_card_content)

        @JvmStatic
        @AnnotationMarker
        fun locSelneTraWindowTitle(): String =
            res.getString(R.string.kf_loc_permission_tips_window_title)

        /**
         * The location-toggle getters come in three variants each for the dialog title, dialog
         * content, card title and card content: off, network-only and GPS-only. Choosing the
         * variant is left to the caller.
         */
        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsDialogTitleForModeNetOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_net_only)

        @JvmStatic
        @AnnotationMarker
        fun sdcardSelneTraWindowTitle(): String =
            res.getString(R.string.kf_sdcard_permission_tips_window_title)

        /**
         * Mic dialog content has three variants here, for start-off, auto-end-off and trip-check.
         * No getter returns a plain mic dialog content without one of these suffixes.
         */
        @JvmStatic
        @AnnotationMarker
        fun micSelneTraDialogContentForStartOff(): String =
            res.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)

        @JvmStatic
        @AnnotationMarker
        fun sdcardSelneTraDialogContent(): String =
            res.getString(R.string.kf_sdcard_permission_tips_dialog_content)

        @JvmStatic
        @AnnotationMarker
        fun locForegroundSelneTraCardTitle(): String =
            res.getString(R.string.kf_loc_foreground_permission_tips_card_title)

        @JvmStatic
        @AnnotationMarker
        fun locBackgroundSelneTraDialogTitle(): String =
            res.getString(R.string.kf_loc_background_permission_tips_dialog_title)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsCardTitleForModeNetOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_net_only)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsCardTitleForModeGpsOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_gps_only)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsDialogContentForModeNetOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_net_only)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsDialogTitleForModeGpsOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_gps_only)

        @JvmStatic
        @AnnotationMarker
        fun cameraSelneTraWindowTitle(): String =
            res.getString(R.string.kf_camera_permission_tips_window_title)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsDialogContentForOff(): String =
            res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_off)

        @JvmStatic
        @AnnotationMarker
        fun locSelneTraWindowContent(): String =
            res.getString(R.string.kf_loc_permission_tips_window_content)

        @JvmStatic
        @AnnotationMarker
        fun micSelneTraDialogContentForAutoEndOff(): String =
            res.getString(R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsCardTitleForOff(): String =
            res.getString(R.string.kf_loc_toggle_tips_card_title_for_off)

        @JvmStatic
        @AnnotationMarker
        fun cameraSelneTraDialogTitle(): String =
            res.getString(R.string.kf_camera_permission_tips_dialog_title)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsDialogTitleForOff(): String =
            res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_off)

        @JvmStatic
        @AnnotationMarker
        fun micSelneTraDialogTitle(): String =
            res.getString(R.string.kf_mic_permission_tips_dialog_title)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsCardContentForModeNetOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_net_only)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsCardContentForModeGpsOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_gps_only)

        @JvmStatic
        @AnnotationMarker
        fun sdcardSelneTraDialogTitle(): String =
            res.getString(R.string.kf_sdcard_permission_tips_dialog_title)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsCardContentForOff(): String =
            res.getString(R.string.kf_loc_toggle_tips_card_content_for_off)

        @JvmStatic
        @AnnotationMarker
        fun locBackgroundSelneTraCardContent(): String =
            res.getString(R.string.kf_loc_background_permission_tips_card_content)

        @JvmStatic
        @AnnotationMarker
        fun locToggleTipsDialogContentForModeGpsOnly(): String =
            res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_gps_only)

        @JvmStatic
        @AnnotationMarker
        fun micSelneTraDialogContentForTripCheck(): String =
            res.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check)

        /**
         * Like every getter, this does not store the resolved text, so each call repeats the
         * resource lookup.
         */
        @JvmStatic
        @AnnotationMarker
        fun micSelneTraWindowContent(): String =
            res.getString(R.string.kf_mic_permission_tips_window_content)
    }
}
