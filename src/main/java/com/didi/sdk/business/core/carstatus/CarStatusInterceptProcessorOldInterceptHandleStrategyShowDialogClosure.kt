/*
 * Listener for the older intercept dialog that opens the response's left URL on confirm or its
 * right URL on cancel, then dismisses the dialog in both cases.
 */
package com.didi.sdk.business.core.carstatus

import android.content.Context
import com.didi.sdk.business.api.PageRouter
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.view.dialog.InterceptDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.TextUtil

class CarStatusInterceptProcessorOldInterceptHandleStrategyShowDialogClosure(
    private val data: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
    private val dialog: InterceptDialog, private val context: Context?
) : KfDialog.DialogListener {

    override fun onConfirm() {
        openUrl(data.left_url)
        dialog.dismiss()
    }

    override fun cancel() {
        openUrl(data.right_url)
        dialog.dismiss()
    }

    /**
     * Routing needs a context and a non-empty URL; if either is missing nothing opens, but both
     * callers still dismiss the dialog.
     */
    private fun openUrl(url: String) {
        if (context != null && !TextUtil.isEmpty(url)) {
            PageRouter.getInstance().open(context, url)
        }
    }
}
