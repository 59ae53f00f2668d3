/*
 * Declares an RPC endpoint at /pritaro/info that fetches a user's password-free information.
 */
package pritaro

import com.didichuxing.foundation.gson.GsonSerializer
import com.didichuxing.foundation.io.StringDeserializer
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Deserialization
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.QueryParameter
import com.didichuxing.foundation.rpc.annotation.Serialization
import com.didichuxing.foundation.rpc.annotation.TargetThread
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * The params map goes through a query-parameter annotation with an empty name. The reply is
 * deserialized as a plain string rather than a model, and the callback runs on the main thread.
 */
interface PritaRoService : RpcService {

    /**
     * 获取用户免密相关信息
     */
    @Path("/pritaro/info")
    @Serialization(GsonSerializer::class)
    @Deserialization(StringDeserializer::class)
    fun fetchPritaRoInfo(
        @QueryParameter("") params: Map<String, Any?>?,
        @TargetThread(ThreadType.MAIN) callback: RpcService.Callback<String>
    )
}
