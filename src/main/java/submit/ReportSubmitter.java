/*
 * Builds the report parameters with ReportRequestHelper and adds the chosen picture's bytes as
 * base64 under "pic" when a path is known. It then sends them through a ReportService made for the
 * report URL, and the given callback receives the server's result. The picture file is read whole
 * into memory on the calling thread before the request goes out.
 */
package submit;

import android.content.Context;
import android.util.Base64;

import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.tools.ReportLog;
import com.didi.sdk.keyreport.tools.ReportService;
import com.didi.sdk.keyreport.unity.ReportItem;
import com.didi.sdk.keyreport.unity.fromserver.ReportResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import cr.OrderInfo;
import jq.KeyReportConstants;
import report.ReportRequestHelper;

/**
 * Sends a picked report to the report server (KeyReportConstants.REPORT_URL) with
 * report.ReportRequestHelper's parameters of the item, the reporter and the order; the item's
 * picture (the driver's, else its screenshot) goes with it as base64 under "pic".
 */
public class ReportSubmitter {
    private static final String TAG = "ReportSubmitter";

    private final Context context;
    private final OrderInfo orderInfo;

    public ReportSubmitter(Context context, OrderInfo orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public void submit(ReportItem item, FixInfo info, String picFilePath, RpcService.Callback<ReportResult> callback) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> params = ReportRequestHelper.getReportParameter(context, item, info, orderInfo);
        // The driver's picture wins: when picFilePath is set, no screenshot is sent even if one
        // exists. When both are null the report goes out without "pic".
        String picture = picFilePath != null ? picFilePath : item.extraInfo.mScreenShotImagePath;
        if (picture != null) {
            try {
                // NO_WRAP keeps the base64 text free of line breaks. A read failure is only
                // logged, and the report is still sent without the picture.
                params.put("pic", Base64.encodeToString(Files.readAllBytes(new File(picture).toPath()), Base64.NO_WRAP));
            } catch (IOException e) {
                ReportLog.error(TAG, e, "picture unreadable: %s", picture);
            }
        }
        ReportService service = ReportRequestHelper.createReportService(context, KeyReportConstants.REPORT_URL);
        service.report(params, callback);
    }
}
