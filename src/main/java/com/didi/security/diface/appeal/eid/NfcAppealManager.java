/*
 * Fetches the NFC guide configuration for an identity appeal and turns the server's reply into
 * either a started guide screen or an error dialog. A shared singleton keeps the host view and the
 * appeal info that init stores, and init must run first because the request, styling, tracking and
 * dialogs all read those fields. submitGuideRequest shows a loading indicator and posts the
 * request to the guide URL. The callback from createCallback then dismisses the loading, records a
 * tracking entry through the view's bury point, and routes to applyStyle plus
 * FaceNfcGuideActivity, to a failure dialog, or to a retry dialog.
 */
package com.didi.security.diface.appeal.eid;

import com.didi.safety.onesdk.R;
import com.didi.safety.onesdk.business.BuryPoint;
import com.didi.safety.onesdk.business.DialogHelper;
import com.didi.safety.onesdk.business.TrackInfo;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import f00.JsonUtils;

import java.io.IOException;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import tf.OneSdkManager;

import app.audio.listener.ResultCode;

import ag.JsonHelper;

import api.RequestService;

import eidinfo.TorriMexInfo;

import com.didi.safety.onesdk.encrypt.interceptor.InterfaceEncryptRpcInterceptor;

public class NfcAppealManager {
    /**
     * Host view set by init; tracking, the loading builder, the retry listeners and guide-start
     * notification all go through it, so it must be non-null before a request is sent.
     */
    public NfcAppealView nfcAppealCallback;
    /**
     * Appeal data set by init; supplies the biz codes, session id and token for the request and
     * the style values read by applyStyle.
     */
    public TorriMexInfo appealInfo;
    /**
     * Colors exposed through getViewColor; starts as an empty ViewColor and is only changed by
     * applyStyle when the server reply carries colors.
     */
    public FaceNfcGuideResult.ViewColor viewColor = new FaceNfcGuideResult.ViewColor();
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public static volatile NfcAppealManager instance = null;

    /**
     * Lazily creates one shared manager; the second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static NfcAppealManager getInstance() {
        if (instance == null) {
            synchronized (NfcAppealManager.class) {
                if (instance == null) {
                    instance = new NfcAppealManager();
                }
            }
        }
        return instance;
    }

    /**
     * 全流程观点埋点
     */
    public final BuryPoint obtainBuryPoint() {
        // Throws if init has not set the view yet, because the view supplies the bury point.
        return nfcAppealCallback.getBuryPoint();
    }

    /**
     * NFC接口调用
     *
     * @param info 人脸SDK返回到参数
     * @param customLoading 自定义的loading dialog
     * @param callback 回调处理
     */
    public void init(TorriMexInfo info, DiSafetyLoading customLoading, NfcAppealView callback) {
        // Both fields are assigned before the request goes out, because submitGuideRequest and the
        // response callback read them.
        nfcAppealCallback = callback;
        appealInfo = info;
        submitGuideRequest(customLoading);
    }

    /**
     * 拉取NFC数据
     *
     * @param customLoading 自定义的loading dialog
     */
    public final void submitGuideRequest(DiSafetyLoading customLoading) {
        // Only a fallback loading is shown here; a caller-supplied loading is used as given.
        // Either one is dismissed in the callback on success or failure.
        DiSafetyLoading loading = customLoading;
        if (loading == null) {
            loading = nfcAppealCallback.getLoadingBuilder()
                    .setText(OneSdkManager.getLocalizedString(com.didi.security.diface.R.string.safety_onesdk_toast_in_loading))
                    .setIconRes(R.drawable.safety_onesdk_loading);
            loading.show();
        }

        final DiSafetyLoading fLoading = loading;
        RpcServiceFactory factory = new RpcServiceFactory(OneSdkManager.getAppContext());
        // The service is bound to the URL from buildGuideUrl, and the same URL's path is later
        // attached to every tracking entry.
        RequestService service = factory.newRpcService(RequestService.class, buildGuideUrl());

        FaceNfcGuideParam param = new FaceNfcGuideParam();
        param.bizCode = appealInfo.nfcBizCode;
        param.oneId = appealInfo.torriMexSessionId;
        // 补充token到param
        param.token = appealInfo.token;

        FaceNfcGuideParam.DataJson dataJson = new FaceNfcGuideParam.DataJson();
        // The card list is always sent empty.
        dataJson.cardArray = new LinkedList<>();
        // Zero is treated as unset, so a zero secBizCode leaves the DataJson default in place.
        if (appealInfo.secBizCode != 0) {
            dataJson.secBizCode = appealInfo.secBizCode;
        }
        // The nested data is serialized to a JSON string and travels as one field of the outer
        // parameter map.
        param.dataJson = JsonUtils.toJsonOptional(dataJson, true);

        // The start time is taken at send time so every tracking entry from the callback covers
        // the full round trip.
        service.sendJson(
                JsonHelper.toMap(param),
                null,
                createCallback(fLoading, System.currentTimeMillis())
        );
    }

