/*
 * Sends a sign-agreement request carrying the scene and document id to the "dSignAgreement/index"
 * path on the resolved base URL. The function returns nothing, so the result reaches the caller
 * only through the supplied callback.
 */
package com.peltelin.driver.app.providerdelegate.api

import com.didi.sdk.business.api.HostResolver
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SignAgreementBiz {

    @JvmStatic
    suspend fun requestSignAgreement(
        scene: String,
        docId: String,
        callback: NetRequestCallback<BaseNetResponse>
    ) {
        // Runs the parameter build and the request call on the IO dispatcher, off the caller's
        // thread.
        withContext(Dispatchers.IO) {
            val param = NetParam.Builder()
                .setPath("dSignAgreement/index")
                .addParam("scene", scene)
                .addParam("doc_id", docId)
                .setApiName(HostResolver.getInstance().baseUrl)
                .build()
            NetRequestManager.getInstance().requestNew(param, callback)
        }
    }
}
