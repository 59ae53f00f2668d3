package guiderpc;

import com.didichuxing.foundation.io.JsonSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The eID guide's request (dd_eid_guide_v2): the guide params as a JSON body, the answer as text,
 * on the main thread.
 */
public interface NfcGuideService extends RpcService {
    @Serialization(JsonSerializer.class)
    @Deserialization(StringDeserializer.class)
    void sendJson(@BodyParameter("") Map<String, Object> params,
                  @QueryParameter("") Map<String, Object> query,
                  @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