    /**
     * 展示NFC失败错误信息框
     *
     * @param codeType 错误码
     * @param codeMsg 错误信息
     */
    public final void showFailDialog(final NfcAppealView view, int codeType, String codeMsg) {
        // With a null view no dialog appears and nothing finishes the flow.
        if (view != null) {
            view.getDialogManager()
                .showErrorDialog(getGuidePageId(), codeType, codeMsg, new DialogHelper.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Whatever codeType the server sent, confirming the dialog always finishes
                        // with FACE_APPEAL_FAIL; the code and message are only displayed.
                        view.finishWithError(ResultCode.FACE_APPEAL_FAIL);
                    }
                });
        }
    }

    /**
     * 展示解析失败错误信息框
     */
    public final void showParseError(final NfcAppealView view) {
        if (view != null) {
            view.getDialogManager()
                    .showRetryDialog(getGuidePageId(), ResultCode.PARSE_JSON_EXCEPTION.code,
                            OneSdkManager.getLocalizedString(R.string.safety_onesdk_json_exception),
                            new DialogHelper.ButtonClickListener() {
                                @Override
                                public void onClick() {
                                    // Retry goes to the view stored by init, not to the view
                                    // passed in, and this class does not resend the request
                                    // itself.
                                    nfcAppealCallback.onRetry();
                                }
                            },
                            new DialogHelper.ButtonClickListener() {
                                @Override
                                public void onClick() {
                                    view.finishWithError(ResultCode.PARSE_JSON_EXCEPTION);
                                }
                            });
        }
    }

    /**
     * 展示NFC网络错误信息框
     */
    public final void showNetErrorDialog(final NfcAppealView view) {
        if (view != null) {
            view.getDialogManager()
                .showRetryDialog(getGuidePageId(), ResultCode.EID_NET_EXCEPTION.code,
                    OneSdkManager.getLocalizedString(com.didi.security.diface.R.string.safety_onesdk_net_exception),
                    new DialogHelper.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            // Same split as the parse-error dialog: the first listener asks the
                            // stored view to retry, the second finishes the passed view with the
                            // network error code.
                            nfcAppealCallback.onRetry();
                        }
                    },
                    new DialogHelper.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            view.finishWithError(ResultCode.EID_NET_EXCEPTION);
                        }
                    });
        }
    }

    /**
     * Builds the response handler for one request; the loading and start time are captured per
     * call so overlapping requests keep separate timers.
     */
    public final RpcService.Callback<String> createCallback(final DiSafetyLoading loading, final long startTime) {
        return new RpcService.Callback<String>() {
            // only the first success callback is handled
            public boolean hasResponded = false;

            @Override
            public void onSuccess(String jsonString) {
                if (hasResponded) {
                    return;
                }
                // Set before any parsing so a repeated success delivery cannot dismiss the loading
                // again or start the guide twice.
                hasResponded = true;
                loading.dismiss();
                try {
                    // The reply must wrap its payload in a top-level "data" object; a reply
                    // without one is treated as a parse error, not a server error.
                    JSONObject data = new JSONObject(jsonString).optJSONObject("data");
                    if (null == data) {
                        ResultCode resultCode = ResultCode.PARSE_JSON_EXCEPTION;
                        trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                                .setCode(resultCode.code).setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                        notifyParseError(NfcAppealManager.this, nfcAppealCallback);
                        return;
                    }
                    // optInt yields 0 and optString yields an empty string when the field is
                    // absent, so a missing code is compared as 0.
                    int code = data.optInt("code");
                    String message = data.optString("message");
                    if (ResultCode.SUCCESS.code == code) {
                        JSONObject resultJson = data.optJSONObject("result");
                        if (null != resultJson) {
                            FaceNfcGuideResult result = JsonUtils.fromJson(resultJson.toString(), FaceNfcGuideResult.class);
                            // Colors are applied only when the parsed result carries them;
                            // otherwise viewColor keeps its previous value.
                            if (null != result && null != result.viewColor) {
                                applyViewColor(NfcAppealManager.this, result.viewColor);
                            }
                            // The success entry is written before the null check below, so a
                            // result that fails to parse records two entries: success, then "parse
                            // result fail".
                            trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                                    .setCode(ResultCode.SUCCESS.code).setResult(resultJson).setExtra(null)
                                    .setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                            if (null != result) {
                                // The activity is started from the application context with the
                                // parsed result, and the view is told afterwards.
                                FaceNfcGuideActivity.start(OneSdkManager.getAppContext(), result);
                                nfcAppealCallback.onGuideStarted();
                            } else {
                                trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                                        .setCode(code).setMessage("parse result fail").setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                                notifyParseError(NfcAppealManager.this, nfcAppealCallback);
                            }
                        } else {
                            trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                                    .setCode(code).setMessage("no result").setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                            notifyParseError(NfcAppealManager.this, nfcAppealCallback);
                        }
                    } else {
                        trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                                .setCode(code).setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                        // Any non-success code reaches the user as a failure dialog with the
                        // server's own code and message.
                        notifyError(NfcAppealManager.this, nfcAppealCallback, code, message);
                    }
                } catch (Throwable e) {
                    // For example, a JSONException records PARSE_JSON_EXCEPTION's code, while a
                    // NullPointerException records UNKNOWN_EXCEPTION's code with the exception
                    // text as message; both end in the parse-error retry dialog.
                    ResultCode resultCode = e instanceof JSONException
                            ? ResultCode.PARSE_JSON_EXCEPTION : new ResultCode(ResultCode.UNKNOWN_EXCEPTION.code, e + "");
                    trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                            .setCode(resultCode.code).setMessage(String.valueOf(e)).setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                    notifyParseError(NfcAppealManager.this, nfcAppealCallback);
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures skip the hasResponded check and always dismiss the loading
                // and show the network retry dialog.
                loading.dismiss();
                trackResult(buryPointOf(NfcAppealManager.this), new TrackInfo()
                        .setCode(ResultCode.EID_NET_EXCEPTION.code).setMessage(String.valueOf(e)).setStartTime(startTime).setEndTime(System.currentTimeMillis()));
                showNetError(NfcAppealManager.this, nfcAppealCallback);
            }
        };
    }

    /**
     * These static helpers only forward to the given instance's methods.
     */
    public static void notifyError(NfcAppealManager instance, NfcAppealView nfcAppealCallback, int code, String message) {
        instance.showFailDialog(nfcAppealCallback, code, message);
    }

    public static BuryPoint buryPointOf(NfcAppealManager instance) {
        return instance.obtainBuryPoint();
    }

    public static void showNetError(NfcAppealManager instance, NfcAppealView nfcAppealCallback) {
        instance.showNetErrorDialog(nfcAppealCallback);
    }

    public static void notifyParseError(NfcAppealManager instance, NfcAppealView nfcAppealCallback) {
        instance.showParseError(nfcAppealCallback);
    }

    public static void applyViewColor(NfcAppealManager instance, FaceNfcGuideResult.ViewColor viewColor) {
        instance.applyStyle(viewColor);
    }

    public final String buildGuideUrl() {
        // Yields buildUrl applied to "sec/risk-gateway/common/dd_eid_guide_v2?apiVersion=1.0.0".
        return OneSdkManager.buildUrl("sec/risk-gateway/common/" + getGuidePageId() + "?apiVersion=1.0.0");
    }

    public final String getGuidePageId() {
        // Fixed id used as the URL segment, the dialog page id and the tracking key.
        return "dd_eid_guide_v2";
    }

    public final void applyStyle(FaceNfcGuideResult.ViewColor viewColor) {
        // known parent styles use fixed colors; any other style uses the server's colors
        if (appealInfo.nfcBizCode == 1)
            appealInfo.parentStyle = this.appealInfo.style;
        if (0 == appealInfo.parentStyle) {
            this.viewColor.themeColor = "#FF5303";
            this.viewColor.gradientStartColor = "#FF5303";
            this.viewColor.gradientEndColor = "#FF9143";
        } else if (1 == appealInfo.parentStyle) {
            this.viewColor.themeColor = "#52087A";
            this.viewColor.gradientStartColor = "#52087A";
            this.viewColor.gradientEndColor = "#8E30D3";
        } else if (2 == appealInfo.parentStyle) {
            this.viewColor.themeColor = "#FF2078";
            this.viewColor.gradientStartColor = "#FF2078";
            this.viewColor.gradientEndColor = "#FF67A3";
        } else if (3 == appealInfo.parentStyle) {
            this.viewColor.themeColor = "#6D82A3";
            this.viewColor.gradientStartColor = "#6D82A3";
            this.viewColor.gradientEndColor = "#6D82A3";
        } else {
            // Any other parentStyle, such as 5, replaces viewColor with the server's object itself
            // rather than copying its fields.
            this.viewColor = viewColor;
        }
    }

    public FaceNfcGuideResult.ViewColor getViewColor() {
        return viewColor;
    }

    public TorriMexInfo getAppealInfo() {
        return appealInfo;
    }

    public void trackResult(BuryPoint buryPoint, TrackInfo builder) {
        // Only code, message and the two times are read from the TrackInfo; the result and extra
        // set on it are not forwarded.
        buryPoint.trackApiResult(getGuidePageId(),
                builder.code, builder.message, builder.startTime, builder.endTime,
                InterfaceEncryptRpcInterceptor.getPath(buildGuideUrl()));
    }

    /**
     * Host-side hooks the manager needs: the bury point, dialogs, loading builder and the finish,
     * retry and guide-started outcomes.
     */
    public interface NfcAppealView {
        void finishWithError(ResultCode code);

        BuryPoint getBuryPoint();

        DialogHelper getDialogManager();

        DiSafetyLoading getLoadingBuilder();

        void onRetry();

        void onGuideStarted();
    }
}
