/*
 * Runs a two-step appeal: applyEidSession requests a session id over RPC, stores it in the shared
 * TorriMexInfo, and hands its still-visible loading to submitAppeal, which posts the appeal
 * through TorriMexManager. When the face business type is flagged for encryption, the request body
 * is encrypted with a fresh key and the reply is decrypted with that same key. Each step tracks
 * the API result through BuryPoint, then routes the response code to a success dialog, a result
 * screen, an error dialog or a retry dialog. Retry buttons re-run the step that failed, and every
 * UI action and final outcome goes back to the caller through AppealCallback.
 */
package com.didi.security.diface.appeal.eid;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptRpcInterceptor;
import com.didi.security.diface.R;
import com.didi.security.diface.appeal.activity.EidOneIdResponse;
import com.didi.security.diface.appeal.model.ApplyEidOneIdParam;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.diface.appeal.internal.AppealResultAct;
import com.didichuxing.diface.appeal.internal.SubmitResult;
import com.didichuxing.diface.appeal.internal.TorriMexSubmitParam;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import f00.JsonUtils;
import ag.JsonHelper;
import crypto.CryptoHelper;
import crypto.CryptoUtils;
import eidinfo.TorriMexInfo;
import torrimex.TorriMexManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tf.OneSdkManager;

import app.audio.listener.ResultCode;

/**
 * Holds only static methods and keeps no state of its own; shared data lives in the TorriMexInfo
 * owned by NfcAppealManager and in the AppealCallback passed to each call.
 */
public class TorriMexHelper {

    /**
     * Builds the submit request from the current appeal info and reports the outcome through
     * dialogs or callback methods; it can be re-entered from the JSON-exception retry dialog with
     * a loading already showing.
     */
    public static void submitAppeal(final FragmentActivity fragmentActivity, DiSafetyLoading diSafetyLoading, final AppealCallback callback) {
        final NfcAppealManager manager = NfcAppealManager.getInstance();
        // Its fields are read without a null check, so the appeal info must already be set, and
        // torriMexSessionId should hold the id stored by applyEidSession.
        TorriMexInfo appealInfo = manager.getAppealInfo();

        TorriMexSubmitParam torriMexSubmitParam = new TorriMexSubmitParam();
        torriMexSubmitParam.appealSessionId = appealInfo.torriMexSessionId;
        // The request's sessionId takes the oneId, while the id returned by applyEidSession goes
        // into appealSessionId.
        torriMexSubmitParam.sessionId = appealInfo.oneId;
        torriMexSubmitParam.token = appealInfo.token;
        torriMexSubmitParam.bizCode = appealInfo.faceBizCode;

        TorriMexManager request = new TorriMexManager(OneSdkManager.getAppContext());
        // Page id and URL are only used as labels for result tracking, not to build the request.
        final String appealPageId = request.getFileName();
        final String url = request.getFilePath();

        // Start time is captured before the request, so the tracked duration covers the whole
        // network round trip.
        final long startTime = System.currentTimeMillis();
        // Null means the caller has no loading on screen, so one is created here; callers that
        // pass their own loading (retry, applyEidSession) skip this.
        if (diSafetyLoading == null) {
            diSafetyLoading = callback.getLoadingFactory().setText(OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));
            diSafetyLoading.show();
        }
        // A final copy is needed because the parameter is reassigned above and the anonymous
        // callback can only capture effectively final locals.
        final DiSafetyLoading diSafetyLoading1 = diSafetyLoading;
        request.submit(torriMexSubmitParam, null, new AbsHttpCallback<SubmitResult>() {
            @Override
            public void onSuccess(SubmitResult submitResult) {
                diSafetyLoading1.dismiss();
                // A missing body or missing data is tracked as PARSE_JSON_EXCEPTION with the
                // message "no data" and gets the same retry dialog as a failed request.
                if (submitResult != null && submitResult.data != null) {
                    callback.getBuryPoint().trackApiResult(appealPageId, submitResult.data.code, submitResult.data.message, startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(url));
                    int code = submitResult.data.code;
                    // 100000 shows the success dialog, 100001 opens the result screen, and any
                    // other code (for example 100005) goes to showError, which decides between
                    // retry and plain error.
                    if (code == 100000) {
                        showSuccess(fragmentActivity, submitResult.data.message, callback);
                    } else if (code == 100001) {
                        String[] keys = null;
                        if (submitResult.data.result != null) {
                            keys = submitResult.data.result.highlightKeys;
                        }
                        // Highlight keys stay null when the response has no result object; the
                        // appeal page is closed right after the result screen is started.
                        AppealResultAct.start(fragmentActivity.getApplicationContext(), 2, submitResult.data.message, keys);
                        callback.closeAppealPage();
                    } else {
                        showError(appealPageId, submitResult.data.code, submitResult.data.message, callback);
                    }
                } else {
                    callback.getBuryPoint().trackApiResult(appealPageId, ResultCode.PARSE_JSON_EXCEPTION.code, "no data", startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(url));
                    TorriMexHelper.showJsonException(fragmentActivity, appealPageId, ResultCode.PARSE_JSON_EXCEPTION, callback);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                diSafetyLoading1.dismiss();
                callback.getBuryPoint().trackApiResult(appealPageId, code, msg, startTime, System.currentTimeMillis(), InterfaceEncryptRpcInterceptor.getPath(url));
                // Only failure code 1 is reported as EID_NET_EXCEPTION; every other failure code,
                // such as 500, is reported as PARSE_JSON_EXCEPTION, though the tracked code is
                // still the raw one.
                if (1 == code) {
                    TorriMexHelper.showJsonException(fragmentActivity, appealPageId, ResultCode.EID_NET_EXCEPTION, callback);
                } else {
                    TorriMexHelper.showJsonException(fragmentActivity, appealPageId, ResultCode.PARSE_JSON_EXCEPTION, callback);
                }
            }
        });
    }

