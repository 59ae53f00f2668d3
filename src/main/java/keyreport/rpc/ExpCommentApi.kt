/*
 * Declares two RPC calls for experience comments: one fetches the comment config and the other
 * submits a comment. Each takes a parameter map and delivers its result through a callback.
 */
package keyreport.rpc

import com.didi.sdk.keyreport.userexp.entry.ExpCommentConfig
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService

import java.util.HashMap

interface ExpCommentApi {
    fun getCommentConfig(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentConfig>
    )

    fun submitComment(
        params: HashMap<String, Any>,
        callBack: RpcService.Callback<ExpCommentResult>
    )
}
