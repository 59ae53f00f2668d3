/*
 * Holds back a driver's arrival action while the cached current order is in pickup status, handing
 * an InterceptModel to OnlineStateBusinessService while a loading shows. If the intercept reports
 * result code 19, the model's original order callback is restored and interceptArrived runs again.
 * applyArrivedAppoint first asks the server through RequestHttpBiz.applyArrived and feeds a
 * returned model into interceptArrived.
 */
package com.peltelin.driver.order_serving.serving.util

import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.business.api.DialogManager
import com.didi.sdk.business.api.ToastHelper2
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.model.InterceptModel
import com.didi.sdk.business.core.carstatus.api.model.InterceptParam
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.serving.biz.RequestHttpBiz
import com.peltelin.driver.order_serving.serving.model.ApplyArrivedResponse
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

/**
 * Desc:点击 到达当面点、到达接驾点拦截
 */
object ArrivedInterceptUtil {

    const val TAG = "ArrivedInterceptUtil -> "

    /**
     * 拦截入口，到达当面点、到达接驾点都可以使用此方法
     * @param model 拦截参数
     * @return true = 可以继续走。false = 不继续
     */
    @JvmStatic
    fun interceptArrived(model: InterceptModel?): Boolean {
        if (model == null) {
            return false
        }
        val nOrderInfo = OrderCache.getInstance().currentOrder
        // Only an order in pickup status is intercepted; with no cached order or any other status
        // the call logs the status and returns false.
        if (nOrderInfo != null && nOrderInfo.isPickupStatus()) {
            val activity = AppContextProvider.getInstance().getTopActivity()
            // When there is no top activity, the app state's current activity is used instead, and
            // the loading is shown on that one.
            val curActivity = activity ?: AppStateManager.getInstance().getCurrentActivity()
            DialogManager.getInstance().showLoading(curActivity)
            val interceptParam = InterceptParam.build {
                // The callback runs later with the intercept outcome; handleInterceptResult acts
                // only on result code 19.
                this.setInterceptCallback { resultType, resultCode, errorMsg ->
                    handleInterceptResult(model, resultType, resultCode, errorMsg)
                }
                this.create(model)
            }
            // The service's own answer is passed straight back to the caller as the
            // continue-or-stop result.
            return OnlineStateBusinessService.getInstance().intercept(interceptParam)
        } else {
            AppLogger.getInstance().log(TAG, "showPickupCommonDialog order status = ${nOrderInfo?.mStatus}")
            return false
        }
    }

    /**
     * 预约单中，着急赶往接驾点拦截流程
     */
    @JvmStatic
    fun applyArrivedAppoint() {
        val nOrderInfo = OrderCache.getInstance().currentOrder
        // An empty or missing order id ends the flow before any loading is shown.
        if (TextUtil.isEmpty(nOrderInfo?.mOrderId)) {
            AppLogger.getInstance().log(TAG, "applyArrivedAppoint oid is null")
            return
        }
        // A null order has already returned above, so this only stops orders that are not in
        // pickup status.
        if (nOrderInfo?.isPickupStatus()?.not() == true) {
            AppLogger.getInstance().log(TAG, "applyArrivedAppoint order status = ${nOrderInfo.mStatus}")
            return
        }
        DialogManager.getInstance().showDefaultLoading()
        val param = RequestHttpBiz()
        param.applyArrived(nOrderInfo.mOrderId, object : NetRequestCallback<ApplyArrivedResponse> {

            override fun onReceiveResponse(tag: String?, response: ApplyArrivedResponse?) {
                DialogManager.getInstance().dismissLoading()
                // Only errno 0 together with a model moves on; otherwise the server's errmsg is
                // toasted, and that is null when the response itself is null.
                if (response?.getInterceptModel() != null && response.errno == 0) {
                    interceptArrived(response.getInterceptModel())
                } else {
                    ToastHelper2.getInstance().showToast(response?.errmsg)
                }
            }

            // A network error closes the loading and only logs the errno, so the driver sees no
            // toast.
            override fun onReceiveError(tag: String?, response: BaseNetResponse?) {
                DialogManager.getInstance().dismissLoading()
                AppLogger.getInstance().log(TAG, "applyArrivedAppoint error = ${response?.errno}")
            }

        })
    }

    /**
     * The intercept dialog's button that ends the arrival intercept (scheme 16): the loading shown
     * while the intercept ran closes.
     */
    @JvmStatic
    fun resetIntercept() {
        DialogManager.getInstance().dismissLoading()
    }

    private fun handleInterceptResult(model: InterceptModel, resultType: Int, resultCode: Int, errorMsg: String?) {
        // Other result codes are ignored here; a rerun repeats the pickup check and shows the
        // loading again.
        if (resultCode == 19) {
            //恢复interceptOrderCallback
            val callback = model.getOriginalCallback()
            model.setInterceptOrderCallback(callback)
            interceptArrived(model)
        }
    }

}
