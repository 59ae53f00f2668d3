/*
 * Sends two kinds of request through one marketing RPC service. They differ only in the "event"
 * and "location" entries written into the caller's map before sending. Replies are JSON strings
 * that are parsed with a shared Gson, and errNo 0 marks success. requestSignSuccessDialog reports
 * only successes, while requestMarketingContent reports every outcome and passes null for
 * failures.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.google.gson.Gson
import service.SignMarketingService
import java.io.IOException

class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {

    private val mService: SignMarketingService by lazy {
        val factory = RpcServiceFactory(getApplication())
        factory.getService(SignMarketingService::class.java, "https://common.sign.example")
    }

    private val mGson: Gson by lazy { Gson() }

    fun requestSignSuccessDialog(
        requestParams: java.util.HashMap<String, Any?>?,
        callback: (SignSucDialogResponse) -> Unit
    ) {
        // A null map sends nothing, and the callback never runs. The caller's map is changed in
        // place, so it keeps the added keys.
        requestParams?.let {
            it["event"] = "sign_result"
            it["location"] = "payment"
            mService.request(it, object : RpcService.Callback<String> {

                override fun onSuccess(result: String?) {
                    LogUtil.d("SignListActivity", "requestSignSuccessDialog suc")
                    try {
                        val logIntegrateResponse = mGson.fromJson(result, SignSucDialogResponse::class.java)
                        // A null parse result, a non-zero errNo or a parse exception all end here
                        // without calling callback.
                        if (logIntegrateResponse != null && logIntegrateResponse.errNo == 0) {
                            callback.invoke(logIntegrateResponse)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(e: IOException?) {
                }
            })
        }
    }

    fun requestMarketingContent(
        requestParams: java.util.HashMap<String, Any?>?,
        location: String,
        callback: (SignMarketingResponse?) -> Unit
    ) {
        // A null map sends nothing, and callback is not invoked, not even with null.
        requestParams?.let {
            it["event"] = "show_content"
            it["location"] = location
            mService.request(it, object : RpcService.Callback<String> {

                override fun onSuccess(result: String?) {
                    val logIntegrateResponse = try {
                        mGson.fromJson(result, SignMarketingResponse::class.java)
                    } catch (e: Exception) {
                        // Covers malformed JSON.
                        e.printStackTrace()
                        null
                    }
                    // This is kept apart from the parse try, so a parse failure still reaches
                    // callback as null.
                    try {
                        if (logIntegrateResponse != null && logIntegrateResponse.errNo == 0) {
                            callback.invoke(logIntegrateResponse)
                        } else {
                            callback.invoke(null)
                        }
                    } catch (e: Exception) {
                        // An exception thrown by the callback itself is only logged.
                        e.printStackTrace()
                    }
                }

                override fun onFailure(e: IOException?) {
                    // A network failure is reported the same way as an error reply, as null.
                    callback.invoke(null)
                }
            })
        }
    }
}
