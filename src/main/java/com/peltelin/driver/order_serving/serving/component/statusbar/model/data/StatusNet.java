/*
 * Fetches one order's status-bar message through OrderServingActivityBiz.getSceneMsg and
 * translates the reply into IReqCallBack success or failed. The reply's errno decides the branch:
 * 0 delivers the data, NO_MSG_ERRNO is silent, and any other code shows a toast and reports
 * failure.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.OrderServingActivityBiz;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.IReqCallBack;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.StringUtil;

class StatusNet {
    /**
     * This errno means there is no message: no toast, and neither success nor failed is called.
     */
    public static final int NO_MSG_ERRNO = 22270;

    public StatusNet() {
    }

    public void requestMsg(int status, String oid, final IReqCallBack<MsgBoxData.GetMsgBox> callback) {
        // An empty order id returns without any request and without calling the callback.
        if (StringUtil.isEmpty(oid)) {
            return;
        }

        OrderServingActivityBiz componentImpl = new OrderServingActivityBiz();
        componentImpl.getSceneMsg(status, oid, new NetRequestCallback<MsgBoxData>() {
            @Override
            public void onReceiveResponse(String requestId, MsgBoxData msgBoxData) {
                // A success response with null data produces neither success nor failed.
                if (msgBoxData != null) {
                    if (msgBoxData.errno == 0) {
                        // errno 0 with null data calls neither success nor failed.
                        if (callback != null && msgBoxData.data != null) {
                            callback.success(msgBoxData.data);
                        }
                    } else if (msgBoxData.errno != NO_MSG_ERRNO) {
                        // The server's errmsg is shown to the user before failure is reported.
                        ToastUtil.show(msgBoxData.errmsg);
                        if (callback != null) {
                            callback.failed();
                        }
                    }
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                // Transport errors report failure without a toast.
                if (callback != null) {
                    callback.failed();
                }
            }
        });
    }

}
