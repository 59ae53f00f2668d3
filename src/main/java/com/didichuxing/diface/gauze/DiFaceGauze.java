/*
 * Runs a face check in one of two ways and reports an integer result code to a callback the caller
 * supplies. init copies the config values into static fields, stores the callback and validates
 * the config. start either goes through the OneSdk collector and maps its result codes to the
 * callback's codes, or just calls init. The callback is one static field shared by every path;
 * finish and finishWithStatus report a code and then clear it, so later calls through them do
 * nothing until a new callback is set.
 */
package com.didichuxing.diface.gauze;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.diface.DiFace;

import org.json.JSONObject;

import appcontext.AppContextHolder;

import app.audio.listener.CollectCallback;

import rw.OneSdkBusiness;

public final class DiFaceGauze {

    /**
     * Pending result receiver, set by init and by start and cleared after finish or
     * finishWithStatus reports.
     */
    public static IDiFaceGauzeCallback callback;

    /**
     * These four values are copied from the config by init only; the collector branch of start
     * does not set them, so they keep whatever an earlier init stored.
     */
    public static boolean debug;

    public static String host;

    public static String debugEnv;

    public static int style;

    /**
     * A null callback returns before validation, so an invalid config goes unreported. An invalid
     * config reports 101 without clearing the callback. A valid config reports nothing here.
     */
    public static void init(@NonNull DiFaceGauzeConfig config, @NonNull IDiFaceGauzeCallback callback) {
        // The context holders are set up before any check, so they are initialised even when the
        // callback is null or validation fails.
        AppContextHolder.initialize(config.getContext());
        debug = config.isDebug();
        debugEnv = config.getDebugEnv();
        host = config.getHost();
        style = config.getStyle();
        SystemUtil.init(config.getContext());
        DiFaceGauze.callback = callback;
        if (DiFaceGauze.callback == null) {
            return;
        }
        if (!config.validate()) {
            DiFaceGauze.callback.onResult(IDiFaceGauzeCallback.UNICODE_FAILED_PARAM_INCORRECT);
            return;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getDebugEnv() {
        return debugEnv;
    }

    public static String getHost() {
        return host;
    }

    public static int getStyle() {
        return style;
    }

    /**
     * Behaves the same as finishWithStatus: it reports the code, then drops the callback so that a
     * second call is ignored.
     */
    public static void finish(int code) {
        if (callback != null) {
            callback.onResult(code);
            callback = null;
        }
    }

    public static void finishWithStatus(int diFaceStatus) {
        if (callback != null) {
            callback.onResult(diFaceStatus);
            callback = null;
        }
    }

    /**
     * Uses the collector flow when DiFace.isEnabled("2") is true, and plain init otherwise. In the
     * collector flow a bizCode that is not a decimal integer string finishes with 101
     * (UNICODE_FAILED_PARAM_INCORRECT), as an invalid config does in init.
     */
    public static final void start(@NonNull final DiFaceGauzeConfig config,
                                   @NonNull final IDiFaceGauzeCallback callback) {
        if (DiFace.isEnabled("2")) {
            // The new callback replaces any still pending from an earlier run.
            DiFaceGauze.callback = callback;
            int bizCode;
            try {
                // Example: "12" parses to 12, while "" or "abc" throws, and the run ends with 101
                // before collect is called.
                bizCode = Integer.parseInt(config.getBizCode());
            } catch (NumberFormatException e) {
                DiFaceGauze.finishWithStatus(IDiFaceGauzeCallback.UNICODE_FAILED_PARAM_INCORRECT);
                return;
            }
            // An empty or null camera instructions string is replaced by a built-in default text,
            // and the business type is always the mask type.
            OneSdkParam param = new OneSdkParam.Builder()
                    .setBizCode(bizCode)
                    .setCameraPermissionInstructions(TextUtils.isEmpty(config.getCameraPermissionInstructions())
                            ? "用于人脸识别，确认用户身份" : config.getCameraPermissionInstructions())
                    .setSessionId(config.getSessionId())
                    .setToken(config.getToken())
                    .setBizType(BIZ_TYPE.TYPE_MASK)
                    .setHost(config.getHost())
                    .setStyle(config.getStyle())
                    .build();
            OneSdkBusiness.collect(param, new CollectCallback() {

                @Override
                public void onResult(CollectResult result) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("code", result.code);
                        jsonObject.put("message", result.message);
                        jsonObject.put("result", result.data);
                        // Maps collector codes to callback codes: 100000 passes the server status
                        // through, 700001 gives 102, 700002 gives 110, 700003 gives 101, 700004
                        // and 700005 give 112, 800000 reruns through init, and any other code
                        // gives 3.
                        switch (result.code) {
                            case 100000:
                                // When data is null, nothing is reported and the callback stays
                                // set. A missing status reads as 0, so data {"status":3} reports 3
                                // and {} reports 0.
                                if (result.data != null) {
                                    int status = result.data.optInt("status");
                                    DiFaceGauze.finishWithStatus(status);
                                }
                                break;
                            case 700001:
                                DiFaceGauze.finishWithStatus(IDiFaceGauzeCallback.UNICODE_FAILED_USER_CANCEL);
                                break;
                            case 700002:
                                DiFaceGauze.finishWithStatus(IDiFaceGauzeCallback.UNICODE_FAILED_USER_PERMISSION_NOT_ALL_GRANTED);
                                break;
                            case 700003:
                                DiFaceGauze.finishWithStatus(IDiFaceGauzeCallback.UNICODE_FAILED_PARAM_INCORRECT);
                                break;
                            case 700004:
                            case 700005:
                                DiFaceGauze.finishWithStatus(IDiFaceGauzeCallback.UNICODE_FAILED_NO_INTERNET);
                                break;
                            case 800000:
                                // fall back to the plain init flow
                                DiFaceGauze.fallbackInit(config, callback);
                                break;
                            default:
                                DiFaceGauze.finishWithStatus(IDiFaceGauzeCallback.UNICODE_SUCCESS_SERVER_ERROR);
                                break;
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } else {
            init(config, callback);
        }

    }

    public static void fallbackInit(DiFaceGauzeConfig config, IDiFaceGauzeCallback callback) {
        init(config, callback);
    }

}
