/*
 * Returns null for both tips title and content, so TipsPermission.requestPermission never shows a
 * card for the phone-state request; getInstance hands out the one shared instance.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the phone-state permission. */
class PhoneInfoPermission private constructor() : TipsPermission(), PermissionApi.PhoneInfoPermissionApi {

    override fun tipsTitle(): String? = null

    override fun tipsContent(): String? = null

    companion object {
        private val INSTANCE = PhoneInfoPermission()

        @JvmStatic
        fun getInstance(): PhoneInfoPermission = INSTANCE
    }
}
