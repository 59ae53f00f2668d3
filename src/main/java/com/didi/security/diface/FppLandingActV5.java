/*
 * Screen that sends one face-compare request and hands a single ResultCode back to OneSdkManager.
 * start packs a token, a session id, a liveness file path and a FppVerifyParamV5 into intent
 * extras, and initDataFromIntent reads them back under the same keys. initView binds the views,
 * starts an endless spinner and calls requestVerify. The request callback stores the service code,
 * message, sub code and sub message, then calls showResult. Back, the close icon and the exit
 * button all go through cancelVerify, and the finishing flag lets deliverResult report and finish
 * only once.
 */
package com.didi.security.diface;

import ag.LivenessHolder;
import ag.WindowStyler;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.security.diface.bioassay.Bioassay;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.dfbasesdk.act.DiSafetyBaseActivity;
import com.didichuxing.diface.utils.http.AbsHttpCallback;

import fw.BlindCompareClient;

import d00.HandlerHolder;

import java.io.File;

import org.json.JSONObject;

import tf.OneSdkManager;

import app.audio.listener.ResultCode;

public class FppLandingActV5 extends DiSafetyBaseActivity {
    public static final String TIMEOUT = "timeout";
    public static final int SUCCESS_CODE = 100000;
    public String bizToken;
    public String livenessId;
    public String livenessFilePath;
    public FppVerifyParamV5 verifyParam;
    /**
     * resultShown tells buildResult whether to report the service outcome or a user cancel;
     * finishing makes deliverResult run at most once.
     */
    public boolean finishing, resultShown;
    /**
     * Starts as the network-exception code, so a success callback without data still reports that
     * code.
     */
    public int serviceCode = ResultCode.NET_EXCEPTION.code;
    public String serviceMessage;
    public ImageView leftButton;

    public RelativeLayout loadingLayout;
    public TextView failedTitle;
    public TextView failedDesc;
    public ImageView failedIcon;
    public ImageView loadingIcon;

    public Button exitButton;
    public ObjectAnimator loadingAnimator = null;
    public Bioassay bioassay;
    public String subCode = null;
    public String subMessage = null;

    public static void start(Context context, String token, String sessionId,
                             String filePath, FppVerifyParamV5 verifyParamV5) {
        Intent intent = new Intent(context, FppLandingActV5.class);
        intent.putExtra("biz_token_v5", token);
        intent.putExtra("livenessid_v5", sessionId);
        intent.putExtra("livenessFilePath", filePath);
        intent.putExtra("paramV5", verifyParamV5);
        // The new-task flag lets a context that is not an Activity start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.onesdk_v5_landing_layout;
    }

    @Override
    public void initDataFromIntent(Intent intent) {
        bizToken = intent.getStringExtra("biz_token_v5");
        livenessId = intent.getStringExtra("livenessid_v5");
        livenessFilePath = intent.getStringExtra("livenessFilePath");
        // The cast returns null if the extra is absent.
        verifyParam = (FppVerifyParamV5) intent.getSerializableExtra("paramV5");
        bioassay = (Bioassay) OneSdkManager.getBioassayInstance();

    }

    @Override
    public boolean interceptBackPressed() {
        cancelVerify();
        return true;
    }

