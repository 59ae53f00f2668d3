/*
 * Declares three calls under /mapapi for reading and updating commute settings and reading the
 * airport list; each takes a map of parameters and answers through a callback run on the main
 * thread.
 */
package qf0;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.sdk.poibase.model.commute.CommuteResult;
import com.sdk.poibase.model.station.AirportList;

import java.util.Map;

/** The POI server's commute settings and airport list (the POI domain's /mapapi). */
@Path("/mapapi")
public interface CommuteRpcApi extends RpcService {

    @Path("/getcommuteinfo")
    void getCommuteInfo(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<CommuteResult> callback);

    /**
     * Answers with the same CommuteResult type as the read call, so one handler can serve both.
     */
    @Path("/updatecommuteinfo")
    void updateCommuteInfo(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<CommuteResult> callback);

    @Path("/getairport")
    void getAirport(@QueryParameter("") Map<String, Object> params, @TargetThread(ThreadType.MAIN) Callback<AirportList> callback);
}
