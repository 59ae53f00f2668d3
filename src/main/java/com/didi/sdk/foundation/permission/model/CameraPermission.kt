/*
 * Fills the camera tips card from PermissionTextProvider; since the constructor is private,
 * getInstance, exposed to Java as a static method by @JvmStatic, is the only way to obtain the one
 * instance.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the camera permission. */
class CameraPermission private constructor() : TipsPermission(), PermissionApi.CameraPermissionApi {

    override fun tipsTitle(): String? = PermissionTextProvider.cameraPermissionWindowTitle()

    override fun tipsContent(): String? = PermissionTextProvider.cameraPermissionWindowContent()

    companion object {
        private val INSTANCE = CameraPermission()

        @JvmStatic
        fun getInstance(): CameraPermission = INSTANCE
    }
}
