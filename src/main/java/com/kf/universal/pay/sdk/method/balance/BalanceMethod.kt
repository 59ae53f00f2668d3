/*
 * Balance payment method: pay reports completion at once with no external payment step, and every
 * model counts as available and valid.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * Function: 余额支付模式
 * <p>
 */
class BalanceMethod(context: Context) : PayMethod(context) {
    override fun getMode(): Int = 0

    override fun getPayMethodCode(): Int = 126

    override fun pay(payParam: PrepayInfo?) {
        // If mCallBack is null, pay does nothing at all.
        mCallBack?.onComplete()
    }

    override fun <T : Any?> isAvailable(model: T): Boolean {
        return true
    }

    override fun <T : Any?> isValid(model: T): Boolean {
        return true
    }
}
