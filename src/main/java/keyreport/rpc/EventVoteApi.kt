/*
 * Declares an RPC call that fetches vote detail from a parameter map and returns it through a
 * callback.
 */
package keyreport.rpc

import com.didi.sdk.keyreport.unity.fromserver.EventVoteDetail
import com.didichuxing.foundation.rpc.RpcService

import java.util.HashMap

interface EventVoteApi {
    fun getVoteDetail(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<EventVoteDetail>
    )
}
