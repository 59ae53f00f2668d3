/*
 * Declares an RPC interface for posting a video as a multipart form, plus a factory that binds it
 * to a server URL. Factory.create picks a plain or an encrypt endpoint path through
 * ApolloHolder.isEncryptBizType for the face business type. It appends that path to
 * ApiConfig.path, passes the result through OneSdkManager.buildUrl and lets RpcServiceFactory
 * build the service. Callers then invoke upload with query parameters, body fields and a callback.
 */
package qw;

import android.content.Context;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.business.ApolloHolder;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

import pw.ApiConfig;

import r00.ContentType;

import tf.OneSdkManager;

import xz.Multipart;

/**
 * The interceptor named at interface level applies to every method, and upload lists two further
 * interceptors in its own annotation.
 */
@Interception(BizAccessInterceptor.class)
public interface VideoUploadService extends RpcService {

    /**
     * The response body is handed to the callback as a String. The body is written by Multipart
     * under a fixed boundary, and connect, read and write each time out after 30000 ms.
     */
    @Deserialization(StringDeserializer.class)
    @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
    @Serialization(Multipart.class)
    @Timeout(connectTimeout = 30000, readTimeout = 30000, writeTimeout = 30000)
    @ContentType(contentType = "multipart/form-data; boundary=a19Okqhm4oK6FWIfN10PH3X895WZYD-k_OK")
    void upload(@QueryParameter("") Map<String, Object> params,
                @BodyParameter("") Map<String, Object> body,
                @TargetThread(ThreadType.MAIN) Callback<String> callback
    );

    class Factory {
        /**
         * The endpoint paths are public, static and not final, so they can be reassigned; create
         * reads whichever values they hold at call time.
         */
        public static String VIDEO_UPLOAD_INTERFACE = "/dd_face_upload_universal_video";
        public static String VIDEO_UPLOAD_INTERFACE_ENCRYPT = "/dd_face_upload_universal_video_encrypt";
        public static VideoUploadService create(Context context) {
            RpcServiceFactory loginRpcFactory = new RpcServiceFactory(context);
            StringBuilder pathBuilder = new StringBuilder();
            // For example, when isEncryptBizType returns true, the path becomes ApiConfig.path
            // followed by /dd_face_upload_universal_video_encrypt, and only then is it turned into
            // a full URL by OneSdkManager.buildUrl.
            pathBuilder.append(ApiConfig.path).append(ApolloHolder.isEncryptBizType(BIZ_TYPE.TYPE_FACE.toString()) ?
                    VIDEO_UPLOAD_INTERFACE_ENCRYPT : VIDEO_UPLOAD_INTERFACE);
            VideoUploadService service =
                    loginRpcFactory.createService(
                            VideoUploadService.class,
                            OneSdkManager.buildUrl(pathBuilder.toString())
                    );
            return service;
        }
    }
}
