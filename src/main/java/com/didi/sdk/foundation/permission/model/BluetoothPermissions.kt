/*
 * Supplies the bluetooth request's tips card text from PermissionTextProvider and keeps one shared
 * instance behind a private constructor; TipsPermission.requestPermission shows the card only when
 * both title and content are non-null.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.foundation.permission.PermissionTextProvider

/** The requester of the bluetooth permission. */
class BluetoothPermissions private constructor() : TipsPermission(), PermissionApi.BluetoothPermissionApi {

    override fun tipsTitle(): String? = PermissionTextProvider.bluetoothPermissionTitle()

    override fun tipsContent(): String? = PermissionTextProvider.bluetoothPermissionWindowContent()

    companion object {
        private val INSTANCE = BluetoothPermissions()

        @JvmStatic
        fun getInstance(): BluetoothPermissions = INSTANCE
    }
}
