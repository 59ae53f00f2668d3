package rpc;

import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The risk gateway's request (the slider check's token apply): the fields as a form, the answer as text on the main thread. */
public interface RiskGateway extends RpcService {
    @Deserialization(StringDeserializer.class)
    void request(@BodyParameter("") Map<String, Object> body,
                 @QueryParameter("") Map<String, Object> query,
                 @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
