/*
 * Provides the notification request's tips title and content from PermissionTextProvider, looked
 * up on each call rather than stored; the single eager instance is shared by every caller of
 * getInstance.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the notification permission. */
class NotificationPermissions private constructor() : TipsPermission(), PermissionApi.NotificationPermissionApi {

    override fun tipsTitle(): String? = PermissionTextProvider.notificationPermissionTitle()

    override fun tipsContent(): String? = PermissionTextProvider.notificationPermissionWindowContent()

    companion object {
        private val INSTANCE = NotificationPermissions()

        @JvmStatic
        fun getInstance(): NotificationPermissions = INSTANCE
    }
}
