/*
 * Dialog callback that calls startOff on the shared online-state service once the dialog reports
 * success; no other outcome is overridden here.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService

class CarStatusInterceptProcessorNewInterceptHandleStrategyHandleStartOffInterceptClosure : DialogServiceProvider.DialogCallbackAdapter<Any>() {
    override fun onSuccess(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateBusinessService.getInstance().startOff()
    }
}
