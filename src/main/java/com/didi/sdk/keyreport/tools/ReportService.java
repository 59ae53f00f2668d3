package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The report server (KeyReportConstants.REPORT_URL): takes a map problem report, answers its id. */
public interface ReportService extends RpcService {
    void report(@BodyParameter("") Map<String, Object> params,
                @TargetThread(ThreadType.MAIN) Callback<ReportResult> callback);
}
