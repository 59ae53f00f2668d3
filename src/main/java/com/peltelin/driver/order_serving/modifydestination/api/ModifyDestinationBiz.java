/*
 * Sends the driver's answer to a passenger destination change to the dUpdateDestReply endpoint on
 * the API host, together with the current latitude and longitude. replyModifyDestination returns
 * the request tag from NetRequestManager, and cancelRequest takes that same tag to stop the
 * request.
 */
package com.peltelin.driver.order_serving.modifydestination.api;

import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public class ModifyDestinationBiz {

    // 导航修改，不自主创建
    public static final int ROLE_AUTO = 2;
    // 手动创建上传修改
    public static final int ROLE_MANUAL = 1;
    // 确认修改
    public static final int ACCEPT_STATUS_CONFIRM = 1;
    //拒绝修改
    public static final int ACCEPT_STATUS_REFUSE = 2;

    /**
     * @param updateId 修改记录，手动操作可以不传
     * @param acceptStatus 1=>同意修改 2 => 拒绝修改
     */
    public Object replyModifyDestination(String oid, String updateId, int acceptStatus, int role, NetRequestCallback<ModifyDestinationReplyResponse> callback) {
        // The location is read once, when the request is built, and ThreadType.MAIN asks for the
        // callback to run on the main thread.
        NetParam param = new NetParam.Builder()
                .setApiName(HostResolver.getInstance().getApiHost())
                .setUrl("dUpdateDestReply/index")
                .addParam("oid", oid)
                .addParam("update_id", updateId)
                .addParam("accept_status", acceptStatus)
                .addParam("role", role)
                .addParam("lat", LocationProvider.getInstance().getLat())
                .addParam("lng", LocationProvider.getInstance().getLng())
                .setThreadType(ThreadType.MAIN)
                .build();
        // Keep the returned object, since cancelRequest needs it to cancel this request.
        return NetRequestManager.getInstance().request(param, callback);
    }

    public void cancelRequest(Object tag) {
        NetRequestManager.getInstance().cancel(tag);
    }
}
