package rpc;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The eID appeal check (dd_face_eid_appeal_check_v3 and its encrypted form): the params in the
 * query, the body as a form (the params, or enReq and key where the interface encryption is on),
 * the answer as text on the main thread.
 */
public interface EidAppealRpc extends RpcService {
    @Deserialization(StringDeserializer.class)
    void upload(@QueryParameter("") Map<String, Object> params,
                @BodyParameter("") Map<String, Object> body,
                @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
