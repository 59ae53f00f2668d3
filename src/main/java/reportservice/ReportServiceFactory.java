package reportservice;

import android.content.Context;

import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/** Makes the report history service and its requests. */
public final class ReportServiceFactory {
    private ReportServiceFactory() {
    }

    public static ReportRpcService createHistoryService(Context context, String url) {
        return new RpcServiceFactory(context).createService(ReportRpcService.class, url);
    }

    /**
     * The count request of the parameter's order, with the fields report.ReportRequestHelper's
     * getReportHistoryCountParameter sends.
     */
    public static Map<String, Object> buildHistoryRequest(ReportHistoryParameter parameter) {
        Map<String, Object> map = new HashMap<>();
        map.put("op", "getreportnumber");
        map.put("orderid", parameter.orderId);
        map.put("infotype", 2);
        map.put("productid", 30000);
        map.put("acckey", "YOUR_ACC_KEY");
        return map;
    }
}
