/*
 * Requests a push ticket from the passport service after the push connection was kicked off,
 * reports the result to a connection-state callback, and merges push status extras into request
 * parameters. An internal-error reply makes the ticket flow call itself once more, and the retry
 * counter and flag are companion fields shared by every caller.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import com.google.gson.Gson
import bh.PushProxy

class PushFlavorConfig {

    companion object {

        private const val ERROR_INTERNAL = 50000

        /**
         * With value 1, a ticket request is sent at most twice: the first attempt plus one retry.
         */
        private const val MAX_RETRY = 1

        private var mRetry = 0

        /**
         * True only while the nested retry call runs, so that call keeps mRetry instead of
         * resetting it to zero.
         */
        private var mRetrying = false

        @JvmStatic
        internal fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {

            val proxy = PushProxy.getInstance()
            // With no status, or with an unavailable one, no request is sent and the callback gets
            // -1.
            val status = proxy.status ?: run {
                callback?.onFailure(-1)
                return
            }
            if (!status.isAvailable()) {
                callback?.onFailure(-1)
                return
            }
            // Resets the shared retry counter before each first ticket request; the counter is a
            // companion field, so every caller shares it.
            if (!mRetrying) mRetry = 0

            NetRequestManager.getInstance().request(
                NetParam.Builder()
                    .setApiName(NetRequestManager.formatHttpsUrl(SpiDepsApi.host))
                    .setPath("/passport/login/v5/pushTicket")
                    .addParam(
                        "q",
                        Gson().toJson(
                            mapOf(
                                "appid" to SpiDepsApi.appId,
                                "ticket" to SpiDepsApi.ticket
                            )
                        )
                    )
                    .build(),
                object : NetRequestCallback<BaseNetResponse> {
                    override fun onReceiveError(
                        requestId: String?,
                        response: BaseNetResponse?
                    ) {
                        // Transport-level errors report -1 rather than a server errno.
                        callback?.onFailure(-1)
                    }

                    override fun onReceiveResponse(
                        requestId: String?,
                        response: BaseNetResponse
                    ) {
                        // With a null callback the response is dropped and no retry happens, even
                        // for ERROR_INTERNAL.
                        if (callback != null) {
                            when {
                                response.errno == 0 -> {
                                    callback.onSuccess()
                                }
                                // Internal server error: request the ticket again, up to MAX_RETRY times
                                response.errno == ERROR_INTERNAL -> {
                                    // Trace: a first reply of 50000 with mRetry 0 sends a retry
                                    // and sets mRetry to 1. A second 50000 then fails the check 1
                                    // < 1 and reports 50000.
                                    if (mRetry < MAX_RETRY) {
                                        mRetry++
                                        mRetrying = true
                                        addPushOnKickOffError(callback)
                                        mRetrying = false
                                    } else {
                                        callback.onFailure(response.errno)
                                    }
                                }
                                else -> {
                                    callback.onFailure(response.errno)
                                }
                            }
                        }
                    }
                }
            )
        }

        @JvmStatic
        public fun addPushParams(params: MutableMap<String, Any?>): MutableMap<String, Any?> {
            val extras = PushProxy.getInstance().status?.extra?.extras
            if (extras != null && extras.isNotEmpty()) {
                params.putAll(extras)
            }
            return params
        }
    }
}
