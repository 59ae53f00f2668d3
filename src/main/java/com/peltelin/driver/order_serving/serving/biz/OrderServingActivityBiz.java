/*
 * Requests scene messages for an order. Each call queues a task on Schedulers that builds a
 * NetParam for dGetSceneMsg/index and hands it to NetRequestManager with the caller's callback.
 * The thread type fixed at construction, MAIN for the no-argument constructor, is set on the
 * request. The city id comes from LocationProvider when the task runs, not when getSceneMsg is
 * called.
 */
package com.peltelin.driver.order_serving.serving.biz;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

public class OrderServingActivityBiz {

    /**
     * Set once in the constructor and passed to setThreadType on each request this class builds.
     */
    public final ThreadType threadType;

    public OrderServingActivityBiz() {
        this(ThreadType.MAIN);
    }

    public OrderServingActivityBiz(final ThreadType threadType) {
        this.threadType = threadType;
    }

    // 获取场景消息.
    public void getSceneMsg(final int type, @NonNull final String orderId,
                            final NetRequestCallback<MsgBoxData> callback) {
        Schedulers.execute(new Runnable() {
            @Override
            public void run() {
                // The type is sent as an int alongside the order id, and the city id is read
                // inside run().
                NetParam netParam = new NetParam.Builder()
                        .setUrlPath("dGetSceneMsg/index")
                        .setThreadType(threadType)
                        .addParam("oid", orderId)
                        .addParam("type", type)
                        .addParam("city_id", LocationProvider.getInstance().getCityId())
                        .build();
                NetRequestManager.getInstance().request(netParam, callback);
            }
        });
    }
}
