package appeal;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

import xz.Multipart;

/**
 * The appeal's multipart uploads (the eID record, dd_eid_record_v2): the params as parts, the
 * answer as text on the main thread; the secure form allows 30 s each way.
 */
public interface AppealRpcService extends RpcService {
    @Serialization(Multipart.class)
    @Deserialization(StringDeserializer.class)
    void uploadMultipart(@BodyParameter("") Map<String, Object> params,
                         @QueryParameter("") Map<String, Object> query,
                         @TargetThread(ThreadType.MAIN) Callback<String> callback);

    @Serialization(Multipart.class)
    @Deserialization(StringDeserializer.class)
    @Timeout(connectTimeout = 30 * 1000, readTimeout = 30 * 1000, writeTimeout = 30 * 1000)
    void uploadMultipartSecure(@BodyParameter("") Map<String, Object> params,
                               @QueryParameter("") Map<String, Object> query,
                               @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
