/*
 * Decides, from forwarded intents, whether the cancel-confirm page it presents should close, and
 * passes a driver's cancel request on to CancelUtil. handleIntent dispatches on the intent action.
 * The serial-view and cancel actions close the page outright. The modify and safety-tip actions
 * first take an order id out of the intent and close the page only when ServingManager's service
 * finds that order. Unknown actions and null intents leave the page open.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.didi.sdk.business.view.base.PresenterGroup
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel
import com.peltelin.driver.order_serving.serving.util.CancelUtil

import dh.ServingManager

class CancelConfirmPresenter(context: Context?, params: Bundle?) : PresenterGroup<CancelConfirmFragment>(context, params) {

    /**
     * 司机主动取消行程
     */
    public fun cancelOrder(oid: String?) {
        // A null oid skips the call entirely, so no cancel request is made.
        if (oid != null) {
            CancelUtil.cancelOrder(oid, null, null)
        }
    }

    fun handleIntent(intent: Intent?)
    {
        when (intent?.action) {
            "action_serial_view_show" -> {
                // The safe call makes this branch do nothing when view is null.
                view?.finish()
            }
            //司机取消订单，关闭当前页面
            "action_order_canceled_by_driver" -> {
                view.finish()
            }
            //乘客取消订单，关闭当前页面
            "action_order_cancel_by_passenger" -> {
                view.finish()
            }
            //乘客修改了起点，能查到对应工单时关闭当前页面
            "action_departure_modified_by_passenger" -> {
                val model: ModifyDepartureResultModel? = ModifyDepartureHelper.parseModifyResult(intent)
                val oid = model?.data?.oid
                // findOrder receives oid even when it is null, such as when the parsed model or
                // its data is missing. Whether the page closes then depends on what findOrder
                // returns.
                if (ServingManager.getInstance().service.findOrder(oid) != null) {
                    view.finish()
                }
            }
            //请求修改终点，能查到对应工单时关闭当前页面
            "action_request_modify_destination" -> {
                val model = intent.getSerializableExtra("dataModel")
                // A missing extra, or one that is not a RequestModifyDestinationModel, yields a
                // null oid.
                val oid = if (model is RequestModifyDestinationModel) model.oid else null
                if (ServingManager.getInstance().service.findOrder(oid) != null) {
                    view.finish()
                }
            }
            //展示订单安全提示，能查到对应工单时关闭当前页面
            "action_show_order_safety_tips" -> {
                // Here the oid is read straight from a string extra rather than from a parsed
                // model.
                val oid = intent.getStringExtra("params_oid")
                if (ServingManager.getInstance().service.findOrder(oid) != null) {
                    view.finish()
                }
            }
            //乘客修改了终点，能查到对应工单时关闭当前页面
            "action_destination_modified_by_passenger" -> {
                val model: ModifyDestinationResultModel? = ModifyDestinationHelper.getResultModel(intent)
                val oid = model?.oid
                if (ServingManager.getInstance().service.findOrder(oid) != null) {
                    view.finish()
                }
            }
        }
    }

}
