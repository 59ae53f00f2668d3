/*
 * Declares the multipart upload of a recorded audio file to /speech/audio/file. The file is sent
 * with scene, command, encryption and status fields as form parts. HeaderRpcInterceptor adds the
 * headers, and the reply is Gson-deserialized into UploadResponse for the callback.
 */
package sg0;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.weltetor.didispeech.upload.HeaderRpcInterceptor;
import com.weltetor.didispeech.upload.model.UploadResponse;

import java.io.File;

import rpc.ContentType;

public interface UploadService extends RpcService {

    @ContentType(contentType = "multipart/form-data")
    @Path("/speech/audio/file")
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    @Interception(HeaderRpcInterceptor.class)
    void upload(@BodyParameter("audio") File audio,
                @BodyParameter("scene_id") String sceneId,
                @BodyParameter("command") String command,
                @BodyParameter("encryption") int encryption,
                @BodyParameter("encryption_key") String key,
                @BodyParameter("reserve") String reserve,
                @BodyParameter("result") int luStatus,
                @BodyParameter("sdkversion") String sdkVersion,
                @BodyParameter("country") String country,
                @BodyParameter("pid") String pid,
                @BodyParameter("sync") int sync,
                Callback<UploadResponse> callback);

}
