/*
 * Listener for a two-button system intercept dialog that maps each button to a callback outcome,
 * may route to that button's URL, and then closes the dialog. Confirm reports failure and cancel
 * reports success to the caller's callback.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.view.dialog.InterceptDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogAlertDialogListenerClosure(
    private val confirmButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
    private val callback: DialogServiceProvider.DialogCallback<Any>?,
    private val activity: Activity,
    private val dialog: InterceptDialog,
    private val cancelButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?
) : KfDialog.DialogListener {

    override fun onConfirm() {
        // With no confirm button info, neither the callback nor routing runs, but the dialog is
        // still dismissed.
        confirmButtonInfo?.let {
            it.clickEvent
            callback?.onFailure(null, null, null)
            // An empty URL skips routing; the callback has already fired by this point.
            if (!TextUtil.isEmpty(it.url)) {
                PageRouter.getInstance().open(activity, it.url)
            }
        }
        dialog.dismiss()

    }

    override fun cancel() {
        cancelButtonInfo?.let {
            it.clickEvent
            callback?.onSuccess(null, null, null)
            // Same rule as confirm: routing is skipped for an empty URL, after the success
            // callback has run.
            if (!TextUtil.isEmpty(it.url)) {
                PageRouter.getInstance().open(activity, it.url)
            }
        }
        dialog.dismiss()
    }

}
