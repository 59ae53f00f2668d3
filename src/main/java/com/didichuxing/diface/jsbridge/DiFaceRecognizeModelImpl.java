/*
 * Bridges requests from a web page to two native face checks and returns each outcome to the page
 * as JSON. maskRecognize turns its JSON parameters into a gauze config and runs DiFaceGauze.start.
 * faceRecognize builds a DiFace parameter set from the page's values, fills empty fields from
 * native ones, reinitialises DiFace and starts it. Each result is sent through the bridge callback
 * as a JSON object that carries sessionId and faceResultCode.
 */
package com.didichuxing.diface.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import bridge.BridgeCallback;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.gauze.DiFaceGauze;
import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.IDiFaceGauzeCallback;

import f00.CrashReporter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiFaceRecognizeModelImpl {

    /**
     * Passed to the gauze config builder and, on every faceRecognize call, to DiFace.initialize.
     */
    public final Context context;

    public DiFaceRecognizeModelImpl(Context context) {
        this.context = context;
    }

    /**
     * @param params   {
     *                 "sessionId":"",
     *                 "token":"",
     *                 "bizCode":"",
     *                 "data":"",
     *                 "host":"",
     *                 "debug":"",
     *                 "debugEnv":"",
     *                 "colorStyle":"",
     *                 "cameraPermissionInstructions":""
     *                 }
     */
    public void maskRecognize(final JSONObject params, final BridgeCallback callback) {

        // optString gives "" for an absent key, so sessionId is not null here; it is echoed back
        // unchanged in the result.
        final String sessionId = params.optString("sessionId");

        // Missing keys fall back to defaults: bizCode "0", data "{}", colorStyle 0, debug false,
        // and "" for the rest. "0" still parses, so in the collector flow only a non-numeric
        // bizCode fails early.
        DiFaceGauzeConfig config = new DiFaceGauzeConfig.Builder(context)
                .setSessionId(sessionId)
                .setBizCode(params.optString("bizCode", "0"))
                .setToken(params.optString("token", ""))
                .setDebug(params.optBoolean("debug", false))
                .setDebugEnv(params.optString("debugEnv", ""))
                .setHost(params.optString("host", ""))
                .setData(params.optString("data", "{}"))
                .setColorStyle(params.optInt("colorStyle", 0))
                .setCameraPermissionInstructions(params.optString("cameraPermissionInstructions"))
                .build();

        // The code received is either one of the IDiFaceGauzeCallback codes or a status read from
        // the collector's data.
        DiFaceGauze.start(config, new IDiFaceGauzeCallback() {
            @Override
            public void onResult(int code) {

                JSONObject json = new JSONObject();
                // resultMessage is always empty in this flow. If a put throws, the error is
                // reported and the partly filled object is still sent.
                try {
                    json.put("sessionId", sessionId);
                    json.put("resultMessage", "");
                    json.put("faceResultCode", code);
                } catch (JSONException e) {
                    CrashReporter.report(e);
                }

                new StringBuilder().append("h5maskRecognize callback: ").append(json);
                // With a null bridge callback the result is dropped.
                if (callback != null) {
                    callback.onCallBack(json);
                }
            }
        });
    }

    /**
     * H5端参数与原生端登录上下文（如：token、sessionId）合并后，进行人脸活体检测
     *
     * @param h5Params     H5端传入的参数
     * @param nativeParams 原生端参数，h5Params中为空的字段由此补充
     */
    public void faceRecognize(final JSONObject h5Params, final Map<String, String> nativeParams, final BridgeCallback callback) {
        new StringBuilder().append("h5faceRecognize, h5Params===").append(h5Params).append(", nativeParams=").append(nativeParams);
        final DiFaceParam param = new DiFaceParam();
        // bizCode, colorStyle and cameraPermissionInstructions come from the page only and are not
        // filled from native values. A missing bizCode or colorStyle becomes 0.
        param.setBizCode(h5Params.optInt("bizCode"));
        param.setToken(h5Params.optString("token"));
        param.setSessionId(h5Params.optString("sessionId"));
        param.setUserInfo(h5Params.optString("userInfo"));
        param.setA3(h5Params.optString("a3"));
        param.setLat(h5Params.optString("lat"));
        param.setLng(h5Params.optString("lng"));
        param.setData(h5Params.optString("data"));
        param.setColorStyle(h5Params.optInt("colorStyle", 0));
        param.setGuideHintTexts(h5Params.optString("guideHintText"), h5Params.optString("subGuideHintText"));
        param.setHost(h5Params.optString("host", ""));
        param.setCameraPermissionInstructions(h5Params.optString("cameraPermissionInstructions"));

        // Native values fill only the fields the page left null or empty, so the page's value wins
        // when both are set. Example: a page token of "" with a native token of "t1" gives t1,
        // while a page token of "t2" keeps t2. A key absent from nativeParams makes get return
        // null, so that field becomes null.
        if (nativeParams != null && !nativeParams.isEmpty()) {
            if (TextUtils.isEmpty(param.getToken())) {
                param.setToken(nativeParams.get("token"));
            }
            if (TextUtils.isEmpty(param.getSessionId())) {
                param.setSessionId(nativeParams.get("sessionId"));
            }
            if (TextUtils.isEmpty(param.getUserInfo())) {
                param.setUserInfo(nativeParams.get("userInfo"));
            }
            if (TextUtils.isEmpty(param.getA3())) {
                param.setA3(nativeParams.get("a3"));
            }
            if (TextUtils.isEmpty(param.getLat())) {
                param.setLat(nativeParams.get("lat"));
            }
            if (TextUtils.isEmpty(param.getLng())) {
                param.setLng(nativeParams.get("lng"));
            }
            if (TextUtils.isEmpty(param.getData())) {
                param.setData(nativeParams.get("data"));
            }
            if (TextUtils.isEmpty(param.getGuideHintText())) {
                param.setGuideHintText(nativeParams.get("guideHintText"));
            }
            if (TextUtils.isEmpty(param.getSubGuideHintText())) {
                param.setSubGuideHintText(nativeParams.get("subGuideHintText"));
            }
            if (TextUtils.isEmpty(param.getHost())) {
                param.setHost(nativeParams.get("host"));
            }
        }

        // DiFace is reinitialised on every call, using the page's debug flag (false when absent)
        // and its debugEnv.
        DiFace.initialize(new DiFaceConfig.Builder()
                .setContext(context)
                .setDebug(h5Params.optBoolean("debug"))
                .setDebugEnv(h5Params.optString("debugEnv"))
                .build());
        // The result JSON adds resultCode, subCode and resultMessage from the DiFace result. On a
        // JSON error the error is reported and the object is still sent.
        DiFace.start(param, new DiFace.IDiFaceCallback() {

            @Override
            public void onFinished(DiFaceResult result) {

                JSONObject json = new JSONObject();

                try {
                    json.put("sessionId", result.getSessionId());
                    json.put("resultCode", result.resultCode.getCode());
                    json.put("subCode", result.resultCode.subCode);
                    json.put("resultMessage", result.resultCode.getMessage());
                    json.put("faceResultCode", result.getFaceResultCode());

                } catch (JSONException e) {
                    CrashReporter.report(e);
                }

                new StringBuilder().append("h5faceRecognize callback: ").append(json);
                callback.onCallBack(json);
            }

        });
    }

}
