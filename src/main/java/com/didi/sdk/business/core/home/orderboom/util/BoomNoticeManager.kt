/*
 * Adds a calendar notice and reports the outcome twice: through the caller's callback and through
 * a success or failure toast. addNotice wraps the caller's callback in one that shows the toast,
 * then checks whether system notifications are enabled. If they are, it requests the notice
 * through ConfigCenter2 at once. Otherwise it shows a permission dialog, and sends the order-boom
 * request through OrderBoomBiz only after the user returns with notifications turned on. Each
 * early exit reports false.
 */
package com.didi.sdk.business.core.home.orderboom.util

import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.api.NotificationStateManager
import com.didi.sdk.business.api.SystemNotificationEnableStateManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.CalendarNoticeApi
import com.didi.sdk.business.core.home.api.OrderBoomBiz
import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.NotificationUtil
import com.didi.sdk.foundation.tools.getStringById
import com.didi.sdk.tools.utils.ActivityUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object BoomNoticeManager {

    fun addNotice(noticeInfo: CalendarNoticeInfo?, callback: CalendarNoticeApi.ResultCallback?) {
        // Wraps the caller's callback so the caller hears the result before the toast appears.
        // Every result path below receives this wrapper, so each outcome produces a toast,
        // including a declined dialog.
        val addNoticeCallback = CalendarNoticeApi.ResultCallback { isSuccess ->
            callback?.onResult(isSuccess)
            if (isSuccess!!) {
                ToastHelper2.getInstance().showSuccess(getStringById(R.string.hh_home_add_notice_success))
            } else {
                ToastHelper2.getInstance().showError(getStringById(R.string.hh_home_add_notice_fail))
            }
        }
        if (!NotificationUtil.isEnabled()) {
            showNotificationPermissionDialog(noticeInfo, addNoticeCallback)
        } else {
            callApiAddNotice(noticeInfo, addNoticeCallback)
        }
    }

    private fun showNotificationPermissionDialog(
        noticeData: CalendarNoticeInfo?,
        callback: CalendarNoticeApi.ResultCallback?
    ) {
        val activity = AppContextProvider.getInstance().currentActivity()
        // A finishing activity cannot host the dialog, so the attempt is reported as failed at
        // once.
        if (ActivityUtils.isFinishing(activity)) {
            callback?.onResult(false)
            return
        }
        // Type 2 declines. Type 1 leads to the system notification settings and dismisses the
        // dialog when tapped.
        val dialogInfo = DialogInfo.Builder()
            .setTitle(getStringById(R.string.hh_home_notification_permission_tips_window_title))
            .setContent(getStringById(R.string.hh_home_notification_permission_tips_window_content))
            .addButton(
                DialogInfo.DialogButtonInfo.Builder()
                    .setText(getStringById(R.string.hh_home_not_open))
                    .setType(2).build()
            )
            .addButton(
                DialogInfo.DialogButtonInfo.Builder()
                    .setText(getStringById(R.string.hh_home_go_open))
                    .setType(1)
                    .setAutoDismiss(true).build()
            )
        val dialog = DialogManager.getInstance()
            .show(
                activity, dialogInfo.build()
            ) { button, tag, info ->
                when (button) {
                    // 1 is the type given to the "go open" button above
                    1 -> {
                        NotificationUtil.showDialog { }
                        // The request waits until the notification state manager reports a change,
                        // since the user is away in settings. The listener, not this click
                        // handler, decides the result.
                        NotificationStateManager.getInstance()
                            .addStateListener(
                                AddNoticeStateCallback(callback) {
                                    callApiAddOrderBoomNotice(noticeData, callback)
                                }
                            )
                    }
                    else -> {
                        // Any button other than type 1, including the type 2 decline, ends with a
                        // failed result.
                        callback?.onResult(false)
                    }
                }
            }
        // With no dialog returned, no button can ever be tapped, so failure is reported and the
        // caller is not left waiting.
        if (dialog == null) {
            callback?.onResult(false)
        }
    }

    /**
     * One-shot listener that links the return from notification settings to the add-notice
     * request.
     */
    private class AddNoticeStateCallback(
        private val callback: CalendarNoticeApi.ResultCallback?,
        private val callApiAddNotice: () -> Unit
    ) : SystemNotificationEnableStateManager.StateListener {

        override fun onStateChanged(state: Int) {
            // Only state 1 triggers the check. Any other state leaves the listener registered and
            // waiting.
            if (state == 1) {
                // The listener is removed before acting, so a later state change cannot send a
                // second request or a second result.
                NotificationStateManager.getInstance().removeStateListener(this)
                // Checks the actual setting again, since the user may come back without enabling
                // notifications.
                if (NotificationUtil.isEnabled()) {
                    callApiAddNotice()
                } else {
                    callback?.onResult(false)
                }
            }
        }
    }

    private fun callApiAddNotice(noticeData: CalendarNoticeInfo?, callback: CalendarNoticeApi.ResultCallback?) {
        // Used when notifications are already enabled. It sends the configured user id, and
        // AddNoticeResponseCallback delivers the result.
        ConfigCenter2.getInstance().requestAddNotice(
            ConfigCenter2.getInstance().noticeConfig.userId,
            AddNoticeResponseCallback(noticeData, callback)
        )
    }

    private fun callApiAddOrderBoomNotice(
        noticeData: CalendarNoticeInfo?,
        callback: CalendarNoticeApi.ResultCallback?
    ) {
        // The loading indicator shown here is hidden in both network callbacks, so every finished
        // request clears it.
        DialogManager.getInstance().showLoading()
        GlobalScope.launch {
            // Null notice data or null ids are sent as empty strings instead of skipping the
            // request.
            OrderBoomBiz().addNotice(noticeData?.orderId ?: "", noticeData?.noticeId ?: "",
                object : NetRequestCallback<BaseNetResponse> {
                    override fun onReceiveResponse(
                        requestCallTag: String?,
                        netResponse: BaseNetResponse?
                    ) {
                        DialogManager.getInstance().hideLoading()
                        // Success means a non-null response with errno 0. A null response or any
                        // other errno, such as 1, reports false.
                        callback?.onResult(netResponse?.errno == 0)
                    }

                    override fun onReceiveError(
                        requestCallTag: String?,
                        netResponse: BaseNetResponse?
                    ) {
                        DialogManager.getInstance().hideLoading()
                        callback?.onResult(false)
                    }
                })
        }
    }
}
