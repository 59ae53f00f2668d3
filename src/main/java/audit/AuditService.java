/*
 * Declares an RPC call that submits an audit request. Each string argument goes out as a query
 * parameter, and the Gson-deserialized UploadResponse is delivered to the callback instead of
 * being returned.
 */
package audit;

import com.didi.sdk.audiorecorder.model.UploadResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;

import rpc.ContentType;

public interface AuditService extends RpcService {

    /**
     * The sensitive_words and extra_info values are sent as plain query strings, so the caller
     * must encode any structure inside them.
     */
    @ContentType
    @Deserialization(com.didichuxing.foundation.gson.GsonDeserializer.class)
    void submitAudit(@QueryParameter("ticket") String ticket,
                     @QueryParameter("oids") String oids,
                     @QueryParameter("business_id") String businessId,
                     @QueryParameter("caller") String caller,
                     @QueryParameter("lang") String lang,
                     @QueryParameter("sensitive_words") String words,
                     @QueryParameter("extra_info") String extra,
                     Callback<UploadResponse> callback);
}
