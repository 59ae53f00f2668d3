/*
 * Contract for a controller that says whether it can intercept and reports dialog actions, an int
 * type plus a Bundle, to a listener.
 */
package com.didi.sdk.business.core.carstatus.api.boom

import android.os.Bundle

interface IOrderBoomInterceptBizController {
    fun canIntercept(): Boolean
    fun setDialogListener(listener: OnDialogListener?)

    interface OnDialogListener {
        fun onDialogAction(type: Int, bundle: Bundle)

    }

    companion object{
        const val BUNDLE_KEY_CALENDAR_NOTICE_INFO = "BUNDLE_KEY_CALENDAR_NOTICE_INFO"
    }

}
