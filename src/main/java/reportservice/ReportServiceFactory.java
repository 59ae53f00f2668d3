package reportservice;

import android.content.Context;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import report.ReportRequestHelper;

import java.util.Map;

/** Makes the report history service and its requests. */
public final class ReportServiceFactory {
    private ReportServiceFactory() {
    }

    public static ReportRpcService createHistoryService(Context context, String url) {
        return new RpcServiceFactory(context).createService(ReportRpcService.class, url);
    }

    /** The count request of the parameter's order (report.ReportRequestHelper's). */
    public static Map<String, Object> buildHistoryRequest(ReportHistoryParameter parameter) {
        return ReportRequestHelper.getReportHistoryCountParameter(parameter);
    }
}