    public static void showSuccess(FragmentActivity fragmentActivity, String msg, final AppealCallback callback) {
        showSuccessDialog(fragmentActivity, msg, callback);
    }

    public static void showJsonException(FragmentActivity fragmentActivity, String appealPageId, ResultCode resultCode, AppealCallback callback) {
        showJsonExceptionDialog(fragmentActivity, appealPageId, resultCode, callback);
    }

    /**
     * Retry here calls callback.retryAppeal rather than resubmitting directly, so the caller
     * decides how a retry is done; both error buttons end with FACE_APPEAL_FAIL.
     */
    public static void showErrorDialog(String appealPageId, int code, String msg, final AppealCallback callback) {
        // these codes let the user retry instead of only failing
        if (100005 == code || 100006 == code || 100010 == code) {
            callback.getDialogHelper().showRetryDialog(appealPageId, code, msg, new DialogHelper.ButtonClickListener() {
                @Override
                public void onClick() {
                    callback.retryAppeal();
                }
            }, new DialogHelper.ButtonClickListener() {
                @Override
                public void onClick() {
                    callback.onAppealFail(ResultCode.FACE_APPEAL_FAIL);
                }
            });
        } else {
            callback.getDialogHelper().showErrorDialog(appealPageId, code, msg, new DialogHelper.ButtonClickListener() {
                @Override
                public void onClick() {
                    callback.onAppealFail(ResultCode.FACE_APPEAL_FAIL);
                }
            });
        }
    }

    public static void showError(String appealPageId, int code, String msg, AppealCallback callback) {
        showErrorDialog(appealPageId, code, msg, callback);
    }

