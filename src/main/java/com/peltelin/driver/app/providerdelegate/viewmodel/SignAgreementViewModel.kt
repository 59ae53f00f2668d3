package com.peltelin.driver.app.providerdelegate.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.app.providerdelegate.api.SignAgreementBiz
import kotlinx.coroutines.launch

/**
 * Signs a protocol for the activity it is scoped to: the result is true when the server answers
 * errno 0, false on an error answer or a failed request.
 */
class SignAgreementViewModel : ViewModel() {

    fun signAgreement(scene: String?, docId: String?, result: (Boolean) -> Unit) {
        viewModelScope.launch {
            SignAgreementBiz.requestSignAgreement(scene ?: "", docId ?: "",
                object : NetRequestCallback<BaseNetResponse> {
                    override fun onReceiveResponse(requestId: String?, response: BaseNetResponse?) {
                        result(response != null && response.isSuccess())
                    }

                    override fun onReceiveError(requestId: String?, error: BaseNetResponse?) {
                        result(false)
                    }
                })
        }
    }
}