    @Override
    public void initView() {
        failedIcon = findViewById(R.id.face_failed_icon);
        failedTitle = findViewById(R.id.face_failed_title);
        failedDesc = findViewById(R.id.face_failed_desc);
        loadingIcon = findViewById(R.id.fpp_loading_v5);

        leftButton = (ImageView) findViewById(R.id.onesdk_face_left_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelVerify();
            }
        });
        exitButton = findViewById(R.id.landing_exit_btn);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelVerify();
            }
        });
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_landing_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingIcon.setImageResource(R.drawable.onesdk_loading_fppv5);
        // With one value, the rotation runs from the icon's current angle to 360; 1500 ms,
        // infinite repeats and a linear interpolator give a steady spin.
        loadingAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 360.0f);
        loadingAnimator.setDuration(1500);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
        // Called last, after every view the callbacks touch has been bound.
        requestVerify();
    }

    @Override
    public void onBackPressed() {
        cancelVerify();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WindowStyler.setStatusBarStyle(getWindow(), true);
        super.onCreate(savedInstanceState);
    }

    public final void requestVerify() {

        JSONObject userAgent = new JSONObject();
        try {
            // Produces text such as "Android/13 com.example.app/1.2.0"; if any step throws,
            // userAgent stays empty and extra becomes "{}".
            String ua = String.format("Android/%s %s/%s", Build.VERSION.RELEASE, getApplicationContext().getPackageName(), SystemUtil.getVersionName(getApplicationContext()));
            userAgent.put("userAgent", ua);
        } catch (Throwable e) {
        }
        // Overwrites any extra the caller set on the param.
        verifyParam.extra = userAgent.toString();
        if (bioassay != null) {
            bioassay.getBuryPoint().reportCompareStart(6, bizToken, livenessId);
        }

        // Falls back to the shared holder path; if both are empty, verify gets a null file.
        if (TextUtils.isEmpty(livenessFilePath)) {
            livenessFilePath = LivenessHolder.livenessFilePath;
        }
        BlindCompareClient client = new BlindCompareClient(this);
        client.verify(verifyParam, TextUtils.isEmpty(livenessFilePath) ? null : new File(livenessFilePath), new AbsHttpCallback<FppVerifyResultV5>() {
            @Override
            public void onSuccess(FppVerifyResultV5 result) {
                // Drops the response if a cancel or result has already been delivered while the
                // request was pending.
                if (isFinished(FppLandingActV5.this)) {
                    return;
                }

                // A null result or data leaves the earlier code and message in place, and sub code
                // and sub message stay null if data.result is null.
                if (result != null && result.data != null) {
                    serviceCode = result.data.code;
                    serviceMessage = result.data.message;

                    if (result.data.result != null) {
                        subCode = result.data.result.subCode;
                        subMessage = result.data.result.subMessage;
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("onSuccess").append(" serviceCode : ").append(serviceCode).append("  serviceMsg : ").append(serviceMessage)
                        .append("  subCode : ").append(subCode).append(" subMessage : ").append(subMessage);
                if (bioassay != null) {
                    bioassay.getBuryPoint().reportCompareResult(6, bizToken, livenessId, serviceCode, serviceMessage
                            , subCode, subMessage);
                }
                showResult(serviceCode);
            }

            @Override
            public void onFailed(int errType, String errorMsg) {
                if (isFinished(FppLandingActV5.this)) {
                    return;
                }

                StringBuilder sb = new StringBuilder();
                sb.append("onFailed").append(" code : ").append(errType).append("  msg : ").append(errorMsg);
                // Every transport failure maps to the network-exception code, and the raw error
                // type and message go into the sub fields.
                serviceCode = ResultCode.NET_EXCEPTION.code;
                serviceMessage = ResultCode.NET_EXCEPTION.message;
                subCode = String.valueOf(errType);
                subMessage = errorMsg;
                if (bioassay != null) {
                    bioassay.getBuryPoint().reportCompareResult(6, bizToken, livenessId, serviceCode, serviceMessage
                            , subCode, subMessage);
                }
                showResult(serviceCode);
            }
        });
    }

    public final void cancelVerify() {
        deliverResult(buildResult());
    }

    /**
     * Before showResult has run, any exit counts as a user cancel; afterwards it carries the
     * service code and message, for example (100001, "timeout") when the user leaves the failure
     * page.
     */
    public final ResultCode buildResult() {
        if (!resultShown) {
            return ResultCode.USER_CANCEL;
        }
        return new ResultCode(serviceCode, serviceMessage);
    }

    public final String getErrorMessage() {
        if (TextUtils.isEmpty(serviceMessage)) {
            return getString(com.didi.safety.onesdk.R.string.safety_service_error);
        }
        // Matches after trimming and ignoring case, so " TIMEOUT " shows the localized timeout
        // text; any other message is shown as received.
        if (TIMEOUT.equalsIgnoreCase(serviceMessage.trim())) {
            return getString(R.string.safety_fpp_act_verify_timeout);
        }
        return serviceMessage;
    }

    public final void showResult(final int code) {
        // Once delivery has started, a late response changes nothing.
        if (finishing || isFinishing()) {
            return;
        }
        // Set before branching, so a back press during the one-second success delay delivers the
        // service result rather than a cancel.
        resultShown = true;
        if(loadingAnimator != null){
            loadingAnimator.end();
            loadingAnimator = null;
        }
        loadingLayout.setVisibility(View.GONE);
        if (code == SUCCESS_CODE) {
            ToastHelper.showShortInfo(OneSdkManager.getAppContext(), R.string.safety_face_compare_sus);
            // After a one-second delay the success code is delivered with the message as it stands
            // when the runnable runs; if the user exited first, deliverResult returns early.
            HandlerHolder.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithResult(FppLandingActV5.this, new ResultCode(code, getServiceMessage(FppLandingActV5.this)));
                }
            }, 1000);
        } else {
            // On failure the screen stays open on the error page, and only cancelVerify through a
            // button or back closes it.
            failedIcon.setImageResource(R.drawable.onesdk_failed_compare);
            failedIcon.setVisibility(View.VISIBLE);
            failedTitle.setVisibility(View.VISIBLE);
            failedDesc.setText(getErrorMessage());
            failedDesc.setVisibility(View.VISIBLE);
            exitButton.setBackgroundResource(R.drawable.onesdk_face_default_btn_bg);
            exitButton.setVisibility(View.VISIBLE);
        }
    }

    public final void deliverResult(ResultCode code) {
        // Guards the single delivery: reports, the OneSdkManager callback and finish happen only
        // on the first call.
        if (finishing) {
            return;
        }
        finishing = true;
        if(loadingAnimator != null){
            loadingAnimator.end();
            loadingAnimator = null;
        }
        if (bioassay != null) {
            bioassay.getBuryPoint().reportExit(code.code);
            bioassay.getBuryPoint().reportResult(code.code);
        }
        OneSdkManager.exitAndCallback(code);
        finish();
    }

    /**
     * Reads this class's own flag, not Activity.isFinishing, so it turns true as soon as delivery
     * starts.
     */
    public static boolean isFinished(FppLandingActV5 act) {
        return act.finishing;
    }

    public static Bioassay getBioassay(FppLandingActV5 act) {
        return act.bioassay;
    }

    public static void showResultCode(FppLandingActV5 act, int code) {
        act.showResult(code);
    }

    public static void cancelFromUi(FppLandingActV5 act) {
        act.cancelVerify();
    }

    public static void finishWithResult(FppLandingActV5 act, ResultCode code) {
        act.deliverResult(code);
    }

    public static int getServiceCode(FppLandingActV5 act) {
        return act.serviceCode;
    }

    public static String getServiceMessage(FppLandingActV5 act) {
        return act.serviceMessage;
    }

    /**
     * This accessor and the next store the value and return what was stored.
     */
    public static int setServiceCode(FppLandingActV5 act, int serviceCode) {
        act.serviceCode = serviceCode;
        return act.serviceCode;
    }

    public static String setServiceMessage(FppLandingActV5 act, String serviceMessage) {
        act.serviceMessage = serviceMessage;
        return act.serviceMessage;
    }
}
