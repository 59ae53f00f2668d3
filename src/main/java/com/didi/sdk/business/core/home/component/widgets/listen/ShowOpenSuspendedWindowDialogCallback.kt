/*
 * Handles the floating-window permission check result: a grant shows a success toast and sends
 * home event 32, and a denial only shows an error toast.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.app.Activity
import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowBusinessServiceProvider
import com.didi.sdk.business.core.home.HomeEventSender
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.view.toast.ToastUtil

/**
 * 打开悬浮窗弹窗的权限检查回调
 */
class ShowOpenSuspendedWindowDialogCallback : AssistantWindowBusinessServiceProvider.PermissionCheckCallback {
    override fun onGranted(activity: Activity?) {
        // The success toast uses ToastUtil, while the denial toast below goes through BusinessApi.
        ToastUtil.showShortResource(R.string.hh_home_new_state_detect_message_notify_success)
        HomeEventSender.send(32)
    }

    override fun onDenied(activity: Activity?) {
        // 未授权时提示
        BusinessApi.get().showToast(R.string.hh_home_new_state_detect_auto_grab_error_tips)
    }
}
