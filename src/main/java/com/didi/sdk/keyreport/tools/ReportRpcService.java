package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.unity.fromserver.HistoryCountResult;
import com.didi.sdk.keyreport.unity.fromserver.ReportHistoryResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The report history server: the count of the reports made for an order, and their list. */
public interface ReportRpcService extends RpcService {
    void execute(@QueryParameter("") Map<String, Object> params, String sign,
                 @TargetThread(ThreadType.MAIN) Callback<HistoryCountResult> callback);

    /** The reports made (report.ReportRequestHelper's getReportHistoryParameter). */
    void fetchHistory(@QueryParameter("") Map<String, Object> params,
                      @TargetThread(ThreadType.MAIN) Callback<ReportHistoryResult> callback);
}
