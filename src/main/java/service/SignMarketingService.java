package service;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/** The sign marketing server: an event ("event", "location") answered with its content as JSON text. */
public interface SignMarketingService extends RpcService {

    Object request(@BodyParameter("") Map<String, Object> params,
            @TargetThread(ThreadType.MAIN) Callback<String> callback);
}
