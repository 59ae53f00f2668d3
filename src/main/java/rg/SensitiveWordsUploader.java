/*
 * Sends a batch of words to an upload endpoint whose URL comes from the RecordContext. upload()
 * checks the context, its app context, the words and network availability. performUpload() then
 * gets a service from fetchUploader() and makes an asynchronous call whose result is only logged.
 * Services are kept in the uploaders map keyed by the MD5 of the URL, so repeated uploads to one
 * URL reuse one instance.
 */
package rg;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.IOException;
import java.util.HashMap;

import fg.BaseRecordContext;
import fg.RecordContext;
import sg.UploadService;
import vg.LogUtil;

public class SensitiveWordsUploader implements Uploader {

    public static final String LOG_PREFIX = "SensitiveWordsUploader -> ";

    /**
     * Sent as the caller argument of every uploadWords call.
     */
    public static final String CALLER = "black_word_in_trip";

    public RecordContext recordContext;

    /**
     * Cache of RPC services, keyed by the MD5 digest of each upload URL.
     */
    public HashMap<String, UploadService> uploaders = new HashMap<>();

    public SensitiveWordsUploader(@NonNull RecordContext recordContext) {

        this.recordContext = recordContext;

    }

    public final void performUpload(Object words) {

        BaseRecordContext recordContext = this.recordContext;
        String uploadUrl = recordContext.getUploadUrl();
        UploadService uploadService = fetchUploader(uploadUrl);
        if (uploadService == null) {
            LogUtil.log(LOG_PREFIX, "performUpload fail. (uploadService is null)");
            return;
        }

        String sessionId = recordContext.getSessionId();
        String orderId = recordContext.getOrderId();
        int businessId = recordContext.getBusinessId();
        String language = recordContext.getLanguage();
        // Wraps the object's string form in brackets: words whose toString is a,b becomes [a,b].
        String word = "[" + words + "]";
        String address = "";
        // The call is asynchronous and neither callback reports back to the caller, so failures
        // show up only in the log.
        uploadService.uploadWords(sessionId, orderId, businessId, CALLER, language, word, address, new RpcService.Callback<UploadResponse>() {
            @Override
            public void onSuccess(UploadResponse response) {

                LogUtil.log(LOG_PREFIX, "performUpload succ. resp: " + response);
            }

            @Override
            public void onFailure(IOException throwable) {

                LogUtil.error(LOG_PREFIX + "performUpload fail. ", throwable);
            }
        });

    }

    public final UploadService fetchUploader(String uploadUrl) {

        // An empty or null URL yields null, which performUpload treats as a failure.
        if (TextUtils.isEmpty(uploadUrl)) {
            LogUtil.log(LOG_PREFIX, "fetchUploader fail. (uploadUrl is null)");
            return null;
        }

        String urlMd5 = com.didichuxing.foundation.util.DigestUtil.md5(uploadUrl);
        if (TextUtils.isEmpty(urlMd5)) {
            LogUtil.log(LOG_PREFIX, "fetchUploader fail. (urlMd5 is null)");
            return null;
        }

        // A cache hit returns early, so the factory runs once per distinct URL.
        UploadService uploadService = uploaders.get(urlMd5);
        if (uploadService != null) {
            return uploadService;
        }

        // If creation throws, nothing is stored and null is returned, so the next call for this
        // URL tries again.
        try {
            RpcServiceFactory serviceFactory = new RpcServiceFactory(recordContext.getAppContext());
            uploadService = serviceFactory.newRpcService(UploadService.class, uploadUrl);
            uploaders.put(urlMd5, uploadService);
        } catch (Exception e) {
            LogUtil.error(LOG_PREFIX + "fetchUploader fail. (create service exception) url = " + uploadUrl, e);
        }

        return uploadService;
    }

    @Override
    public void upload(Object words) {

        if (recordContext == null) {
            LogUtil.log(LOG_PREFIX, "upload fail. (recordContext is null)");
            return;
        }

        Context appContext = recordContext.getAppContext();
        if (appContext == null) {
            LogUtil.log(LOG_PREFIX, "upload fail. (appContext is null)");
            return;
        }

        if (words == null) {
            LogUtil.log(LOG_PREFIX, "upload fail. (words is null)");
            return;
        }

        // With no network the words are dropped silently; there is no retry or queue.
        if (com.didichuxing.foundation.util.NetworkUtil.isNetworkAvailable(appContext)) {
            performUpload(words);
        }
    }
}
