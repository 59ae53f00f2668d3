/*
 * Serves the calendar request as one TipsPermission object, created with the class and returned by
 * getInstance; its title and content come from PermissionTextProvider each time TipsPermission
 * asks for them.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the calendar permission. */
class CalendarPermission private constructor() : TipsPermission(), PermissionApi.CalendarPermissionApi {

    override fun tipsTitle(): String? = PermissionTextProvider.calendarPermissionWindowTitle()

    override fun tipsContent(): String? = PermissionTextProvider.calendarPermissionWindowContent()

    companion object {
        private val INSTANCE = CalendarPermission()

        @JvmStatic
        fun getInstance(): CalendarPermission = INSTANCE
    }
}
