/*
 * Sends the two face-auth requests, sync and check, through an RPC service built for each call,
 * and hands the decoded result to an AbsHttpCallback. Each request first adds device, SDK version,
 * OS, an optional session id and channel extras. Then buildSyncParams or buildCheckParams either
 * encrypts the whole parameter set under a fresh key or passes it on as a plain map. The
 * encryption switch is read from ApolloHolder both there and when the URL is picked, so the
 * encrypted path matches the encrypted body only while the flag is the same for both reads. The
 * key goes into syncKey or checkKey, and a reply is decoded with whatever that field holds when it
 * arrives, so a later call replaces the key that an earlier pending reply will use.
 */
package ow;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diface.protocol.AuthCheckParam;
import com.didi.security.diface.protocol.AuthResult;
import com.didi.security.diface.protocol.AuthSynParam;
import com.didi.security.diface.protocol.AuthSyncResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import codec.ResponseDecoder;

import json.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import s40.DeviceInfo;

import tf.OneSdkManager;

import param.ParamConverter;

public class FaceAuthRequest {
    public static final String SIGN_PATH = "/dd_face_auth_sign";
    public static final String SIGN_ENCRYPT_PATH = "/dd_face_auth_sign_encrypt";
    public static final String QUERY_UNSIGNED_PATH = "/dd_face_auth_query_unsigned";
    public static final String QUERY_UNSIGNED_ENCRYPT_PATH = "/dd_face_auth_query_unsigned_encrypt";

    /**
     * Both keys are null after a plain build, and every build call overwrites its key; a key is
     * not kept per request.
     */
    public byte[] checkKey = null; // 加密请求时生成，响应也用它解密。下同
    public byte[] syncKey = null;
    public Context context;

    public FaceAuthRequest(Context context) {
        // Keeps the application context, which is what each RpcServiceFactory is created with.
        this.context = context.getApplicationContext();
    }

    public String getSignUrl() {
        // Picks the encrypted or plain sign path, appended to the API host path, from the same
        // switch that buildSyncParams reads.
        return OneSdkManager.buildUrl(api.ApiHost.path
                + (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? SIGN_ENCRYPT_PATH : SIGN_PATH));
    }

    public void sync(AuthSynParam params, final AbsHttpCallback<AuthSyncResult> callback) {
        params.buildExtra("q", OneSdkManager.getEncodedDeviceInfo());
        params.buildExtra("sdkVersion", OneSdkManager.getSdkVersion());
        params.buildExtra("clientOS", "Android" + DeviceInfo.getOsVersion());

        OneSdkParam oneSdkParam = OneSdkManager.getOneSdkParam();
        if (oneSdkParam != null) {
            params.buildExtra("sessionId", oneSdkParam.oneId);
        }
        params.buildExtra("channel", "1");

        // Building the params must come before the post, because it sets syncKey, which onSuccess
        // reads to decode the reply.
        Map<String, Object> finalParams = buildSyncParams(params);
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        service.FaceAuthService serviceService = rpcServiceFactory.newRpcService(service.FaceAuthService.class, getSignUrl());
        serviceService.post(finalParams, null, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                String responseStr = ResponseDecoder.decode(s, syncKey);

                // An empty decoded reply is reported as code 2, and a transport IOException as
                // code 1 with its message.
                if (TextUtils.isEmpty(responseStr)) {
                    callback.onFailed(2, "server error");
                    return;
                }

                AuthSyncResult authResult = JsonUtil.fromJsonSafe(responseStr, AuthSyncResult.class);

                callback.onSuccess(authResult);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(1, e.getMessage());
            }
        });
    }


    public String getQueryUrl() {
        // The same switch as in getSignUrl chooses between the two query paths.
        return OneSdkManager.buildUrl(api.ApiHost.path
                + (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString()) ? QUERY_UNSIGNED_ENCRYPT_PATH : QUERY_UNSIGNED_PATH));
    }

    public void check(AuthCheckParam params, final AbsHttpCallback<AuthResult> callback) {
        params.buildExtra("q", OneSdkManager.getEncodedDeviceInfo());
        params.buildExtra("sdkVersion", OneSdkManager.getSdkVersion());
        params.buildExtra("clientOS", "Android" + DeviceInfo.getOsVersion());

        OneSdkParam oneSdkParam = OneSdkManager.getOneSdkParam();
        if (oneSdkParam != null) {
            params.buildExtra("sessionId", oneSdkParam.oneId);
        }
        params.buildExtra("channel", "1");

        // Same flow as sync, but against the query URL and with checkKey.
        Map<String, Object> finalParams = buildCheckParams(params);
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        service.FaceAuthService serviceService = rpcServiceFactory.newRpcService(service.FaceAuthService.class, getQueryUrl());
        serviceService.post(finalParams, null, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {
                String responseStr = ResponseDecoder.decode(s, checkKey);

                if (TextUtils.isEmpty(responseStr)) {
                    callback.onFailed(2, "server error");
                    return;
                }

                AuthResult authResult = JsonUtil.fromJsonSafe(responseStr, AuthResult.class);

                callback.onSuccess(authResult);
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(1, e.getMessage());
            }
        });
    }

    public final Map<String, Object> buildCheckParams(AuthCheckParam params) {
        // The encrypted form sends only two entries: enReq, the encrypted JSON of all params, and
        // key, the encoded key.
        if (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())) {
            Map<String, Object> ret = new HashMap<String, Object>();
            JSONObject reqParams = ParamConverter.convertToJSONObject(params);

            checkKey = crypto.RequestCipher.generateKey();  // 请求加密与响应解密所用的key
            String content = crypto.RequestCipher.encrypt(reqParams.toString(), checkKey);

            ret.put("enReq", content);
            ret.put("key", crypto.RequestCipher.encodeKey(checkKey));
            return ret;
        }
        // The plain branch clears checkKey.
        checkKey = null;
        return ParamConverter.toMap(params);
    }


    public final Map<String, Object> buildSyncParams(AuthSynParam params) {
        if (ApolloHolder.isEncryptEnabled(BIZ_TYPE.TYPE_FACE.toString())) {
            Map<String, Object> ret = new HashMap<String, Object>();
            JSONObject reqParams = ParamConverter.convertToJSONObject(params);

            syncKey = crypto.RequestCipher.generateKey();  // 请求加密与响应解密所用的key
            String content = crypto.RequestCipher.encrypt(reqParams.toString(), syncKey);

            ret.put("enReq", content);
            ret.put("key", crypto.RequestCipher.encodeKey(syncKey));
            return ret;
        }

        // Set to null so that onSuccess passes a null key to ResponseDecoder for a plain reply.
        syncKey = null;
        return ParamConverter.toMap(params);
    }


}
