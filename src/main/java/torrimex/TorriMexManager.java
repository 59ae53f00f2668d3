/*
 * Submits a face appeal request to an endpoint chosen at construction. An Apollo check on the face
 * business type selects the encrypted or plain v3 path, and the full URL is built once. submit
 * makes a fresh key per request and sends the signed parameters plus a second map whose form
 * depends on that path. It then decrypts the response with the same key and reports either a
 * result or a coded failure to the callback.
 */
package torrimex;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.diface.appeal.internal.SubmitResult;
import com.didichuxing.diface.appeal.internal.TorriMexSubmitParam;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import f00.JsonUtils;
import request.SignParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import crypto.CryptoHelper;
import lw.ApiService;
import pw.ApiConfig;
import tf.OneSdkManager;
import crypto.CryptoUtils;

public class TorriMexManager {
    public static final String PATH_V3 = "dd_face_eid_appeal_check_v3";
    public static final String PATH_V3_ENCRYPT = "dd_face_eid_appeal_check_v3_encrypt";

    public String fileName;

    public Context context;
    public String filePath;

    public TorriMexManager(final Context context) {
        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // activity.
        this.context = context.getApplicationContext();

        boolean encrypted = ApolloHolder.isEncryptBizType(BIZ_TYPE.TYPE_FACE.toString());
        fileName = encrypted ? PATH_V3_ENCRYPT : PATH_V3;
        filePath = OneSdkManager.buildUrl(ApiConfig.path + "/" + fileName);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void submit(TorriMexSubmitParam param, byte[] data, final AbsHttpCallback<SubmitResult> callback) {
        // A new key is made on each call and captured by the callback below, so each response is
        // decrypted with the key sent in its own request.
        final byte[] key = CryptoUtils.generateKey();
        // The encrypted key is added before serialization, so it is part of the JSON in both
        // branches.
        param.put("sc", CryptoUtils.encryptKey(key));

        String json = new Gson().toJson(param);
        Map<String, Object> reqMap = SignParams.toParamMap(json);
        Map<String, Object> secMap = new HashMap<>();
        // The body format follows the endpoint chosen in the constructor.
        if (PATH_V3_ENCRYPT.equals(fileName)) {
            // On the encrypted path the whole JSON is encrypted with the key, and the encrypted
            // key is also sent alongside it.
            secMap.put("enReq", CryptoUtils.encrypt(json, key));
            secMap.put("key", CryptoUtils.encryptKey(key));
        } else {
            secMap = SignParams.toEncryptedParamMap(json);
        }

        // A new factory and service are created on every submit.
        RpcServiceFactory rpcServiceFactory = new RpcServiceFactory(context);
        ApiService service = rpcServiceFactory.newRpcService(ApiService.class, filePath);
        service.upload(reqMap, secMap, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String response) {
                String result = CryptoHelper.decryptResponse(response, key);
                if (TextUtils.isEmpty(result)) {
                    // Code 2 means the response decrypted to nothing; code 1 below means the
                    // request itself failed.
                    callback.onFailed(2, "server error");
                } else {
                    callback.onSuccess(JsonUtils.fromJson(result, SubmitResult.class));
                }
            }

            @Override
            public void onFailure(IOException e) {
                callback.onFailed(1, e.getMessage());
            }
        });
    }
}
