/*
 * Turns the reply to a strive-order check into a yes-or-no answer: the loading dialog is closed,
 * and checkResultBlock gets true only when errno is 0. It gets false, after a toast of errmsg, on
 * a nonzero errno, a null response or a network error.
 */
package com.didi.sdk.business.core.sfc.home.viewmodel

import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class StriveOrderCheckCallback(
    private val checkResultBlock: ((isVaild: Boolean) -> Unit)
) : NetRequestCallback<BaseNetResponse> {
    override fun onReceiveResponse(id: String?, response: BaseNetResponse?) {
        DialogManager.getInstance().dismissLoading()
        if (response != null && response.errno == 0) {
            checkResultBlock.invoke(true)
        } else {
            ToastHelper2.getInstance().showToast(response?.errmsg)
            checkResultBlock.invoke(false)
        }
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        DialogManager.getInstance().dismissLoading()
        ToastHelper2.getInstance().showToast(response?.errmsg)
        checkResultBlock.invoke(false)
    }
}
