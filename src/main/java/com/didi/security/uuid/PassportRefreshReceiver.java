/*
 * Handles a broadcast carrying a refreshed token with its type and appid. If a remote toggle
 * allows it and all three extras are present, it waits five seconds on the main thread and checks
 * the device-token downgrade flag. Once the security controller runs its callback, it collects a
 * session id and passes it with a JSON of the extras to PassportDfpHandler. When an extra is
 * missing, it reports an analytics event with code 1 and stops.
 */
package com.didi.security.uuid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didi.security.uuid.newtoken.PassportDfpHandler;
import com.didi.security.wireless.Logger;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityLib;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PassportRefreshReceiver extends BroadcastReceiver {

    public static final String TAG = "PassportRefreshReceiver";

    /**
     * Only intents with exactly this action go past the first check; any other action returns
     * without work.
     */
    public static final String ACTION_REFRESH_EVENT = "com.passport.ACTION_REFRESH_EVENT";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_APPID = "appid";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try{
            Logger.log(TAG, "[Passport] onReceive, action=" + (intent != null ? intent.getAction() : "null"));

            if (ACTION_REFRESH_EVENT.equals(intent.getAction())) {

                // 1. 判断 Apollo wsg_fingerprint_passport_token_upload（未命中默认不上传）
                boolean isUploadAllowed = Apollo.getToggle("wsg_fingerprint_passport_token_upload", false).allow();
                Logger.log(TAG, "[Passport] Apollo wsg_fingerprint_passport_token_upload=" + isUploadAllowed);
                if(!isUploadAllowed){
                    return;
                }

                // 2. 获取 extras
                final String token = intent.getStringExtra(EXTRA_TOKEN);
                final String type = intent.getStringExtra(EXTRA_TYPE);
                final String appid = intent.getStringExtra(EXTRA_APPID);
                // The token itself is never logged, only whether it is present and its length.
                Logger.log(TAG, "[Passport] received extras: token=" + (TextUtils.isEmpty(token) ? "EMPTY" : "hasValue(len=" + token.length() + ")") + ", type=" + (TextUtils.isEmpty(type) ? "EMPTY" : type) + ", appid=" + (TextUtils.isEmpty(appid) ? "EMPTY" : appid));

                // 3. token/type/appid 任一为空，上报异常打点，不进行后续上传
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(type) || TextUtils.isEmpty(appid)) {
                    Map<String, Object> map = new HashMap<>();
                    try{
                        // The rid is optional; if the native call throws, the event is sent
                        // without it.
                        String rid = SecurityLib.nativeGetRid();
                        map.put("rid", rid);
                    }catch (Throwable ignore){
                        // rid 获取失败时不上报 rid
                    }
                    int code = 1;
                    // Inside this branch a non-empty token is always masked as "***"; for example,
                    // an empty token, type "login" and a null appid give "Empty:&login&null".
                    String errorMsg = "Empty:" + (TextUtils.isEmpty(token) ? token : "***") + "&" + type + "&" + appid;
                    map.put("code", code);
                    map.put("message", errorMsg);
                    Omega.trackEvent("tech_wsg_passport_token_refresh_exception", map);

                    Logger.log(TAG, "[Passport] one of token/type/appid is empty, abort. token=" + (TextUtils.isEmpty(token) ? "EMPTY" : "hasValue") + ", type=" + (TextUtils.isEmpty(type) ? "EMPTY" : type) + ", appid=" + (TextUtils.isEmpty(appid) ? "EMPTY" : appid));
                    return;
                }

                // 4. token 为空，不进行任何上传
                if (TextUtils.isEmpty(token)) {
                    Logger.log(TAG, "[Passport] token is empty (redundant check), abort");
                    return;
                }

                // 5. 判断降级 + 延迟 5s
                Logger.log(TAG, "[Passport] isDeviceTokenDowngrade=" + SecurityLib.isDeviceTokenDowngrade());
                // Posting to the main looper runs the block on the main thread 5000 ms later,
                // after onReceive has already returned; token, type and appid are captured as
                // final locals.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "[Passport] 5s delay elapsed, isDeviceTokenDowngrade=" + SecurityLib.isDeviceTokenDowngrade());
                        // The downgrade flag is read again after the delay, so a change during the
                        // wait decides whether the request is made.
                        if (!SecurityLib.isDeviceTokenDowngrade()) {
                            // 1. 回调中获取最新的 sessionid
                            SecurityController.getInstance().runWhenReady(new Runnable() {
                                @Override
                                public void run() {
                                    String collectData = null;
                                    try{
                                        // If collect throws, collectData stays null and the empty
                                        // check below skips the upload.
                                        collectData = com.didi.security.wireless.SecurityManager.collect("dmui_sessionid");
                                    }catch (Throwable throwable){
                                        Logger.log(TAG, "[Passport] collect() exception: " + throwable.getMessage());
                                    }
                                    Logger.log(TAG, "[Passport] collectData=" + (TextUtils.isEmpty(collectData) ? "EMPTY" : "hasValue(len=" + collectData.length() + ")"));
                                    // Without a session id nothing is sent, and the token is not
                                    // kept for a later try.
                                    if (!TextUtils.isEmpty(collectData)) {
                                        // 2. 上传 token
                                        JSONObject extraJson = new JSONObject();
                                        try {
                                            extraJson.put("passport_token", token);
                                            extraJson.put("token_refresh_type", type);
                                            extraJson.put("appid", appid);
                                        }catch (JSONException e){
                                            Logger.log(TAG, "[Passport] build extraJson failed: " + e.getMessage());
                                            // This callback runs outside onReceive's try block, so
                                            // this RuntimeException is not caught by the handler
                                            // there.
                                            throw new RuntimeException(e);
                                        }
                                        Logger.log(TAG, "[Passport] calling handlePassportDfpRequest, token_refresh_type=" + type + ", appid=" + appid);
                                        // The session id and the JSON of the three extras are
                                        // handed off here; the receiver does nothing with the
                                        // result.
                                        PassportDfpHandler.handlePassportDfpRequest(collectData,extraJson,0);
                                    }
                                }
                            });
                        } else {
                            Logger.log(TAG, "[Passport] isDeviceTokenDowngrade=true, skip passport dfp request");
                        }
                    }
                }, 5 * 1000);
            }
        }catch (Throwable throwable){
            // Only the exception message is logged, and the broadcast is otherwise ignored.
            Logger.log(TAG, "[Passport] onReceive exception: " + throwable.getMessage());
            // 注意：捕获一切异常不影响主线程正常运行
        }
    }
}
