/*
 * Turns an appeal into one multipart form and posts it to the face server, then passes the answer,
 * or the I/O failure, to the caller's callback through ResultDispatcher. The URL joins the OneSdk
 * host, the API path and this model's path, which is the default one or the one a subclass passes
 * in.
 */
package com.didichuxing.diface.appeal.internal;

import android.content.Context;

import com.didichuxing.dfbasesdk.http.upload.FileItem;
import com.didichuxing.diface.appeal.AppealParam;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import mw.ResultDispatcher;
import pw.ApiConfig;
import tf.OneSdkManager;
import xz.Multipart;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends an appeal's materials to the face server (dd_face_appeal_material_submit): the appeal's
 * parameters and the values put to it as form fields, each file under its name.
 */
public class SubmitModel {
    public static final String PATH = "/dd_face_appeal_material_submit";

    private final Context context;
    private final String path;

    public SubmitModel(Context context) {
        this(context, PATH);
    }

    SubmitModel(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }

    /** names.get(i) is the form name of files.get(i); no caller passes a type other than 0. */
    public void submit(AppealParam param, List<String> names, List<FileItem> files,
                       final AbsHttpCallback<SubmitResult> callback, int type) {
        // A TreeMap keeps the form's keys in sorted order and rejects null keys, so a null entry
        // in names fails here.
        Map<String, Object> form = new TreeMap<>();
        putIfSet(form, "token", param.token);
        putIfSet(form, "name", param.name);
        putIfSet(form, "sessionId", param.getSessionId());
        putIfSet(form, "appealSessionId", param.getAppealSessionId());
        // bizCode is always sent, as 0 when unset; the string fields are sent only when they are
        // non-null.
        form.put("bizCode", param.bizCode);
        // Later puts replace earlier ones: a param or a file named "token" overrides the token set
        // above.
        form.putAll(param.params);
        // Pairs names with files by index and stops at the shorter list, so with 3 names and 2
        // files the third name is dropped.
        for (int i = 0; i < names.size() && i < files.size(); i++) {
            form.put(names.get(i), files.get(i).data);
        }
        SubmitApi api = new RpcServiceFactory(context)
                .newRpcService(SubmitApi.class, OneSdkManager.buildUrl(ApiConfig.path + path));
        api.submit(form, new RpcService.Callback<SubmitResult>() {
            @Override
            public void onSuccess(SubmitResult result) {
                ResultDispatcher.dispatchSuccess(callback, result);
            }

            @Override
            public void onFailure(IOException e) {
                ResultDispatcher.dispatchFailure(callback, e);
            }
        });
    }

    private static void putIfSet(Map<String, Object> form, String key, Object value) {
        if (value != null) {
            form.put(key, value);
        }
    }

    /**
     * Connect, read and write may each take up to 30 000 ms (30 s).
     */
    @Timeout(connectTimeout = 30 * 1000, readTimeout = 30 * 1000, writeTimeout = 30 * 1000)
    public interface SubmitApi extends RpcService {
        @Deserialization(GsonDeserializer.class)
        @Serialization(Multipart.class)
        void submit(@BodyParameter("") Map<String, Object> params, Callback<SubmitResult> callback);
    }
}
