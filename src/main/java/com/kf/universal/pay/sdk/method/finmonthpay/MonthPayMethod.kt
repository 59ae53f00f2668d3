/*
 * Monthly-pay method that reads order fields from the prepay info's monthPayParams, builds
 * HebePayKfParams from them and the token in extraParams, and starts payment through HebeTask. The
 * Hebe callback decides the outcome. On cancel it reports PAY_CANCEL; on success it fires
 * onComplete and reports PAY_SUCCESS. On error it posts onFinish to the main thread, reports
 * PAY_FAIL and toasts the first message, if there is one. The context given to the constructor
 * must be an Activity, because it is cast to one when payment starts.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.didi.sdk.util.ToastHelper
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.MonthPayModel
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.garmetro.finance.hebe.HebePayKfParams
import com.garmetro.finance.hebe.HebeTask
import com.garmetro.finance.hebe.IHebeCallBack

import org.json.JSONException
import org.json.JSONObject

/**
 * Function: 月付支付模式
 * <p>
 */
class MonthPayMethod(private val context: Context) : PayMethod(context) {
    override fun getMode(): Int = 0

    override fun getPayMethodCode(): Int = 308

    override fun <T : Any?> isAvailable(model: T): Boolean = true

    override fun <T : Any?> isValid(model: T): Boolean = true

    override fun pay(payParam: PrepayInfo) {
        val monthPayParamsJson: JSONObject
        val orderId: String
        val bizInfo: String
        val actualAmount: Long
        val contractInfo: String

        try {
            val monthPayModel: MonthPayModel? = payParam.monthPayParams

            // The model is serialised to JSON and parsed again so its fields can be read with opt
            // getters, which return an empty string or 0 for a missing key instead of throwing.
            monthPayParamsJson = JSONObject(monthPayModel?.toJson())

            orderId = monthPayParamsJson.optString("orderId")
            bizInfo = monthPayParamsJson.optString("bizInfo")
            actualAmount = monthPayParamsJson.optLong("actualAmount")
            contractInfo = monthPayParamsJson.optString("contractInfo")

        } catch (exception: JSONException) {
            exception.printStackTrace()
            // If the JSON fails to parse, the trace is printed and pay returns without starting
            // payment or calling any callback.
            return
        }

        // When extraParams is null, the token passed to the builder is null.
        val token: String? = extraParams?.token

        /**
         * 组装参数
         */
        val payParamsBuilder =
            HebePayKfParams.Builder(token, orderId, bizInfo, actualAmount).apply {
                setUtmSource("pigApp")
                setUtmMedium("pigPay")
                setUtmCampaign("checkstand")
                setUtmContent("addNewCard")
                setChannelId("YOUR_CHANNEL_ID")
                setContractInfo(contractInfo)
            }

        /**
         * 发起支付
         */
        HebeTask.getInstance().startPay(context as Activity, payParamsBuilder.build(), object :
            IHebeCallBack.PayCallBack {

            override fun onCancel() {
                notifyPayResult(ThirdPayResult.PAY_CANCEL)
            }

            override fun onSuccess() {
                mCallBack?.onComplete()
                notifyPayResult(ThirdPayResult.PAY_SUCCESS)
            }

            override fun onError(vararg msg: String) {
                // onFinish is queued through notifyComplete, so it runs later on the main thread,
                // unlike onComplete in onSuccess, which is called inline.
                notifyComplete()

                notifyPayResult(ThirdPayResult.PAY_FAIL)

                // Only the first message is shown, and an empty vararg shows no toast.
                if (msg.isNotEmpty()) {
                    ToastHelper.showToast(context, msg[0])
                }
            }

        })
    }

    /**
     * 在主线程中回调
     */
    private fun notifyComplete() {
        // Each call posts onFinish through a new main-looper Handler, and mCallBack is read when
        // the runnable runs, not when it is posted.
        Handler(Looper.getMainLooper()).post(object: Runnable {
            override fun run() {
                mCallBack?.onFinish()
            }
        })
    }
}
