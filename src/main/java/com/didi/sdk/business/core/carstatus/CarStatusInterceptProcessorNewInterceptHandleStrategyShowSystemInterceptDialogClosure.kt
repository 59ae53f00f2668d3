/*
 * Single-button listener for a system intercept dialog: confirming reports success to the optional
 * callback, opens the button's URL through PageRouter if it has one, and dismisses the dialog.
 */
package com.didi.sdk.business.core.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.view.dialog.InterceptDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorNewInterceptHandleStrategyShowSystemInterceptDialogClosure(
    private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
    private val callback: DialogServiceProvider.DialogCallback<Any>?,
    private val activity: Activity,
    private val dialog: InterceptDialog
) : KfDialog.DialogListener {

    override fun onConfirm() {
        // Without button info the callback and routing are skipped, yet the dialog is still
        // dismissed so it does not stay on screen.
        buttonInfo?.let {
            buttonInfo.clickEvent
            callback?.onSuccess(null, null, null)
            if (!TextUtil.isEmpty(it.url)) {
                PageRouter.getInstance().open(activity, it.url)
            }
        }
        dialog.dismiss()
    }


    override fun cancel() {

    }

}
