/*
 * Sends a voiceprint sign-agreement request and reports the outcome through an AbsHttpCallback.
 * Each request builds a new RPC service for the endpoint URL and adds device, OS and channel
 * fields to the body parameter. A reply with apiCode 200 succeeds, any other reply fails with code
 * 2, and a transport error fails with code 1.
 */
package voiceprint;

import android.content.Context;

import com.didi.security.diaudio.model.AudioSynParam;
import com.didi.security.diaudio.model.AudioSynResult;
import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.dfbasesdk.interceptor.SignerRpcInterceptor;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.RequestSerializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.IOException;
import java.util.Map;

import s40.DeviceInfo;

import tf.OneSdkManager;

public class VoiceprintApi {

    /**
     * Appended to ApiConfig.path, then made into a full URL by OneSdkManager.buildUrl.
     */
    public static final String SIGN_AGREEMENT_PATH = "/verification_voiceprint_signAgreement";
    public Context appContext;

    public VoiceprintApi(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public String getSignAgreementUrl() {
        return OneSdkManager.buildUrl(pw.ApiConfig.path + SIGN_AGREEMENT_PATH);
    }

    public void requestSignAgreement(AudioSynParam param, final AbsHttpCallback<AudioSynResult> callback) {
        VoiceprintService service = new RpcServiceFactory(appContext).createService(VoiceprintService.class, getSignAgreementUrl());
        param.buildDataJson("q",OneSdkManager.getEncodedDeviceInfo());
        param.buildDataJson("clientOS","Android"+ DeviceInfo.getOsVersion());
        param.buildDataJson("channel","1");
        // The query map is passed as null, so all request data travels in the JSON body.
        service.signAgreement(null, param, new RpcService.Callback<AudioSynResult>() {
            @Override
            public void onSuccess(AudioSynResult audioSynResult) {
                // A null result is treated like a non-200 code.
                if(audioSynResult != null && audioSynResult.apiCode == 200){
                    callback.onSuccess(audioSynResult);
                }else {
                    callback.onFailed(2, "server error");
                }
            }

            @Override
            public void onFailure(IOException e) {
                // The message passed on is the IOException's message, which may be null.
                callback.onFailed(1, e.getMessage());
            }
        });
    }

    /**
     * Each call passes the class-level interceptor; signAgreement adds the signer and access
     * interceptors, sends JSON written by RequestSerializer and parses the reply with Gson.
     */
    @Interception(BizAccessInterceptor.class)
    public interface VoiceprintService extends RpcService {
        @Interception({SignerRpcInterceptor.class, SecurityAccessWsgInterceptor.class})
        @rpc.ContentType(contentType = "application/json")
        @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
        @Serialization(RequestSerializer.class)
        void signAgreement(@QueryParameter("") Map<String, Object> params,
                              @BodyParameter("") AudioSynParam body,
                              RpcService.Callback<AudioSynResult> callback);
    }
}
