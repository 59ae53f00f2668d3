package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.ConfigCenter2

/**
 * 用于动态判断每个权限文案的展示场景
 *
 */
class PermissionTextProvider {

    /**
     * Every accessor below checks the toggle again on each call and nothing is cached, so a title
     * and a content fetched by two separate calls can come from different text sets if the config
     * changes between the calls.
     */
    companion object {

        // HH texts are used unless the loc toggle item holds 1
        @JvmStatic
        private fun useHhTexts(): Boolean {
            // A missing toggle item (null) counts as "not 1", so HH texts are used until the
            // config center supplies the item.
            val toggle = ConfigCenter2.getInstance().locToggleItem
            // Only an intValue of exactly 1 selects the KF texts; 0, 2, negative or any other
            // value keeps HH. For example, intValue 1 gives false (use KF) and intValue 2 gives
            // true (use HH).
            return !(toggle != null && toggle.intValue == 1)
        }

        /**
         * In each two-way accessor the KF constant is not always the same name as the HH one, so
         * check the KF side separately when adding or renaming an accessor.
         */
        @JvmStatic
        fun locToggleDialogTitleGpsOnly() = if (useHhTexts()) HHPermissionConstants.locToggleDialogTitleGpsOnly
                else KFPermissionConstants.locToggleTipsDialogTitleForModeGpsOnly

        @JvmStatic
        fun locToggleDialogTitleOff() = if (useHhTexts()) HHPermissionConstants.locToggleDialogTitleOff
                else KFPermissionConstants.locToggleDialogTitleOff


        @JvmStatic
        fun locToggleDialogContentGpsOnly() = if (useHhTexts()) HHPermissionConstants.locToggleDialogContentGpsOnly
                else KFPermissionConstants.locToggleTipsDialogContentForModeGpsOnly

        @JvmStatic
        fun locForegroundTitle() = if (useHhTexts()) HHPermissionConstants.locForegroundTitle
                else KFPermissionConstants.locForegroundTitle

        @JvmStatic
        fun locPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.locPermissionWindowContent
                else KFPermissionConstants.locPermissionWindowContent

        @JvmStatic
        fun cameraPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.cameraPermissionWindowContent
                else KFPermissionConstants.cameraPermissionWindowContent


        @JvmStatic
        fun locToggleCardTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.locToggleCardTitleNetOnly
                else KFPermissionConstants.locToggleCardTitleNetOnly

        @JvmStatic
        fun calendarPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.calendarPermissionWindowContent
                else KFPermissionConstants.calendarPermissionWindowContent

        /**
         * This text never depends on the toggle and always comes from HHPermissionConstants, even
         * when the KF texts are selected.
         */
        @JvmStatic
        fun bluetoothPermissionTitle() = HHPermissionConstants.bluetoothPermissionTitle

        @JvmStatic
        fun locToggleCardContentNetOnly() = if (useHhTexts()) HHPermissionConstants.locToggleCardContentNetOnly
                else KFPermissionConstants.locToggleCardContentNetOnly

        @JvmStatic
        fun locToggleDialogTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.locToggleDialogTitleNetOnly
                else KFPermissionConstants.locToggleTipsDialogContentForModeNetOnly

        @JvmStatic
        fun micPermissionDialogContentStartOff() = if (useHhTexts()) HHPermissionConstants.micPermissionDialogContentStartOff
                else KFPermissionConstants.micSelneTraDialogContentForStartOff

        @JvmStatic
        fun locBackgroundCardContent() = if (useHhTexts()) HHPermissionConstants.locBackgroundCardContent
                else KFPermissionConstants.locBackgroundCardContent

        /**
         * This text always comes from HHPermissionConstants and ignores the toggle.
         */
        @JvmStatic
        fun notificationPermissionTitle() = HHPermissionConstants.notificationPermissionTitle

        @JvmStatic
        fun micPermissionWindowContent() = if (useHhTexts()) HHPermissionConstants.micPermissionWindowContent
                else KFPermissionConstants.micPermissionWindowContent

        @JvmStatic
        fun locBackgroundCardTitle() = if (useHhTexts()) HHPermissionConstants.locBackgroundCardTitle
                else KFPermissionConstants.locBackgroundCardTitle

        /**
         * This text always comes from HHPermissionConstants and ignores the toggle.
         */
        @JvmStatic
        fun bluetoothPermissionWindowContent() = HHPermissionConstants.bluetoothPermissionWindowContent

        /**
         * This title always comes from HHPermissionConstants, while micPermissionWindowContent
         * follows the toggle. With the toggle at 1, the title is HH and the content is KF.
         */
        @JvmStatic
        fun micPermissionWindowTitle() = HHPermissionConstants.micPermissionWindowTitle

        @JvmStatic
        fun micPermissionDialogTitle() = if (useHhTexts()) HHPermissionConstants.micPermissionDialogTitle
            else KFPermissionConstants.micSelneTraDialogTitle

        @JvmStatic
        fun locForegroundCardContent() = if (useHhTexts()) HHPermissionConstants.locForegroundCardContent
                else KFPermissionConstants.locForegroundSelneTraCardContent

        @JvmStatic
        fun locToggleCardTitleOff() = if (useHhTexts()) HHPermissionConstants.locToggleCardTitleOff
                else KFPermissionConstants.locToggleCardTitleOff

        @JvmStatic
        fun locBackgroundDialogTitle() = if (useHhTexts()) HHPermissionConstants.locBackgroundDialogTitle
            else KFPermissionConstants.locBackgroundSelneTraCardTitle

        @JvmStatic
        fun locToggleCardContentOff() = if (useHhTexts()) HHPermissionConstants.locToggleCardContentOff
            else KFPermissionConstants.locToggleCardContentOff

        /**
         * This content always comes from HHPermissionConstants and ignores the toggle.
         */
        @JvmStatic
        fun cameraPermissionDialogContent() = HHPermissionConstants.cameraPermissionDialogContent

        @JvmStatic
        fun locToggleTitleOff() = if (useHhTexts()) HHPermissionConstants.locToggleTitleOff
                else KFPermissionConstants.locToggleTipsCardTitleForOff

        /**
         * This text always comes from HHPermissionConstants and ignores the toggle, as does
         * notificationPermissionTitle.
         */
        @JvmStatic
        fun notificationPermissionWindowContent() = HHPermissionConstants.notificationPermissionWindowContent

        @JvmStatic
        fun cameraPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.cameraPermissionWindowTitle
                else KFPermissionConstants.cameraPermissionWindowTitle

        @JvmStatic
        fun calendarPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.calendarPermissionWindowTitle
            else KFPermissionConstants.locBackgroundSelneTraDialogTitle

        @JvmStatic
        fun locPermissionDialogContentNetOnly() = if (useHhTexts()) HHPermissionConstants.locPermissionDialogContentNetOnly
                else KFPermissionConstants.locPermissionDialogContentNetOnly

        @JvmStatic
        fun sdcardPermissionDialogTitle() = if (useHhTexts()) HHPermissionConstants.sdcardPermissionDialogTitle
                else KFPermissionConstants.sdcardPermissionDialogTitle

        @JvmStatic
        fun sdcardPermissionTitle() = if (useHhTexts()) HHPermissionConstants.sdcardPermissionTitle
                else KFPermissionConstants.cameraSelneTraDialogTitle

        @JvmStatic
        fun sdcardPermissionDialogText() = if (useHhTexts()) HHPermissionConstants.sdcardPermissionDialogText
                else KFPermissionConstants.sdcardPermissionDialogText


        @JvmStatic
        fun locToggleDialogContentOff() = if (useHhTexts()) HHPermissionConstants.locToggleDialogContentOff
            else KFPermissionConstants.locToggleDialogContentOff

        @JvmStatic
        fun locToggleTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.locToggleTitleNetOnly
            else KFPermissionConstants.locToggleTitleNetOnly

        @JvmStatic
        fun locPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.locPermissionWindowTitle
            else KFPermissionConstants.locSelneTraWindowTitle


        @JvmStatic
        fun locToggleCardTitleGpsOnly() = if (useHhTexts()) HHPermissionConstants.locToggleCardTitleGpsOnly
                else KFPermissionConstants.locToggleTipsCardTitleForModeGpsOnly

        @JvmStatic
        fun sdcardPermissionDialogContent() = if (useHhTexts()) HHPermissionConstants.sdcardPermissionDialogContent
                else KFPermissionConstants.sdcardPermissionDialogContent

        @JvmStatic
        fun locPermissionDialogTitleNetOnly() = if (useHhTexts()) HHPermissionConstants.locPermissionDialogTitleNetOnly
                else KFPermissionConstants.locPermissionDialogTitleNetOnly

        @JvmStatic
        fun locBackgroundDialogContent() = if (useHhTexts()) HHPermissionConstants.locBackgroundDialogContent
            else KFPermissionConstants.locBackgroundDialogContent

        @JvmStatic
        fun sdcardPermissionWindowTitle() = if (useHhTexts()) HHPermissionConstants.sdcardPermissionWindowTitle
            else KFPermissionConstants.sdcardSelneTraWindowTitle
    }

}
