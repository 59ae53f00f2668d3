/*
 * Dialog callback for an end-off intercept dialog: on success it may end the online state through
 * the shared business service, and on either outcome it tells EndOffInterveneDialog the online
 * state is false.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

class CarStatusInterceptProcessorNewInterceptHandleStrategyHandleEndOffInterceptCallbackClosure(private val interceptData: OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.InterceptData) : DialogServiceProvider.DialogCallbackAdapter<Any>() {

    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        // Only an intercept of type 1 sends the endOff request; any other type just resets the
        // dialog state below.
        if (interceptData.type == 1) {
            OnlineStateBusinessService.getInstance().endOff(OnlineStateBusinessServiceProvider.EndOffParams.create())
        }
        EndOffInterveneDialog.updateOnlineState(false)
    }

    override fun onFailure(dialogOrderId: String?, response: Any?, key: String?) {
        EndOffInterveneDialog.updateOnlineState(false)
    }
}
