package eidservice;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The eID session request (dd_face_apply_eid_sessionid_v2 and its encrypted form): the params as a
 * form, the api version in the query, the answer as text on the main thread.
 */
public interface EidOneIdService extends RpcService {
    @Deserialization(StringDeserializer.class)
    void post(@BodyParameter("") Map<String, Object> params,
              @QueryParameter("") Map<String, Object> query,
              @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
