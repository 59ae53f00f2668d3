/*
 * Supplies the storage request's tips card from PermissionTextProvider, taking its content from
 * sdcardPermissionDialogContent; TipsPermission shows the card only when both strings are
 * non-null, and getInstance returns the single instance.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the storage permission. */
class SdCardPermission private constructor() : TipsPermission(), PermissionApi.SdCardPermissionApi {

    override fun tipsTitle(): String? = PermissionTextProvider.sdcardPermissionWindowTitle()

    override fun tipsContent(): String? = PermissionTextProvider.sdcardPermissionDialogContent()

    companion object {
        private val INSTANCE = SdCardPermission()

        @JvmStatic
        fun getInstance(): SdCardPermission = INSTANCE
    }
}
