/*
 * Uploads face-appeal submissions: each submit method makes a fresh key with
 * CipherUtils.generateKey, encrypts a recompressed JPEG of the face photo with it, and adds the
 * encoded key to the parameters under "sc". The parameters go through an UploadService from
 * RpcServiceFactory as a multipart upload. When ApolloHolder.hundredthirteenogckr is true for the
 * face biz type, the form body holds the encrypted parameter JSON plus the key, and the "_encrypt"
 * path is used; otherwise the JSON fields are sent as plain form fields. The reply is decrypted
 * with that call's key and parsed into a SubmitResult. The aesKey field is shared and replaced on
 * every call.
 */
package appeal;

import image.ImageCompressor;

import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didi.security.diface.appeal.AppealParam;
import com.didi.security.diface.appeal.model.EidAppealSubmitParam;
import com.didi.security.diface.appeal.model.SubmitResult;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;

import config.ServerConfig;

import json.JsonMapUtils;
import json.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cipher.CipherUtils;

import multipart.Multipart;

import response.ResponseDecryptor;

import service.UploadService;

import url.UrlUtils;

public class AppealSubmitter {

    public Context context;

    //aes密钥
    public byte[] aesKey = null;

    /**
     * @param context Activity, ApplicationContext均可
     */
    public AppealSubmitter(Context context) {
        // Stores the application context rather than the one passed in, so an Activity given here
        // is not held by this object.
        this.context = context.getApplicationContext();
    }

    /**
     * These paths are appended to ServerConfig.path; the _encrypt variants are chosen when the
     * request body is sent encrypted.
     */
    public static final String torriMexCheckPath = "/dd_face_eid_appeal_check_v2";

    public static final String torriMexCheckEncryptPath = "/dd_face_eid_appeal_check_v2_encrypt";

    public static final String appealMaterialSubmitPath = "/dd_face_appeal_material_submit";

    public static final String appealMaterialSubmitEncryptPath = "/dd_face_appeal_material_submit_encrypt";

