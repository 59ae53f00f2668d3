/*
 * Declares, through annotations on an RPC interface, the remote calls used for OCR risk checks.
 * Every call passes through BizAccessInterceptor, posts a JSON body, takes an extra map of query
 * parameters and delivers its result to a callback on the main thread. The two OCR fetches return
 * the raw response string, while the X1 rule check and the VIN analysis are parsed with Gson into
 * a DoorGodResponse carrying a typed result.
 */
package j40;

import com.didichuxing.dfbasesdk.http.BizAccessInterceptor;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.security.ocr.doorgod.model.DoorGodResponse;
import com.didichuxing.security.ocr.doorgod.model.VinAnalysisRespResult;
import com.didichuxing.security.ocr.doorgod.model.X1RuleCheckRespResult;

import java.util.Map;

import r00.ContentType;
import xz.JsonSerializer;

/**
 * The interceptor annotation sits on the interface, so it applies to all four calls rather than to
 * one.
 */
@Interception(BizAccessInterceptor.class)
public interface DoorGodService extends RpcService {

    /**
     * The whole params map is passed as the body under an empty parameter name, and the response
     * comes back as an undecoded String, so the caller must parse it.
     */
    @Path("sec/risk-gateway/common/risk_god_get_ocr_sdk_encrypt")
    @Deserialization(StringDeserializer.class)
    @Serialization(JsonSerializer.class)
    @ContentType(contentType = "application/json")
    Object getOcrEncrypt(@BodyParameter("") Map<String, Object> params, @QueryParameter("") Map<String, Object> queryMap,
                         @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Unlike the encrypted variant, this call names each body field separately (oneId, bizCode,
     * token, dataJson); dataJson is a String, so any structured data must be serialised by the
     * caller first.
     */
    @Path("sec/risk-gateway/common/risk_god_get_ocr_sdk")
    @Deserialization(StringDeserializer.class)
    @Serialization(JsonSerializer.class)
    @ContentType(contentType = "application/json")
    Object getOcr(@BodyParameter("oneId") String oneId, @BodyParameter("bizCode") int bizCode, @BodyParameter("token") String token,
                  @BodyParameter("dataJson") String dataJson, @QueryParameter("") Map<String, Object> queryMap,
                  @TargetThread(ThreadType.MAIN) RpcService.Callback<String> callback);

    /**
     * Gson deserialization means the callback receives a parsed DoorGodResponse wrapping
     * X1RuleCheckRespResult, whose fields must match the response JSON for parsing to fill them.
     */
    @Path("sec/risk-gateway/common/risk_god_x1_rule_check_sdk")
    @Deserialization(GsonDeserializer.class)
    @Serialization(JsonSerializer.class)
    @ContentType(contentType = "application/json")
    Object checkX1Rule(@BodyParameter("") Map<String, Object> params, @QueryParameter("") Map<String, Object> queryMap,
                       @TargetThread(ThreadType.MAIN) RpcService.Callback<DoorGodResponse<X1RuleCheckRespResult>> callback);

    /**
     * Same shape as checkX1Rule but on the VIN analysis path, parsing into VinAnalysisRespResult.
     */
    @Path("sec/risk-gateway/common/risk_god_vin_analysis_sdk")
    @Deserialization(GsonDeserializer.class)
    @Serialization(JsonSerializer.class)
    @ContentType(contentType = "application/json")
    Object analyzeVin(@BodyParameter("") Map<String, Object> params, @QueryParameter("") Map<String, Object> queryMap,
                      @TargetThread(ThreadType.MAIN) RpcService.Callback<DoorGodResponse<VinAnalysisRespResult>> callback);
}
