/*
 * Exposes the face check as a pluggable component registered under the alias FACE. onCreate reads
 * the check's settings from a Bundle, stores the parameters and a result callback in fields, and
 * initialises DiFace. onResume starts the check with those stored fields, so onCreate must run
 * first and each resume starts a new run. The callback reduces the face result code to a three-way
 * status for the listener.
 */
package com.didichuxing.diface.velsaza;

import android.content.Context;
import android.os.Bundle;

import component.BaseComponent;
import component.Component;
import component.ComponentCallback;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;

import f00.CrashReporter;

import org.json.JSONObject;

import spi.ServiceProvider;

@ServiceProvider(alias = "FACE", value = {Component.class})
public class DFComponentImpl extends BaseComponent {
    public static final String NAME = "FACE";
    public DiFaceParam param;
    public DiFace.IDiFaceCallback callback;

    @Override
    public void onCreate(Context context, Bundle bundle, final ComponentCallback listener) {
        new StringBuilder().append("onCreate called, listener======").append(listener);
        // The application context is used instead of the one passed in, and the debug settings
        // come straight from the bundle.
        final DiFaceConfig config = new DiFaceConfig.Builder()
                .setContext(context.getApplicationContext())
                .setDebug(bundle.getBoolean("debug"))
                .setDebugEnv(bundle.getString("debugEnv"))
                .build();
        String token = bundle.getString("token");
        // Missing int keys read as 0 and missing string keys as null, except host, which defaults
        // to "".
        int bizCode = bundle.getInt("bizCode");
        String sessionId = bundle.getString("sessionId");
        String userInfo = bundle.getString("userInfo");
        String data = bundle.getString("data");
        int colorStyle = bundle.getInt("colorStyle");
        // The bundle keys note1 and note2 carry the main and sub guide hint texts.
        String guideHintText = bundle.getString("note1");
        String subGuideHintText = bundle.getString("note2");
        String host = bundle.getString("host", "");
        param = new DiFaceParam();
        param.setToken(token);
        param.setBizCode(bizCode);
        param.setSessionId(sessionId);
        param.setUserInfo(userInfo);
        param.setData(data);
        param.setColorStyle(colorStyle);
        param.setGuideHintTexts(guideHintText, subGuideHintText);
        param.setHost(host);
        param.setCameraPermissionInstructions(bundle.getString("cameraPermissionInstructions"));
        callback = new DiFace.IDiFaceCallback() {

            @Override
            public void onFinished(DiFaceResult result) {
                int status;
                int code = result.getFaceResultCode();
                // Codes below 100 give status 0, 102 gives 2 and any other code gives 1. Example:
                // 3 gives 0, 101 gives 1 and 102 gives 2.
                if (code < 100) {
                    status = 0;
                } else if (code == 102) {
                    //手动取消
                    status = 2;
                } else {
                    status = 1;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("code", code);
                    json.put("msg", result.resultCode.getMessage());
                    json.put("sessionId", result.getSessionId());
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                new StringBuilder().append("final callback called, json====").append(json);
                // The status and JSON are delivered only when a listener was supplied.
                if (listener != null) {
                    listener.onResult(status, json);
                }
            }

        };
        DiFace.initialize(config);
    }

    @Override
    public void onResume() {
        // Uses the param and callback stored by onCreate; if onCreate has not run, both fields are
        // null.
        DiFace.start(param, callback);
    }

    @Override
    public void onDestroy() {
    }

}
