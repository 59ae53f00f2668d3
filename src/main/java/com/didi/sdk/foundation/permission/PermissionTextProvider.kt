/*
 * Chooses the wording for each permission prompt (titles and contents for windows, dialogs and
 * cards about location, camera, microphone, sdcard, calendar, Bluetooth and notifications) from
 * either HHPermissionConstants or KFPermissionConstants. Most getters call useHhTexts, which reads
 * the loc toggle item from ConfigCenter2 on every call. Nothing is cached, so a config change
 * shows up on the next call and callers need no setup order. A few getters read
 * HHPermissionConstants directly and ignore the toggle. Everything sits in the companion object
 * with @JvmStatic, so Java callers use plain static calls.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ConfigCenter2

/**
 * 用于动态判断每个权限文案的展示场景
 *
 */
class PermissionTextProvider {

    /**
     * Holds no fields. Each getter only delegates, so calling the getters from different places
     * shares no state beyond what ConfigCenter2 returns.
     */
    companion object {

        // HH texts are used unless the loc toggle item holds 1
        @JvmStatic
        private fun useHhTexts(): Boolean {
            // The toggle item may be null, for example when the config has not been delivered.
            // That case falls through to the HH texts.
            val toggle = ConfigCenter2.getInstance().locToggleItem
            // Worked cases: null gives true; intValue 1 gives false, which selects KF; intValue 0
            // or 2 gives true. Any value other than exactly 1 keeps the HH texts.
            return !(toggle != null && toggle.intValue == 1)
        }

        /**
         * Title of the location-toggle dialog for the GPS-only mode. The matching content comes
         * from locToggleDialogContentGpsOnly, and each call re-reads the toggle.
         */
        @JvmStatic
        fun locToggleDialogTitleGpsOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogTitleForModeGpsOnly()
                else KFPermissionConstants.locToggleTipsDialogTitleForModeGpsOnly()

        @JvmStatic
        fun locToggleDialogTitleOff() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogTitleForOff()
                else KFPermissionConstants.locToggleTipsDialogTitleForOff()


        @JvmStatic
        fun locToggleDialogContentGpsOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogContentForModeGpsOnly()
                else KFPermissionConstants.locToggleTipsDialogContentForModeGpsOnly()

        @JvmStatic
        fun locForegroundTitle() = if (useHhTexts()) HHPermissionConstants.getLocForegroundSelneTraCardTitle()
                else KFPermissionConstants.locForegroundSelneTraCardTitle()

        @JvmStatic
        fun locPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.getLocSelneTraWindowContent()
                else KFPermissionConstants.locSelneTraWindowContent()

        @JvmStatic
        fun cameraPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.getCameraSelneTraWindowContent()
                else KFPermissionConstants.cameraSelneTraWindowContent()


        /**
         * Reads the same pair of constants as locToggleTitleNetOnly, so both return identical text
         * for a given toggle value.
         */
        @JvmStatic
        fun locToggleCardTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardTitleForModeNetOnly()
                else KFPermissionConstants.locToggleTipsCardTitleForModeNetOnly()

        @JvmStatic
        fun calendarPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.getCalendarSelneTraWindowContent()
                else HHPermissionConstants.getCalendarSelneTraWindowContent()

        /**
         * Reads HHPermissionConstants whatever the toggle holds. bluetoothPermissionWindowContent
         * does the same.
         */
        @JvmStatic
        fun bluetoothPermissionTitle() = HHPermissionConstants.getBluetoothSelneTraWindowTitle()

        @JvmStatic
        fun locToggleCardContentNetOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardContentForModeNetOnly()
                else KFPermissionConstants.locToggleTipsCardContentForModeNetOnly()

        @JvmStatic
        fun locToggleDialogTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogTitleForModeNetOnly()
                else KFPermissionConstants.locToggleTipsDialogTitleForModeNetOnly()

        @JvmStatic
        fun micPermissionDialogContentStartOff() = if (useHhTexts()) HHPermissionConstants.getMicSelneTraDialogContentForStartOff()
                else KFPermissionConstants.micSelneTraDialogContentForStartOff()

        @JvmStatic
        fun locBackgroundCardContent() = if (useHhTexts()) HHPermissionConstants.getLocBackgroundSelneTraCardContent()
                else KFPermissionConstants.locBackgroundSelneTraCardContent()

        /**
         * Notification texts, here and in notificationPermissionWindowContent, never switch to
         * KFPermissionConstants.
         */
        @JvmStatic
        fun notificationPermissionTitle() = HHPermissionConstants.getNotificationSelneTraWindowTitle()

        @JvmStatic
        fun micPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.getMicSelneTraWindowContent()
                else KFPermissionConstants.micSelneTraWindowContent()

        @JvmStatic
        fun locBackgroundCardTitle() = if (useHhTexts()) HHPermissionConstants.getLocBackgroundSelneTraCardTitle()
                else KFPermissionConstants.locBackgroundSelneTraCardTitle()

        @JvmStatic
        fun bluetoothPermissionWindowContent() = HHPermissionConstants.getBluetoothSelneTraWindowContent()

        /**
         * Always uses the HH title, even though the mic window content next to it follows the
         * toggle. With the toggle at 1, title and content therefore come from different sources.
         */
        @JvmStatic
        fun micPermissionWindowTitle() = HHPermissionConstants.getMicSelneTraWindowTitle()

        @JvmStatic
        fun micPermissionDialogTitle() = if (useHhTexts()) HHPermissionConstants.getMicSelneTraDialogTitle()
            else KFPermissionConstants.micSelneTraDialogTitle()

        @JvmStatic
        fun locForegroundCardContent() = if (useHhTexts()) HHPermissionConstants.getLocForegroundSelneTraCardContent()
                else KFPermissionConstants.locForegroundSelneTraCardContent()

        @JvmStatic
        fun locToggleCardTitleOff() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardTitleForOff()
                else KFPermissionConstants.locToggleTipsCardTitleForOff()

        @JvmStatic
        fun locBackgroundDialogTitle() = if (useHhTexts()) HHPermissionConstants.getLocBackgroundSelneTraDialogTitle()
            else KFPermissionConstants.locBackgroundSelneTraDialogTitle()

        @JvmStatic
        fun locToggleCardContentOff() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardContentForOff()
            else KFPermissionConstants.locToggleTipsCardContentForOff()

        /**
         * Only the HH dialog content is used here, while cameraPermissionWindowTitle and
         * cameraPermissionWindowContent switch with the toggle.
         */
        @JvmStatic
        fun cameraPermissionDialogContent() = HHPermissionConstants.getCameraSelneTraDialogContent()

        /**
         * Same source as locToggleCardTitleOff. Changing one does not change the other, so keep
         * both in step.
         */
        @JvmStatic
        fun locToggleTitleOff() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardTitleForOff()
                else KFPermissionConstants.locToggleTipsCardTitleForOff()

        @JvmStatic
        fun notificationPermissionWindowContent() = HHPermissionConstants.getNotificationSelneTraWindowContent()

        @JvmStatic
        fun cameraPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.getCameraSelneTraWindowTitle()
                else KFPermissionConstants.cameraSelneTraWindowTitle()

        @JvmStatic
        fun calendarPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.getCalendarSelneTraWindowTitle()
            else HHPermissionConstants.getCalendarSelneTraWindowTitle()

        /**
         * Despite the name, this reads the location-toggle tips dialog content for the net-only
         * mode, the same constants a dialog-content net-only getter would use.
         */
        @JvmStatic
        fun locPermissionDialogContentNetOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogContentForModeNetOnly()
                else KFPermissionConstants.locToggleTipsDialogContentForModeNetOnly()

        /**
         * The sdcard getters all follow the toggle. Their titles come in dialog and window
         * variants.
         */
        @JvmStatic
        fun sdcardPermissionDialogTitle() = if (useHhTexts()) HHPermissionConstants.getSdcardSelneTraDialogTitle()
                else KFPermissionConstants.sdcardSelneTraDialogTitle()

        /**
         * Returns the same window title as sdcardPermissionWindowTitle.
         */
        @JvmStatic
        fun sdcardPermissionTitle() = if (useHhTexts()) HHPermissionConstants.getSdcardSelneTraWindowTitle()
                else KFPermissionConstants.sdcardSelneTraWindowTitle()

        /**
         * Returns the sdcard window content, not the dialog content that
         * sdcardPermissionDialogContent returns.
         */
        @JvmStatic
        fun sdcardPermissionDialogText() = if (useHhTexts()) HHPermissionConstants.getSdcardSelneTraWindowContent()
                else KFPermissionConstants.sdcardSelneTraWindowContent()


        /**
         * Content of the location-toggle dialog shown when location is off. It pairs with
         * locToggleDialogTitleOff.
         */
        @JvmStatic
        fun locToggleDialogContentOff() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogContentForOff()
            else KFPermissionConstants.locToggleTipsDialogContentForOff()

        /**
         * Returns the card title for the net-only mode, the same value as
         * locToggleCardTitleNetOnly.
         */
        @JvmStatic
        fun locToggleTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardTitleForModeNetOnly()
            else KFPermissionConstants.locToggleTipsCardTitleForModeNetOnly()

        /**
         * Title of the location permission window. Its content comes from
         * locPermissionWindowContent, and both switch together on the same toggle read.
         */
        @JvmStatic
        fun locPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.getLocSelneTraWindowTitle()
            else KFPermissionConstants.locSelneTraWindowTitle()


        @JvmStatic
        fun locToggleCardTitleGpsOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsCardTitleForModeGpsOnly()
                else KFPermissionConstants.locToggleTipsCardTitleForModeGpsOnly()

        /**
         * Dialog content for sdcard. The toggle is read again here, so a title and a content
         * fetched in separate calls can differ if the config changes in between.
         */
        @JvmStatic
        fun sdcardPermissionDialogContent() = if (useHhTexts()) HHPermissionConstants.getSdcardSelneTraDialogContent()
                else KFPermissionConstants.sdcardSelneTraDialogContent()

        /**
         * Reads exactly what locToggleDialogTitleNetOnly reads.
         */
        @JvmStatic
        fun locPermissionDialogTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.getLocToggleTipsDialogTitleForModeNetOnly()
                else KFPermissionConstants.locToggleTipsDialogTitleForModeNetOnly()

        /**
         * Background-location dialog content. It pairs with locBackgroundDialogTitle, and both
         * follow the toggle.
         */
        @JvmStatic
        fun locBackgroundDialogContent() = if (useHhTexts()) HHPermissionConstants.getLocBackgroundSelneTraDialogContent()
            else KFPermissionConstants.locBackgroundSelneTraDialogContent()

        /**
         * Identical to sdcardPermissionTitle for every toggle value.
         */
        @JvmStatic
        fun sdcardPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.getSdcardSelneTraWindowTitle()
            else KFPermissionConstants.sdcardSelneTraWindowTitle()
    }

}
