package com.didi.sdk.keyreport.tools;

import com.didi.sdk.keyreport.unity.fromserver.ReportItemsResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The report items server (KeyReportConstants.FETCH_ITEMS_URL): the report types a page offers. */
public interface FetchConfigService extends RpcService {
    @Path("/reportitems")
    void fetchConfig(@QueryParameter("") Map<String, Object> params,
                     @TargetThread(ThreadType.MAIN) Callback<ReportItemsResult> callback);
}