    /**
     * The dialog always shows the localized JSON-exception text, whatever the result code; retry
     * opens a new loading and resubmits with it, and cancel reports the same result code that
     * opened the dialog.
     */
    public static void showJsonExceptionDialog(final FragmentActivity fragmentActivity, final String appealPageId, final ResultCode resultCode, final AppealCallback callback) {
        callback.getDialogHelper().showRetryDialog(appealPageId, resultCode.code, OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_json_exception), new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                DiSafetyLoading diSafetyLoading = callback.getLoadingFactory().setText(OneSdkManager.getLocalizedString(com.didi.safety.onesdk.R.string.safety_onesdk_in_uploading));
                diSafetyLoading.show();
                TorriMexHelper.submitAppeal(fragmentActivity, diSafetyLoading, callback);
            }
        }, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                callback.onAppealFail(resultCode);
            }
        });
    }

    /**
     * Requests the session id that submitAppeal later sends, then chains straight into submission
     * when it succeeds; the same encryption flag check selects both the encrypted page id and the
     * encrypted request body.
     */
    public static void applyEidSession(final FragmentActivity fragmentActivity, final TorriMexInfo appealInfo, final AppealCallback appealView) {
        final String appealPageId = ApolloHolder.isEncryptBizType(BIZ_TYPE.TYPE_FACE.toString()) ? "dd_face_apply_eid_sessionid_v2_encrypt" : "dd_face_apply_eid_sessionid_v2";
        final String url = OneSdkManager.buildUrl(pw.ApiConfig.path + "/" + appealPageId);

        lw.ApiService service = new RpcServiceFactory(OneSdkManager.getAppContext()).newRpcService(lw.ApiService.class, url);
        ApplyEidOneIdParam param = new ApplyEidOneIdParam();
        param.token = appealInfo.token;
        param.bizCode = appealInfo.faceBizCode;
        param.oneId = appealInfo.oneId;
        FaceNfcGuideParam.DataJson dataJson = new FaceNfcGuideParam.DataJson();
        // An empty DataJson is serialized into the request as a JSON string field.
        param.dataJson = JsonUtils.toJsonOptional(dataJson, true);

        Map<String, Object> requestParams;
        final byte[] keyBytes;

        // 加密处理需要的参数
        if (ApolloHolder.isEncryptBizType(BIZ_TYPE.TYPE_FACE.toString())) {
            requestParams = new HashMap<>();
            // A new key is made for each request and kept in keyBytes, because the response must
            // be decrypted with the same key; the key itself travels encrypted under "key", and
            // the body under "enReq".
            keyBytes = CryptoUtils.generateKey();
            String paramJson = JsonHelper.convertToJSONObject(param).toString();
            String encryptedRequest = CryptoUtils.encrypt(paramJson, keyBytes);
            requestParams.put("enReq", encryptedRequest);
            String encryptedKey = CryptoUtils.encryptKey(keyBytes);
            requestParams.put("key", encryptedKey);
        } else {
            // Without encryption the parameter object is sent as a plain map, and keyBytes is null
            // for the response step.
            requestParams = JsonHelper.toMap(param);
            keyBytes = null;
        }

        final DiSafetyLoading diSafetyLoading = appealView.getLoadingFactory()
                .setText(OneSdkManager.getLocalizedString(R.string.safety_onesdk_toast_in_loading))
                .setIconRes(com.didi.safety.onesdk.R.drawable.safety_onesdk_loading);
        diSafetyLoading.show();

        final long startTime = System.currentTimeMillis();

        Map<String, Object> headers = new HashMap<>();
        headers.put("apiVersion", "1.0.0");
        // The apiVersion header is sent on both the encrypted and the plain request.
        service.post(requestParams, headers, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                // keyBytes is null on the plain path, and the parsed object comes from whatever
                // decryptResponse returns for that case.
                String plainText = CryptoHelper.decryptResponse(s, keyBytes);
                EidOneIdResponse eidOneIdResponse = JsonUtils.fromJson(plainText, EidOneIdResponse.class);
                if (eidOneIdResponse != null && eidOneIdResponse.data != null) {
                    // Success needs all three conditions; a reply with code 100000 but an empty
                    // sessionId goes to the error dialog like any other code.
                    if (100000 == eidOneIdResponse.data.code
                            && eidOneIdResponse.data.result != null
                            && !TextUtils.isEmpty(eidOneIdResponse.data.result.sessionId)) {
                        appealView.getBuryPoint().trackSuccess(
                                appealPageId,
                                startTime,
                                System.currentTimeMillis(),
                                eidOneIdResponse.data.result.sessionId,
                                InterfaceEncryptRpcInterceptor.getPath(url));

                        // Writing into the shared TorriMexInfo is how the session id reaches
                        // submitAppeal, which reads it back from NfcAppealManager.
                        appealInfo.torriMexSessionId = eidOneIdResponse.data.result.sessionId;
                        handleAppealDelegate(fragmentActivity, appealView, appealInfo, diSafetyLoading);
                        // the loading stays visible and is handed on to the submit step
                        return;
                    } else {
                        appealView.getBuryPoint().trackApiResult(
                                appealPageId,
                                eidOneIdResponse.data.code,
                                eidOneIdResponse.data.message,
                                startTime,
                                System.currentTimeMillis(),
                                InterfaceEncryptRpcInterceptor.getPath(url));
                        // Server-side errors here get only an error dialog with no retry, and its
                        // button reports FACE_APPEAL_FAIL.
                        appealView.getDialogHelper().showErrorDialog(
                                appealPageId,
                                eidOneIdResponse.data.code,
                                eidOneIdResponse.data.message,
                                new DialogHelper.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        appealView.onAppealFail(ResultCode.FACE_APPEAL_FAIL);
                                    }
                                });
                    }
                } else {
                    appealView.getBuryPoint().trackApiResult(
                            appealPageId,
                            ResultCode.PARSE_JSON_EXCEPTION.code,
                            "no data",
                            startTime,
                            System.currentTimeMillis(),
                            InterfaceEncryptRpcInterceptor.getPath(url));
                    // An unreadable or empty reply gets a retry dialog that calls applyEidSession
                    // again.
                    showApplyException(fragmentActivity, appealView, appealPageId, OneSdkManager.getLocalizedString(R.string.safety_onesdk_json_exception), ResultCode.PARSE_JSON_EXCEPTION, appealInfo);
                }

                // Reached only on the error and no-data paths, after their dialog has been shown;
                // the success path returns early and leaves the loading open.
                diSafetyLoading.dismiss();
            }

            @Override
            public void onFailure(IOException e) {
                appealView.getBuryPoint().trackApiResult(
                        appealPageId,
                        ResultCode.EID_NET_EXCEPTION.code,
                        String.valueOf(e),
                        startTime,
                        System.currentTimeMillis(),
                        InterfaceEncryptRpcInterceptor.getPath(url));
                // Transport failures are tracked with the exception text as the message and offer
                // a retry of the session request.
                showApplyException(fragmentActivity, appealView, appealPageId, OneSdkManager.getLocalizedString(R.string.safety_onesdk_net_exception), ResultCode.EID_NET_EXCEPTION, appealInfo);
                diSafetyLoading.dismiss();
            }
        });
    }

    public static void showApplyException(FragmentActivity fragmentActivity, AppealCallback appealView, String appealPageId, String msg, ResultCode resultCode, TorriMexInfo appealInfo) {
        showApplyExceptionDialog(fragmentActivity, appealView, appealPageId, msg, resultCode, appealInfo);
    }

    /**
     * Retry re-runs applyEidSession with the same appeal info, which opens its own new loading;
     * cancel reports the result code passed in, EID_NET_EXCEPTION or PARSE_JSON_EXCEPTION.
     */
    public static void showApplyExceptionDialog(final FragmentActivity fragmentActivity, final AppealCallback appealView, String appealPageId, String msg, final ResultCode resultCode, final TorriMexInfo appealInfo) {
        appealView.getDialogHelper().showRetryDialog(appealPageId, resultCode.code, msg, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                TorriMexHelper.applyEidSession(fragmentActivity, appealInfo, appealView);
            }
        }, new DialogHelper.ButtonClickListener() {
            @Override
            public void onClick() {
                appealView.onAppealFail(resultCode);
            }
        });
    }

    /**
     * Any Throwable thrown while submitAppeal runs is swallowed: the handed-over loading is
     * dismissed if present and FACE_APPEAL_FAIL is reported. appealInfo is not used here;
     * submitAppeal reads the info from NfcAppealManager itself.
     */
    public static void handleAppealSafely(FragmentActivity fragmentActivity, AppealCallback appealView, TorriMexInfo appealInfo, DiSafetyLoading diSafetyLoading) {
        try {
            submitAppeal(fragmentActivity, diSafetyLoading, appealView);
        } catch (Throwable ignored) {
            if (diSafetyLoading != null) {
                diSafetyLoading.dismiss();
            }
            appealView.onAppealFail(ResultCode.FACE_APPEAL_FAIL);
        }
    }

    public static void handleAppealDelegate(FragmentActivity fragmentActivity, AppealCallback appealView, TorriMexInfo appealInfo, DiSafetyLoading diSafetyLoading) {
        handleAppealSafely(fragmentActivity, appealView, appealInfo, diSafetyLoading);
    }

    public static void showSuccessDialog(FragmentActivity fragmentActivity, String message, final AppealCallback callback) {
        // Style stays 0 when no SDK parameters are set, which falls through to the default image.
        int style = 0;
        if (OneSdkManager.getSdkParam() != null) {
            style = OneSdkManager.getSdkParam().style;
        }

        final int drawableId;
        // Style 1 picks the first variant, 2 the second, and any other value, 3 included, uses the
        // plain success image.
        if (style == 1) {
            drawableId = R.drawable.df_appeal_result_success1;
        } else if (style == 2) {
            drawableId = R.drawable.df_appeal_result_success2;
        } else if (style == 3) {
            drawableId = R.drawable.df_appeal_result_success;
        } else {
            drawableId = R.drawable.df_appeal_result_success;
        }

        callback.getDialogHelper().showSuccessDialog(
                fragmentActivity,
                message,
                drawableId,
                new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        // The dialog's button is the only place that calls finishSuccess in this
                        // flow.
                        callback.finishSuccess();
                    }
                });
    }

    /**
     * Implemented by the appeal screen; every dialog, loading, tracking call and final outcome in
     * the helper goes through it.
     */
    public interface AppealCallback {

        void onAppealFail(ResultCode resultCode);

        /**
         * Called only from the retry button of showErrorDialog, for codes 100005, 100006 and
         * 100010.
         */
        void retryAppeal();

        void finishSuccess();

        /**
         * Its setText result is what gets shown, and that same object is later dismissed, so it
         * must return the loading that is displayed.
         */
        DiSafetyLoading getLoadingFactory();

        BuryPoint getBuryPoint();

        DialogHelper getDialogHelper();

        /**
         * Called after the result screen is started for code 100001.
         */
        void closeAppealPage();
    }
}
