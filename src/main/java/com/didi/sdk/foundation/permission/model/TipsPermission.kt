package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionApi

/**
 * A requester that shows on the page why its permission is needed while the system asks (the tips
 * card), and tells the caller the outcome; a refusal is also told to the driver (AbsPermission.notifyRejected).
 */
abstract class TipsPermission : AbsPermission() {

    /** The tips card's title and text; null for a permission without tips. */
    protected abstract fun tipsTitle(): String?

    protected abstract fun tipsContent(): String?

    override fun requestPermission(activity: FragmentActivity, permission: PermissionApi.Permission) {
        val title = tipsTitle()
        val content = tipsContent()
        if (title != null && content != null) {
            showTips(activity, title, content)
        }
    }

    override fun onGranted(activity: FragmentActivity, callback: PermissionApi.Callback?, permission: PermissionApi.Permission) {
        callback?.onGranted(permission)
    }

    override fun onDenied(activity: FragmentActivity, callback: PermissionApi.Callback?, permission: PermissionApi.Permission) {
        notifyRejected(activity, permission, callback)
        callback?.onDenied(permission)
    }
}
