/*
 * Hands a non-null intercept model to the online-state service and reacts to the face-verify
 * result it reports back. On success it runs a pending-order check, and on failure it finishes the
 * calling activity. The callback is set on the builder before build(model), so the built parameter
 * carries both the model and this reaction.
 */
package com.peltelin.driver.order_serving.carpool.util

import android.app.Activity
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil

class ServingInterceptUtil {

    companion object {
        const val TAG = "ServingInterceptUtil =>"
        fun doIntercept(context: Activity, model: InterceptModel?) {
            if (model == null) return
            AppLogger.getLogger().info(TAG, "enter serving intercept, type = ${model.type}")
            val builder = InterceptParam.Builder()
            builder.setCallback(object : IDiFaceVerifyResultCallback {
                override fun onResult(isResultSuccess: Boolean) {
                    AppLogger.getLogger().info(TAG, "serving intercept-face result：${isResultSuccess}")
                    if (isResultSuccess) {
                        PendingOrderUtil.checkPendingOrder(null)
                    } else {
                        // A failed verification closes the activity passed in, so callers must
                        // pass the screen that should be dismissed when verification fails.
                        context.finish()
                    }
                }
            })
            val param = builder.build(model)
            OnlineStateBusinessService.getInstance().intercept(param)
        }
    }
}
