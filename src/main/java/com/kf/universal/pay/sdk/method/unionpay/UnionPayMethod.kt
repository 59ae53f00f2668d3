/*
 * UnionPay method that passes the order info to UnionPayTransparentActivity and maps the
 * activity's string result back onto the pay callback. pay has to register upCallback with the
 * activity before launching it, because the activity reports through that callback. Every model
 * counts as available and valid.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * Function: 银联支付模式
 * <p>
 */
class UnionPayMethod<T : PrepayInfo>(context: Context) : PayMethod(context) {

    override fun getMode(): Int {
        return 0
    }

    override fun pay(payParam: PrepayInfo) {
        UnionPayTransparentActivity.setCallback(upCallback)
        // If unionPayParams is null, the intent carries a null orderInfo extra.
        val orderInfo = payParam.unionPayParams?.getOrderInfo()

        this.mContext.apply {
            val intent = Intent(this, UnionPayTransparentActivity::class.java)
            intent.putExtra("orderInfo", orderInfo)
            startActivity(intent)
        }
    }

    override fun getPayMethodCode(): Int {
        return 209
    }

    override fun <T : Any?> isValid(model: T): Boolean {
        return true
    }

    override fun <T : Any?> isAvailable(model: T): Boolean {
        return true
    }

    private val upCallback: IUPPayCallBack = object : IUPPayCallBack {
        override fun onResult(s: String?) {
            // "success" completes, "cancel" reports error code 1, and any other value, null
            // included, reports code 5, each with an empty message.
            when (s) {
                "success" -> {
                    mCallBack?.onComplete()
                }
                "cancel" -> {
                    mCallBack?.onError(1, "")
                }
                else -> {
                    mCallBack?.onError(5, "")
                }
            }
        }

    }

}
