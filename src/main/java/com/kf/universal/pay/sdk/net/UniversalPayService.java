/*
 * Declares the four cashier calls on the pay server. Each posts the given map under its path and
 * delivers a PayResult of its model to the callback on the main thread. UniversalPayHttp ignores
 * the returned Object.
 */
package com.kf.universal.pay.sdk.net;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.util.Map;

/** The pay server's cashier calls, each with the order's parameters as a form. */
public interface UniversalPayService extends RpcService {

    /**
     * Serves both getPayInfo and changePayInfo; the form's change_type tells them apart.
     */
    @Path("dPayInfo")
    Object getPayInfo(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<PayResult<PayInfo>> callback);

    /**
     * The answer's resultType decides whether a channel such as WeChat is opened next.
     */
    @Path("dPayPrepay")
    Object prepay(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<PayResult<PrepayInfo>> callback);

    @Path("dPayStatus")
    Object getPayStatus(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<PayResult<PayStatusModel>> callback);

    @Path("dPayBillDetail")
    Object getBillDetail(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<PayResult<PayBillDetail>> callback);
}
