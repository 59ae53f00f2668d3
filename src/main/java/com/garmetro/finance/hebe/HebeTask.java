/*
 * Runs a payment flow as one shared task object. startPay stores the host activity (held weakly),
 * the caller's callback and the pay params, reads the biz info JSON and sets the polling config.
 * It then takes either a guide path (face auth or the actual-amount screen) or a password-free
 * path (a unified query, then native password verification from the pay SDK or a web password
 * page). Both paths end on the pay-info screen. Outcomes reach the stored callback through
 * onCancel, fail and notifySuccess, which then call release. All state sits on the singleton, so a
 * new startPay replaces the host, callback and params of the one before it.
 */
package com.garmetro.finance.hebe;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.io.FusionUrlUtil;

import com.fin.pay.pay.FinPayPageSDK;
import com.fin.pay.pay.model.FinPaySDKAgreementParams;
import com.fin.pay.pay.model.pay.FinPaySDKCode;
import com.fin.pay.pay.model.pay.FinPaySDKVerifyPwdPageParams;
import com.google.gson.Gson;
import com.garmetro.finance.hebe.activity.HebeActualActivity;
import com.garmetro.finance.hebe.activity.HebePayInfoActivity;
import com.garmetro.finance.hebe.net.ApiCallback;
import com.garmetro.finance.hebe.net.HebeApi;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.util.HebeAuthUtils;
import com.garmetro.finance.hebe.util.HebeLogger;
import com.garmetro.finance.hebe.util.HebeUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HebeTask extends BaseTask {

    /**
     * The holder creates INSTANCE when it is first initialised, and class loading does that only
     * once.
     */
    public static class SingletonHolder {
        public static final HebeTask INSTANCE = new HebeTask();

        public static HebeTask getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Every caller gets the same object, so callbacks that call getInstance share the state that
     * startPay set.
     */
    public static HebeTask getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * This Gson parses the biz info and contract info JSON strings.
     */
    public HebeTask() {
        gson = new Gson();
    }

    @Override
    public void onCancel() {
        // With no stored callback this returns at once and release is never reached; otherwise it
        // forwards the cancel, then releases.
        if (callBack == null) {
            return;
        } else {
            callBack.onCancel();
        }
        release();
    }

    @Override
    public void fail(String... msg) {
        if (callBack == null) {
            return;
        } else {
            // Only the first message is passed on: fail("a", "b") calls onError("a"), and fail()
            // or a null array calls the no-argument onError.
            if (msg != null && msg.length != 0) {
                callBack.onError(msg[0]);
            } else {
                callBack.onError();
            }
        }
        release();
    }

    @Override
    public void notifySuccess() {
        if (callBack == null) {
            return;
        } else {
            callBack.onSuccess();
        }
        release();
    }

    /**
     * 处理面容验证结果，提供是否存在签约信息的判断逻辑
     */
    public void handleFaceResult(final String sessionId) {
        // A face result can arrive after the host has finished or the params are gone; the result
        // is then logged and dropped, and the callback is not told.
        if (payParams == null || getHost() == null || !HebeUtils.isActivityAlive(getHost())) {
            HebeLogger.logError("the singleton is collected, mPayParams=%1s, getHost=%2s, faceSessionId=%3s", payParams, getHost(), sessionId);
            return;
        }
        this.faceSessionId = sessionId;
        final Activity activity = getHost();
        // 判断是否存在签约信息
        if (TextUtils.isEmpty(payParams.getContractInfo())) {
            Intent intent = new Intent(activity, HebePayInfoActivity.class);
            intent.putExtra("hebe_pay_type", (byte) 32);
            activity.startActivity(intent);
        } else {
            // The contractId and notifyUrl from the contract JSON, together with the pay token and
            // "1", form the sign request.
            HebePayParams.ContractInfo contractInfo = gson.fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
            HebeSign.SignParams signParams = new HebeSign.SignParams(payParams.getToken(), contractInfo.contractId, contractInfo.notifyUrl, "1");
            // Success, failure and cancel of signing all go through finishSign, so the pay-info
            // screen opens whatever the signing outcome is.
            HebeTask.getInstance().sign(activity, signParams.toRequest(), new IHebeCallBack.SignCallBack() {
                @Override
                public void onSignSuccess() {
                    finishSign(HebeTask.this, activity);
                }

                @Override
                public void onSignFail(String msg) {
                    finishSign(HebeTask.this, activity);
                }

                @Override
                public void onCancel() {
                    finishSign(HebeTask.this, activity);
                }
            });
        }
    }

    /**
     * A static bridge that lets the anonymous sign callback call goToPayInfo on the given task.
     */
    public static void finishSign(HebeTask hebeSign, Activity activity) {
        hebeSign.goToPayInfo(activity);
    }

    public final void goToPayInfo(Activity activity) {
        // The session is cleared before the liveness check, so it is cleared even when the
        // activity is gone and no screen opens.
        clearSession();
        if (!HebeUtils.isActivityAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, HebePayInfoActivity.class);
        intent.putExtra("hebe_pay_type", (byte) 32);
        activity.startActivity(intent);
    }


    /**
     * 打开免密支付设置页
     */
    public void openFreePwdPage(Activity context, final IHebeCallBack.FreePwdCallBack freePwdCallBack) {
        // Only the URL depends on the debug check, and the debug form adds "&debug=1". The given
        // callback is called without a null check and the stored task state is not touched.
        String url;
        if (FusionUrlUtil.isDebugEnv(context)) {
            url = "http://pay.webapp.example:9118".concat("/hebe")
                    .concat("?plantform=kflower&hebe_from=wallet&channelId=7722772377247728&utm_source=hxz&utm_medium=hxzyf&utm_campaign=xzyf&utm_content=xzyfmianmizhifushezhirukou")
                    .concat("&debug=1");
        } else {
            url = "https://pay.webapp.example/hebe"
                    .concat("?plantform=kflower&hebe_from=wallet&channelId=7722772377247728&utm_source=hxz&utm_medium=hxzyf&utm_campaign=xzyf&utm_content=xzyfmianmizhifushezhirukou");
        }

        HebeAuthUtils.openAuthPage(context, url, new HebeAuthUtils.AuthPageCallback() {
            @Override
            public void onAuthSuccess() {
                freePwdCallBack.onSuccess();
            }

            @Override
            public void onAuthFail() {
                freePwdCallBack.onFail();
            }
        });
    }

    /**
     * 需要实名认证时进入人脸认证，否则进入实付金额页
     */
    public final void startGuide(final Activity activity, HebePayParams.BizInfo bizInfo) {
        // Only isIdAuth == 1 leads to face auth; any other value opens the actual-amount screen.
        if (bizInfo.isIdAuth == 1) {
            String faceUrl;
            if (FusionUrlUtil.isDebugEnv(activity)) {
                faceUrl = "http://pay.webapp.example:9118"
                        .concat("/hebe")
                        .concat("?plantform=kflower&hebe_from=hebepaysdk&hebe_goto=face&utm_source=pigApp&utm_medium=pigPay&utm_campaign=checkstand&utm_content=addNewCard");
                faceUrl = HebeUtils.wrapUrl(faceUrl);
            } else {
                faceUrl = "https://pay.webapp.example/hebe"
                        .concat("?plantform=kflower&hebe_from=hebepaysdk&hebe_goto=face&utm_source=pigApp&utm_medium=pigPay&utm_campaign=checkstand&utm_content=addNewCard");
                faceUrl = HebeUtils.wrapUrl(faceUrl);
            }
            HebeAuthUtils.openFaceAuth(activity, faceUrl, new HebeAuthUtils.FaceAuthCallback() {
                @Override
                public void onResult(String sessionId) {
                    // The face session id goes to handleFaceResult; a face failure calls fail()
                    // with no message.
                    handleFaceResult(sessionId);

                }

                @Override
                public void onFailed() {
                    fail();
                }
            });
        } else {
            Intent intent = new Intent(activity, HebeActualActivity.class);
            // The cast holds when entered from startPay, which stores a HebePayKfParams; the raw
            // biz info JSON string is passed along unparsed.
            intent.putExtra("actual_amount", ((HebePayKfParams) payParams).getActualAmount());
            intent.putExtra("biz_info", payParams.getBizInfo());
            activity.startActivity(intent);
        }
    }

    public final void startFreePwdFlow() {
        // Pending requests for the host are cancelled before the new query is sent.
        HebeApi.getInstance().cancelAll(getHost());
        HebeApi.getInstance().unifyQuery(new ApiCallback<HebeUnifyResponse>() {
            @Override
            public void onSuccess(HebeUnifyResponse response) {
                // If the host is gone the response is dropped without notifying the callback.
                if (getHost() == null || !HebeUtils.isActivityAlive(getHost())) {
                    return;
                }
                // errorCode 0 leads to native password verification; any other code opens the web
                // password page.
                if (response.errorCode == 0) {
                    FinPaySDKVerifyPwdPageParams params = new FinPaySDKVerifyPwdPageParams();
                    params.extInfo = HebeUtils.getExtInfo();
                    params.token = HebeTask.this.payParams.getToken();
                    params.source = 1;

                    FinPaySDKAgreementParams agreementParams = new FinPaySDKAgreementParams();
                    agreementParams.title = activityRef.get().getResources().getString(R.string.hebe_free_pwd_title);
                    agreementParams.describe = activityRef.get().getResources().getString(R.string.hebe_free_pwd_des);
                    agreementParams.agreementName = activityRef.get().getResources().getString(R.string.hebe_free_pwd_agreeName);
                    if (FusionUrlUtil.isDebugEnv(getHost())) {
                        agreementParams.agreementInfoUrl = "http://pay.webapp.example:9118".concat("/hebe")
                                .concat("?plantform=kflower&hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF")
                                .concat("&debug=1");
                    } else {
                        agreementParams.agreementInfoUrl = "https://pay.webapp.example/hebe"
                                .concat("?plantform=kflower&hebe_from=secretfreesdk&hebe_goto=protocol&hebe_stage=CHUXING_AUTOPAY_DDYF");
                    }
                    // The SDK is asked to show the agreement ("1") only when contract info is
                    // present.
                    if (TextUtils.isEmpty(payParams.getContractInfo())) {
                        agreementParams.needOpenAgreement = "0";
                    } else {
                        agreementParams.needOpenAgreement = "1";
                    }
                    agreementParams.agreementSelected = 0;
                    params.agreementParams = agreementParams;

                    FinPayPageSDK.verifyPwdNativeWithParams(getHost(), params, new FinPayPageSDK.CompleteCallBack() {
                        @Override
                        public void onComplete(FinPaySDKCode resultCode, String errorMsg, Map resultParams) {
                            // Success with a non-null result map continues, Fail or Unknow fail,
                            // and other codes such as a cancel notify onCancel. Success with a
                            // null map ends silently without a callback.
                            if (resultCode == FinPaySDKCode.Success && resultParams != null) {
                                // The SDK returns later, so the host is checked again before a
                                // screen is started.
                                if (getHost() == null || !HebeUtils.isActivityAlive(getHost())) {
                                    return;
                                }
                                // A non-empty payPwdToken is stored and the pay-info screen opens
                                // with pay type 33; a missing or empty token fails the task.
                                if (resultParams.containsKey("payPwdToken")
                                        && !TextUtils.isEmpty((String) resultParams.get("payPwdToken"))) {
                                    HebeTask.getInstance().setPayPwdToken((String) resultParams.get("payPwdToken"));
                                    Intent intent = new Intent(getHost(), HebePayInfoActivity.class);
                                    intent.putExtra("hebe_pay_type", (byte) 33);
                                    getHost().startActivity(intent);
                                } else {
                                    fail();
                                }
                                // This check runs after either branch above, since neither
                                // returns. For needAgreement "1", the sign request is built from
                                // the contract info and stored in signRequest, and requestSign is
                                // called without waiting for its result here.
                                if (resultParams.containsKey("needAgreement")
                                        && TextUtils.equals("1", (String) resultParams.get("needAgreement"))) {
                                    HebePayParams.ContractInfo contractInfo = gson.fromJson(payParams.getContractInfo(), HebePayParams.ContractInfo.class);
                                    HebeSign.SignParams signParams = new HebeSign.SignParams(payParams.getToken(), contractInfo.contractId, contractInfo.notifyUrl, "1");
                                    signRequest = signParams.toRequest();
                                    HebeApi.getInstance().requestSign();
                                }
                            } else if (resultCode == FinPaySDKCode.Fail || resultCode == FinPaySDKCode.Unknow) {
                                fail();
                            } else if (resultCode != FinPaySDKCode.Success) {
                                HebeTask.this.onCancel();
                            }
                        }
                    });
                } else {
                    // The web fallback wraps its URL with wrapUrl, as the face path does.
                    String pwdUrl;
                    if (FusionUrlUtil.isDebugEnv(getHost())) {
                        pwdUrl = "http://pay.webapp.example:9118"
                                .concat("/hebe")
                                .concat("?plantform=kflower&hebe_from=hebepaysdk&hebe_goto=password");
                        pwdUrl = HebeUtils.wrapUrl(pwdUrl);
                    } else {
                        pwdUrl = "https://pay.webapp.example/hebe"
                                .concat("?plantform=kflower&hebe_from=hebepaysdk&hebe_goto=password");
                        pwdUrl = HebeUtils.wrapUrl(pwdUrl);
                    }
                    HebeAuthUtils.openPasswordAuth(activityRef.get(), pwdUrl, new HebeAuthUtils.AuthResultListener() {
                        @Override
                        public void onAuthResult(String sessionId) {
                            // Unlike the query callback above, a gone host here reports fail()
                            // instead of dropping the result.
                            if (getHost() == null || !HebeUtils.isActivityAlive(getHost())) {
                                fail();
                                return;
                            }
                            // The password session id is stored, then the pay-info screen opens
                            // with the same pay type 33 as the native path.
                            pwdSessionId = sessionId;
                            Intent intent = new Intent(activityRef.get(), HebePayInfoActivity.class);
                            intent.putExtra("hebe_pay_type", (byte) 33);
                            activityRef.get().startActivity(intent);
                        }

                        @Override
                        public void onAuthFail() {
                            fail();
                        }
                    });
                }

            }

            @Override
            public void onFailure(HebeUnifyResponse error) {
                // Failure and error are handled alike: with a live host the network error string
                // is sent, otherwise fail() has no message.
                if (getHost() == null || !HebeUtils.isActivityAlive(getHost())) {
                    fail();
                } else {
                    fail(activityRef.get().getString(R.string.hebe_net_error));
                }
            }

            @Override
            public void onError() {
                if (getHost() == null || !HebeUtils.isActivityAlive(getHost())) {
                    fail();
                } else {
                    fail(activityRef.get().getString(R.string.hebe_net_error));
                }
            }
        });
    }

    public void startPay(Activity activity, HebePayKfParams payParams, IHebeCallBack.PayCallBack payCallBack) {
        // fail() runs before this call stores its callback, so it reports to any callback left
        // from an earlier startPay, or to none.
        if (!HebeUtils.isActivityAlive(activity) || payParams == null || payCallBack == null) {
            HebeLogger.logError("Required parameters cannot be null, payKfParams=%1s, payCallBack=%2s", payParams, payCallBack);
            fail();
            return;
        }
        // Only a weak reference to the activity is kept, so the task does not keep the screen
        // alive.
        this.activityRef = new WeakReference<>(activity);
        this.callBack = payCallBack;
        this.payParams = payParams;

        // Gson returns null for a null or empty JSON string, which the check below turns into
        // fail().
        HebePayParams.BizInfo bizInfo = gson.fromJson(payParams.getBizInfo(), HebePayParams.BizInfo.class);
        if (bizInfo == null) {
            HebeLogger.logError("Required parameters cannot be null, bizInfo=%1s", bizInfo);
            fail();
            return;
        }
        HebeLogger.logError("Required parameters, bizInfo,createGuideFlag=%1s, pollingTimes=%2s, pollingInterval=%3s, isIdAuth=%4s", bizInfo.createGuideFlag, bizInfo.pollingTimes, bizInfo.pollingInterval, bizInfo.isIdAuth);
        // These static polling settings are shared with other code and are overwritten on each
        // startPay.
        PollingConfig.maxPollingTimes = bizInfo.pollingTimes;
        PollingConfig.pollingInterval = bizInfo.pollingInterval;
        // Only createGuideFlag "1" takes the guide path; any other value, including null, starts
        // the password-free flow.
        if (TextUtils.equals("1", bizInfo.createGuideFlag)) {
            startGuide(activity, bizInfo);
        } else {
            startFreePwdFlow();
        }
    }

}