    /**
     * 重新提交自然人信息接口
     *
     * @param param    申诉参数bean
     * @param bareFace 无帽无眼镜面部照片byte[]
     */
    public void submitTorriMex(final EidAppealSubmitParam param,
                                final byte[] bareFace,
                                final AbsHttpCallback<SubmitResult> callback) {

        // fileNames and fileList are parallel lists: entry i of one names entry i of the other,
        // and they are merged into fileMap further down.
        List<String> fileNames = new ArrayList<>();
        List<Multipart.FilePart> fileList = new ArrayList<>();

        // A fresh key is made for every submission and overwrites the field; the response callback
        // uses the key made for this call, so overlapping submits each decrypt their own reply.
        aesKey = CipherUtils.generateKey();
        final byte[] requestKey = aesKey;

        //无帽无眼镜正脸照
        fileNames.add("userImage");
        // The photo is recompressed and then encrypted with this call's key, so the uploaded part
        // is always ciphertext, even in plain mode; the part is named face.jpg.
        byte[] bytes = CipherUtils.encryptBytes(ImageCompressor.recompressJpeg(bareFace), aesKey);
        fileList.add(new Multipart.FilePart(bytes, "face.jpg"));

        // The encoded key is set before serialising, so it appears in paramStr and in every map
        // built from it.
        param.hundredthirteenwmoimkg("sc", CipherUtils.encodeKey(aesKey));

        // gson转换
        String paramStr = new Gson().toJson(param);

        // stringMap holds the plain parameter JSON as an object map and is passed as the first
        // upload argument whichever branch below runs.
        Map<String, Object> stringMap = JsonMapUtils.toObjectMap(paramStr);

        Map<String, Object> fileMap = new HashMap<>();
        //加密处理
        if (ApolloHolder.hundredthirteenogckr(BIZ_TYPE.TYPE_FACE.toString())) {
            // Encrypted mode: the body carries only the encrypted JSON and the encoded key, not
            // the individual fields.
            fileMap.put("enReq", CipherUtils.encryptRequest(paramStr, aesKey));
            fileMap.put("key", CipherUtils.encodeKey(aesKey));
        } else {
            // Plain mode replaces the empty map with the JSON fields as a map.
            fileMap = JsonMapUtils.toMap(paramStr);
        }

        // The size check guards the index loop; both lists hold one entry here, so the photo part
        // is always added.
        if (fileNames.size() == fileList.size()) {
            for (int i = 0; i < fileNames.size(); i++) {
                fileMap.put(fileNames.get(i), fileList.get(i));
            }
        }

        //接口地址前缀
        String prefix = ServerConfig.path;

        // Example: in encrypted mode the URL is built from ServerConfig.path +
        // "/dd_face_eid_appeal_check_v2_encrypt" and passed through UrlUtils.buildUrl.
        StringBuilder buffer = new StringBuilder().append(prefix);
        if (ApolloHolder.hundredthirteenogckr(BIZ_TYPE.TYPE_FACE.toString())) {
            buffer.append(torriMexCheckEncryptPath);
        } else {
            buffer.append(torriMexCheckPath);
        }

        // A new factory and service are created on every call; the callbacks below run when the
        // upload completes.
        new RpcServiceFactory(context)
                .createService(UploadService.class, UrlUtils.buildUrl(buffer.toString()))
                .upload(stringMap, fileMap, new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        String content = ResponseDecryptor.decrypt(result, requestKey);
                        // An empty result after decryption is reported as code 2 "server error";
                        // otherwise the content is parsed as a SubmitResult.
                        if (TextUtils.isEmpty(content)) {
                            callback.onFailed(2, "server error");
                        } else {
                            callback.onSuccess(JsonUtils.parseJson(content, SubmitResult.class));
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // Transport failures are reported as code 1 with the exception message,
                        // which can be null.
                        callback.onFailed(1, e.getMessage());
                    }
                });
    }

    /**
     * 重新提交材料接口
     *
     * @param param    申诉参数bean
     * @param bareFace 无帽无眼正脸照片byte[]
     */
    public void submitMaterial(AppealParam param,
                               final byte[] bareFace,
                               final AbsHttpCallback<SubmitResult> callback) {

        // Same flow as submitTorriMex, except that the key goes into the extra data before the
        // photo is added and the photo part is named "bareHeadPhoto".
        List<String> fileNames = new ArrayList<>();
        List<Multipart.FilePart> fileList = new ArrayList<>();

        aesKey = CipherUtils.generateKey();
        final byte[] requestKey = aesKey;
        param.buildExtra("sc", CipherUtils.encodeKey(aesKey));

        //无帽无眼镜正脸照
        fileNames.add("bareHeadPhoto");
        byte[] bytes = CipherUtils.encryptBytes(ImageCompressor.recompressJpeg(bareFace), aesKey);
        fileList.add(new Multipart.FilePart(bytes, "face.jpg"));

        // gson转换
        String paramStr = new Gson().toJson(param);

        // As in submitTorriMex, stringMap gets the plain JSON no matter which mode is chosen
        // below.
        Map<String, Object> stringMap = JsonMapUtils.toObjectMap(paramStr);

        Map<String, Object> fileMap = new HashMap<>();
        //加密处理
        if (ApolloHolder.hundredthirteenogckr(BIZ_TYPE.TYPE_FACE.toString())) {
            fileMap.put("enReq", CipherUtils.encryptRequest(paramStr, aesKey));
            fileMap.put("key", CipherUtils.encodeKey(aesKey));
        } else {
            fileMap = JsonMapUtils.toMap(paramStr);
        }

        if (fileNames.size() == fileList.size()) {
            for (int i = 0; i < fileNames.size(); i++) {
                fileMap.put(fileNames.get(i), fileList.get(i));
            }
        }

        //接口地址前缀
        String prefix = ServerConfig.path;

        StringBuilder buffer = new StringBuilder().append(prefix);
        if (ApolloHolder.hundredthirteenogckr(BIZ_TYPE.TYPE_FACE.toString())) {
            // Example: encrypted mode posts to ServerConfig.path +
            // "/dd_face_appeal_material_submit_encrypt".
            buffer.append(appealMaterialSubmitEncryptPath);
        } else {
            buffer.append(appealMaterialSubmitPath);
        }

        new RpcServiceFactory(context)
                .createService(UploadService.class, UrlUtils.buildUrl(buffer.toString()))
                .upload(stringMap, fileMap, new RpcService.Callback<String>() {
                    @Override
                    public void onSuccess(final String result) {
                        // This uses the key made for this call, not the aesKey field as it
                        // stands when the reply arrives.
                        String content = ResponseDecryptor.decrypt(result, requestKey);
                        // Empty decrypted content maps to code 2; parse results go to onSuccess
                        // unchanged.
                        if (TextUtils.isEmpty(content)) {
                            callback.onFailed(2, "server error");
                        } else {
                            callback.onSuccess(JsonUtils.parseJson(content, SubmitResult.class));
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // I/O failures map to code 1 with the exception message.
                        callback.onFailed(1, e.getMessage());

                    }
                });
    }
}
