/*
 * Turns a finished network call into a typed result for a NetRequestCallback, for both the
 * HttpResponse path (onSuccess/onFailure with HttpCallRequest) and the OkHttp path
 * (onResponse/onFailure with Call). A successful response is saved to kvStorage and passed to the
 * response interceptor. It is then parsed into the callback's type argument and delivered through
 * callbackSuccess. A failed call, a non-2xx reply or a parse error all go to callbackFail with the
 * same localized network-error message. The request observer is finished before each delivery, and
 * callbackThread decides whether the delivery is posted to the main thread.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.net.core.NetRequestClient
import com.didi.sdk.foundation.net.json.GsonDeserializer
import com.didi.sdk.foundation.net.util.NetMemoryOptControlApollo
import com.didi.sdk.foundation.net.util.NetParserExceptionManager
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.foundation.io.ByteArrayDeserializer
import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.net.rpc.http.HttpCallRequest
import com.didichuxing.foundation.net.rpc.http.HttpResponse
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.didichuxing.foundation.util.TypeResolver
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

/**
 * The runtime type argument of callback picks the deserializer, and bizSequenceId is passed back
 * unchanged with every result or error.
 */
class CommonRequestCallback<T> @JvmOverloads constructor(
    private val callback: NetRequestCallback<T>? = null,
    private val callbackThread: ThreadType,
    private val bizSequenceId: String? = null,
    private val requestObserver: NetRequestObserver? = null,
) : NetRequestClient.Callback() {
    companion object {

        private const val TAG = "CommonRequestCallback -> "

        @JvmStatic
        @JvmOverloads
        fun <T> create(
            callback: NetRequestCallback<T>?,
            callbackThread: ThreadType,
            bizSequenceId: String? = null,
            requestObserver: NetRequestObserver? = null,
        ): CommonRequestCallback<T> = CommonRequestCallback(callback, callbackThread, bizSequenceId, requestObserver)
    }

    /**
     * A response with no body makes this return null, and null is then delivered as a successful
     * result rather than as an error.
     */
    private fun parseResponse(response: Response): T? {
        return response.body?.byteStream()?.let {
            val type = TypeResolver.resolveTypeArgument(callback)
            val clazz = TypeResolver.getRawType(type)
            // The byte array check runs before the String check. A callback typed
            // NetRequestCallback<ByteArray> receives raw bytes, while one typed with String or any
            // supertype of String (for example Any) receives text. Every other type goes through
            // Gson.
            if (clazz.isArray && clazz.componentType == Byte::class.java) {
                // 回包是二进制流
                ByteArrayDeserializer().deserialize(it) as T?
            } else if (clazz.isAssignableFrom(String::class.java)) {
                // 回包是字符串
                StringDeserializer().deserialize(it) as T?
            } else {
                // 回包进行json转换
                GsonDeserializer<T>(type).deserialize(it)
            }
        }
    }

    private fun handleCommonBiz(response: BaseNetResponse) {
        NetRequestManager.getInstance().initCallBack?.let {
            // The app-wide handler is reached only when an init callback is registered and it
            // accepts this errno; the handler always runs on the main thread.
            if (it.shouldHandle(response.errno)) {
                Schedulers.runOnMain(CommonRequestCallbackHandleCommonBizClosure)
            }
        }
    }

    private fun callbackFail(error: BaseNetResponse) {
        // The observer is finished on the calling thread before the error is posted, so it
        // finishes even when no callback is set.
        requestObserver?.finish()
        if (callbackThread == ThreadType.MAIN) {
            Schedulers.runOnMain {
                callback?.onReceiveError(bizSequenceId, error)
            }
        } else {
            callback?.onReceiveError(bizSequenceId, error)
        }
    }

    private fun callbackSuccess(data: T?) {
        requestObserver?.finish()
        // With a thread other than MAIN, the callback runs synchronously on whichever thread
        // delivered the network response.
        if (callbackThread == ThreadType.MAIN) {
            Schedulers.runOnMain {
                callback?.onReceiveResponse(bizSequenceId, data)
            }
        } else {
            callback?.onReceiveResponse(bizSequenceId, data)
        }
    }

    /**
     * A null callback skips parsing, so no reporting happens on this OkHttp path even when the
     * parse would fail; with NetMemoryOptControlApollo on, the observer is finished and the
     * response released instead.
     */
    private fun dispatchResponse(response: Response) {
        if (callback != null) {
            // Only parsing is guarded here; an exception thrown by the callback inside
            // callbackSuccess is not caught and does not turn into an error callback.
            runCatching {
                parseResponse(response)
            }.onSuccess {
                callbackSuccess(it)
                // The business callback gets the data first, and the common errno handling is
                // triggered only after that.
                if (it is BaseNetResponse) {
                    handleCommonBiz(it)
                }
            }.onFailure {
                NetParserExceptionManager.report(
                    biz = response.request?.url?.toString(),
                    rid = response.request?.header("didi-header-rid") ?: response.header("didi-header-rid"),
                    t = it,
                )
                NetSpiDepsApi.logError(TAG + " failed to parse response ->  apiName: " + response.request.url, it)
                callbackFail(BaseNetResponse(errmsg = NetSpiDepsApi.context?.getString(R.string.driver_sdk_local_err_network)))
            }
        } else {
            // 空回调流程下及时释放ResponseBody
            if (NetMemoryOptControlApollo.isEnabled()) {
                requestObserver?.finish()
                response.close()
            }
        }
    }

    private fun parseNetResponse(response: HttpResponse): T? {
        return response.body.content.let {
            val type = TypeResolver.resolveTypeArgument(callback)
            val clazz = TypeResolver.getRawType(type)

            // Same type dispatch as parseResponse, but the body content is read directly. On the
            // JSON branch a null content throws, and that ends in callbackFail through the
            // runCatching below.
            if (clazz.isArray && clazz.componentType == Byte::class.java) {
                // 回包是二进制流
                ByteArrayDeserializer().deserialize(it) as T?
            } else if (clazz.isAssignableFrom(String::class.java)) {
                // 回包是字符串
                StringDeserializer().deserialize(it) as T?
            } else {
                // 回包进行json转换
                GsonDeserializer<T>(type).deserialize(it!!)
            }
        }
    }

    private fun dispatchNetResponse(response: HttpResponse) {
        if (callback != null) {
            runCatching {
                parseNetResponse(response)
            }.onSuccess {
                callbackSuccess(it)
                if (it is BaseNetResponse) {
                    handleCommonBiz(it)
                }
            }.onFailure {
                NetParserExceptionManager.report(
                    biz = response.request?.url,
                    rid = response.request?.header("didi-header-rid") ?: response.header("didi-header-rid"),
                    t = it,
                )
                NetSpiDepsApi.logError(TAG + " failed to parse response ->  apiName: " + response.request.url, it)
                callbackFail(BaseNetResponse(errmsg = NetSpiDepsApi.context?.getString(R.string.driver_sdk_local_err_network)))
            }
        } else {
            // 空回调流程下及时释放ResponseBody
            if (NetMemoryOptControlApollo.isEnabled()) {
                requestObserver?.finish()
                response.body?.close()
            }
        }
    }

    override fun onSuccess(response: HttpResponse?) {
        // A null response or a non-successful status is treated as a transport failure, so the
        // caller cannot tell it apart from an IOException.
        if (response != null && response.isSuccessful) {
            NetRequestManager.getInstance().kvStorage.putHttpResponse(response)
            NetRequestManager.getInstance().initCallBack?.responseInterceptor?.process(response)
            dispatchNetResponse(response)
        } else {
            // The body is closed only when the memory option is on, and this happens before the
            // failure is reported.
            if (NetMemoryOptControlApollo.isEnabled()) {
                response?.body?.close()
            }
            onFailure(response?.request, null)
        }
    }

    override fun onFailure(request: HttpCallRequest?, e: IOException?) {
        callbackFail(BaseNetResponse(errmsg = NetSpiDepsApi.context?.getString(R.string.driver_sdk_local_err_network)))
    }

    override fun onResponse(call: Call, response: Response?) {
        // A null response makes the comparison false, so it takes the failure branch just like a
        // non-2xx reply.
        if (response?.isSuccessful == true) {
            NetRequestManager.getInstance().kvStorage.putOkHttpResponse(response)
            // The interceptor sees the response before parsing, so anything it does to the
            // response affects what dispatchResponse parses.
            NetRequestManager.getInstance().initCallBack?.responseInterceptor?.intercept(call, response)
            dispatchResponse(response)
        } else {
            if (NetMemoryOptControlApollo.isEnabled()) {
                response?.close()
            }
            onFailure(call, null)
        }
    }

    override fun onFailure(call: Call, e: IOException?) {
        // The IOException is ignored, so every transport error reaches the callback as the same
        // generic message.
        callbackFail(BaseNetResponse(errmsg = NetSpiDepsApi.context?.getString(R.string.driver_sdk_local_err_network)))
    }
}
