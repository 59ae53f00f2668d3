package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.unity.fromserver.HistoryCountResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The report history server: the count of the reports made for an order. */
public interface ReportRpcService extends RpcService {
    void execute(@QueryParameter("") Map<String, Object> params, String sign,
                 @TargetThread(ThreadType.MAIN) Callback<HistoryCountResult> callback);
}
