/*
 * Uploads a file together with verification parameters to a blind-compare endpoint as one
 * multipart request, then hands the decoded result to a caller's callback. verify builds a service
 * proxy for BlindCompareApi and turns the parameter object into JSON. ParamMapper splits that JSON
 * into query and form maps, and the file is added to the form. Success or failure is forwarded
 * through ResultDispatcher.
 */
package fw;

import android.content.Context;

import com.didi.security.diface.FppVerifyParamV5;
import com.didi.security.diface.FppVerifyResultV5;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.google.gson.Gson;

import f00.ParamMapper;
import mw.ResultDispatcher;
import r00.ContentType;
import tf.OneSdkManager;
import xz.Multipart;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Blind compare client
 */
public class BlindCompareClient {
    /**
     * Appended to ApiConfig.path before OneSdkManager.buildUrl turns the joined path into the
     * service address.
     */
    public static final String PATH = "/dd_face_blindCompare";
    public Context context;

    public BlindCompareClient(Context context) {
        // Keeps the application context, so the client holds the application-wide context whatever
        // kind of context the caller passes.
        this.context = context.getApplicationContext();
    }

    /**
     * Verify
     *
     * @param bodyParams request params
     * @param files      file to upload
     * @param callback   Callback
     */
    public void verify(FppVerifyParamV5 bodyParams, File files, final AbsHttpCallback<FppVerifyResultV5> callback) {
        // A new factory and service proxy are made on every call; nothing is cached between
        // requests.
        RpcServiceFactory factory = new RpcServiceFactory(context);
        final BlindCompareApi client = factory.newRpcService(BlindCompareApi.class, OneSdkManager.buildUrl(pw.ApiConfig.path + PATH));
        // Convert the params into query and form maps
        String json = new Gson().toJson(bodyParams);
        Map<String, Object> queryParams = ParamMapper.queryParams(json);
        Map<String, Object> form = ParamMapper.bodyParams(json);
        // When the form map comes back null, an empty sorted map is used instead, so the file
        // entry still has a map to go into.
        if (form == null) {
            form = new TreeMap<>();
        }
        // Put last, so it replaces any form field already named files.
        form.put("files", files);
        client.compare(queryParams, form, new RpcService.Callback<FppVerifyResultV5>() {
            @Override
            public void onSuccess(FppVerifyResultV5 compareResponse) {
                ResultDispatcher.dispatchSuccess(callback, compareResponse);
            }

            @Override
            public void onFailure(IOException e) {
                ResultDispatcher.dispatchFailure(callback, e);
            }
        });
    }

    /**
     * Connect, read and write each time out after 30 000 ms.
     */
    @Timeout(
            connectTimeout = 30 * 1000,
            readTimeout = 30 * 1000,
            writeTimeout = 30 * 1000
    )
    public interface BlindCompareApi extends RpcService {
        @Deserialization(GsonDeserializer.class)
        @Serialization(Multipart.class)
        @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
        void compare(@QueryParameter("") Map<String, Object> queryParams, @BodyParameter("") Map<String, Object> params, Callback<FppVerifyResultV5> callback);
    }
}
