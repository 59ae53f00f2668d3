/*
 * Feeds the location request's tips card with title and content from PermissionTextProvider; a
 * null from either makes TipsPermission.requestPermission skip showing the card, and getInstance
 * returns the single instance.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the location permission. */
class LocationPermission private constructor() : TipsPermission(), PermissionApi.LocationPermissionApi {

    override fun tipsTitle(): String? = PermissionTextProvider.locPermissionWindowTitle()

    override fun tipsContent(): String? = PermissionTextProvider.locPermissionWindowContent()

    companion object {
        private val INSTANCE = LocationPermission()

        @JvmStatic
        fun getInstance(): LocationPermission = INSTANCE
    }
}
