/*
 * Opens the reported-history screen and fetches a count of reported items for an order. Both
 * public entry points first call validateParameter, which throws on a missing parameter or
 * context. launchReportHistory starts the list activity with the parameter as an extra.
 * fetchSimpleOrderInfo issues an RPC and turns the count result into a SimpleOrderInfo, or into a
 * failure, on the caller's callback.
 */
package reporthistory;

import android.content.Intent;

import com.didi.sdk.keyreport.ReportException;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.history.SimpleOrderInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportDialogHelper;
import com.didi.sdk.keyreport.tools.ReportLog;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didi.sdk.keyreport.tools.ReportTracker;
import com.didi.sdk.keyreport.ui.historylist.ReportedListActivity;
import com.didi.sdk.keyreport.unity.fromserver.HistoryCountResult;
import com.didichuxing.foundation.rpc.RpcService;

import df0.PoiLog;
import jq.KeyReportConstants;
import reportservice.ReportServiceFactory;

import java.io.IOException;

/**
 * 发起上报历史
 */
public class ReportHistoryLauncher {
    // Intent key for extra.
    public static final String HISTORY_PARAMETER = "historyParameter";

    /**
     * 发起UI-ReportListView
     */
    public static void launchReportHistory(ReportHistoryParameter parameter) {
        validateParameter(parameter);

        PoiLog.debug("ONE_KEY_REPORT_BAMAI","isNewAPiVersion(parameter), isNewAPiVersion %s,Dispatchtype: %s"
                , CommonUtil.isNewApiVersion(parameter),CommonUtil.getDispatchType(parameter.extendValue));
        // Under the new API, only dispatch type 1 opens the screen; type 2, for instance, returns
        // with nothing launched. Older API versions always continue.
        if (CommonUtil.isNewApiVersion(parameter) && CommonUtil.getDispatchType(parameter.extendValue) != 1) {
            return;
        }
        Intent intent = new Intent(parameter.context, ReportedListActivity.class);
        intent.putExtra(HISTORY_PARAMETER, parameter);
        // Needed because the context may not be an Activity, and Android requires a new task when
        // starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String apolloKey = parameter.apolloKey;

        PoiLog.debug("ONE_KEY_REPORT_BAMAI","isApolloReady %s,isMyDemoPackage %s",
                CommonUtil.isApolloEnabled(apolloKey,parameter.isDriverClient),
                CommonUtil.isMyDemoPackage(parameter.context));

        // attach the dialog info for the demo package or when the apollo switch is on
        if (CommonUtil.isMyDemoPackage(parameter.context) || CommonUtil.isApolloEnabled(apolloKey,parameter.isDriverClient)) {
            intent.putExtra("pass_to_report_list_dialog_info_key",
                    ReportDialogHelper.buildDialogInfo(parameter.context,apolloKey,parameter.isDriverClient,false,false));
        }
        parameter.context.startActivity(intent);
    }

    /**
     * 请求服务端获取SimpleOrderInfo
     */
    public static void fetchSimpleOrderInfo(final ReportHistoryParameter parameter, final HistoryCallback callback) {
        validateParameter(parameter);

        // Checked after validation, so a bad parameter still throws even without a callback. A
        // null callback only logs, and no request is sent.
        if (callback == null) {
            ReportLog.warn("ReportCasey","Callback empty.");
            return;
        }

        ReportRpcService rpcService = ReportServiceFactory.createHistoryService(parameter.context,"https://map-poi.service.example/reporthistory");

        rpcService.execute(ReportServiceFactory.buildHistoryRequest(parameter),
                "",
                new RpcService.Callback<HistoryCountResult>() {
                    @Override
                    public void onSuccess(HistoryCountResult value) {
                        ReportLog.debug("ReportCasey", "getSimpleOrderInfo result" +
                                ":%s",value);
                        // A response counts only if it is present, its count is above zero and its
                        // errno is not the no-items code. Errno 0 then gives success. For example,
                        // count 3 with errno 0 yields a SimpleOrderInfo with count 3 and the
                        // order's addresses and id. Count 3 with errno 5 fails with Server error
                        // with:5, and count 0 fails as empty.
                        if (value != null && value.count > 0 && value.errno != KeyReportConstants.REPORT_HISTORY_RESPONSE_CODE_NO_ITEMS) {
                            if (value.errno == 0) {
                                SimpleOrderInfo simpleOrderInfo = new SimpleOrderInfo(parameter.orderAddressStart,parameter.orderAddressEnd,
                                        value.count, parameter.getOrderId());

                                callback.onSuccess(simpleOrderInfo);
                            } else {
                                // The callback runs before tracking, so an exception thrown by the
                                // callback skips the tracking call.
                                callback.onFailure(new ReportException("Server error with:"+value.errno));
                                ReportTracker.trackError("/reporthistory");
                            }
                        } else {
                            callback.onFailure(new ReportException("Server return empty."));
                            ReportTracker.trackError("/reporthistory");
                        }
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        ReportLog.error("ReportCasey",
                                exception,"Response failure.");
                        // The IO exception goes to the caller unchanged before the failure is
                        // tracked.
                        callback.onFailure(exception);

                        ReportTracker.trackFailure("/reporthistory",exception);
                    }
                });
    }

    public static void validateParameter(ReportHistoryParameter parameter) {
        if (parameter == null || parameter.context == null) {
            // Thrown without a throws clause, so ReportException must be unchecked. It reaches the
            // caller directly, before any activity start or request.
            throw new ReportException("ReportHistoryParameter empty.");
        } else {
            ReportLog.debug("ReportCasey", "checkReportHistoryParameter parameter:%s",parameter);
        }
    }
}
