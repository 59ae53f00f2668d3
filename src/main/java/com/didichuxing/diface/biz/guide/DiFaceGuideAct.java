package com.didichuxing.diface.biz.guide;

import android.content.Context;
import android.content.Intent;

import com.didi.safety.onesdk.OneSdkParam;
import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.self_liveness.DiFaceSelfLivenessV2Activity;
import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import common.HttpClient;
import network.RequestCallback;
import tf.OneSdkManager;

/**
 * The guide step of a self-liveness face check (a loading page while it waits): it asks the face server for the check's guide
 * (dd_face_guide: the session, the page's texts, the engine's settings, the actions) and starts
 * the liveness page with it; the check ends with the page's result. A guide the server refuses
 * ends the check as a bad param, one that cannot be fetched as a server error.
 */
public class DiFaceGuideAct extends DiFaceBaseActivity {

    public static final String GUIDE_PATH = "/dd_face_guide";

    public static void start(Context context, String bizToken) {
        Intent intent = new Intent(context, DiFaceGuideAct.class);
        intent.putExtra("biz_token", bizToken);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private String bizToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onUserExit() {
        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.USER_CANCEL));
    }

    @Override
    protected void parseIntent(Intent intent) {
        bizToken = intent.getStringExtra("biz_token");
    }

    @Override
    protected void initAfterLayout() {
        ((android.widget.TextView) findViewById(R.id.tv_loading)).setText(R.string.safety_onesdk_toast_in_loading);
        OneSdkParam param = OneSdkManager.getSdkParam();
        JSONObject body = new JSONObject();
        try {
            body.put("token", param == null ? null : param.token);
            body.put("sessionId", param == null ? null : param.sessionId);
            body.put("bizToken", bizToken);
        } catch (JSONException e) {
            finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            return;
        }
        HttpClient.request(OneSdkManager.buildApiUrl(pw.ApiConfig.path + GUIDE_PATH), body.toString(),
                new RequestCallback<GuideResult>() {
                    @Override
                    public void onSuccess(GuideResult result) {
                        DiFaceSelfLivenessV2Activity.start(DiFaceGuideAct.this, result);
                    }

                    @Override
                    public void onFailure(int errno, String msg) {
                        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
                    }

                    @Override
                    public void onError(int errno, String msg) {
                        finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
                    }
                });
    }

    @Override
    public void onBackPressed() {
        onUserExit();
    }
}
