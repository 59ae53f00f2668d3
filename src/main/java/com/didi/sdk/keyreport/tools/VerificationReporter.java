package com.didi.sdk.keyreport.tools;

import android.content.Context;

import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

import jq.KeyReportConstants;
import report.ReportRequestHelper;

/**
 * Sends the driver's answer to a verification mission (lr.MapVerifyDialog) to the traffic event
 * server, with the fields of ReportRequestHelper.getVerificationEventParam.
 */
public final class VerificationReporter {

    /** The traffic event server (KeyReportConstants.REPORT_URL) as it takes a mission's result. */
    public interface VerificationService extends RpcService {
        void verify(@BodyParameter("") Map<String, Object> params,
                    @TargetThread(ThreadType.MAIN) Callback<VerificationEventResult> callback);
    }

    private VerificationReporter() {
    }

    public static void reportVerification(Context context, VerificationEventParam param,
                                          RpcService.Callback<VerificationEventResult> callback) {
        new RpcServiceFactory(context.getApplicationContext())
                .createService(VerificationService.class, KeyReportConstants.REPORT_URL)
                .verify(ReportRequestHelper.getVerificationEventParam(param), callback);
    }
}
