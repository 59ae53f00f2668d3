package com.didi.greatwall.frame.http;

import com.didi.greatwall.frame.http.data.ParamResult;
import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.List;

/**
 * The verification (GreatWall) frame's service interface on the risk gateway's common path, made
 * by the RPC library (gateway/VelsaZaRequesterProvider): getParams asks the collection's business
 * code and run id for a verification (velsaza.VelsaZa.startBrick).
 */
public interface IGreatWallRequester extends RpcService {

    @Path("dd_velsaza_get_params")
    void getParams(@BodyParameter("greatId") String greatId,
                   @BodyParameter("deps") List<String> deps,
                   @BodyParameter("version") int version,
                   @BodyParameter("bizData") String bizData,
                   @TargetThread(ThreadType.MAIN) net.RequestCallback<NewBaseResult<ParamResult>, ParamResult> callback);
}
