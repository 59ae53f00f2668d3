/*
 * Declares the five remote payment endpoints that PayManager calls through an RpcService proxy
 * built with RpcServiceFactory.newRpcService. Each method maps to a relative path under the base
 * address PayManager picks. All five share one shape: request parameters go in as a HashMap bound
 * with @QueryParameter(""), and the reply comes back later as a JSONObject to a Callback. Each
 * applies the same serialization, deserialization and interception annotations, and each callback
 * carries @TargetThread(ThreadType.MAIN).
 */
package paynet;

import com.didichuxing.foundation.io.hundredthirteenpkuiepyax_2;
import com.didichuxing.foundation.io.hundredthirteenydyux_2;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.fin.pay.pay.net.FinPayHeadersInterception;

import java.util.HashMap;

import netannotation.RpcCall;
import org.json.JSONObject;

public interface PayApi extends RpcService{
    /**
     * PayManager.queryUser sends out_trade_no plus the common order fields here, and the reply is
     * posted under fin_pay_event_query.
     */
    @Serialization(hundredthirteenydyux_2.class)
    @Deserialization(hundredthirteenpkuiepyax_2.class)
    @Path("user/query")
    @Interception(FinPayHeadersInterception.class)
    @RpcCall
    void queryUser(@QueryParameter("") HashMap<String, Object> param, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
    /**
     * Both queryPayInfo and queryPayInfoEvent use this path with the same map; only the way the
     * reply is delivered differs.
     */
    @Serialization(hundredthirteenydyux_2.class)
    @Deserialization(hundredthirteenpkuiepyax_2.class)
    @Path("user/query_optimal_discount")
    @Interception(FinPayHeadersInterception.class)
    @RpcCall
    void queryOptimalDiscount(@QueryParameter("") HashMap<String, Object> param, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);

    /**
     * Reached only through PayManager.queryDisplayDiscount, whose map comes from
     * buildDiscountParams without page_num.
     */
    @Serialization(hundredthirteenydyux_2.class)
    @Deserialization(hundredthirteenpkuiepyax_2.class)
    @Path("user/query_display_discount")
    @Interception(FinPayHeadersInterception.class)
    @RpcCall
    void queryDisplayDiscount(@QueryParameter("") HashMap<String, Object> param, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
    /**
     * Two PayManager callers share this path: queryCouponInfo with view-parameter maps, and the
     * tagged queryAllDiscounts with ticket and common order fields.
     */
    @Serialization(hundredthirteenydyux_2.class)
    @Deserialization(hundredthirteenpkuiepyax_2.class)
    @Path("user/query_all_discounts")
    @Interception(FinPayHeadersInterception.class)
    @RpcCall
    void queryAllDiscounts(@QueryParameter("") HashMap<String, Object> param, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
    /**
     * Called by PayManager.prepay, which posts every outcome to fin_pay_event_prepay.
     */
    @Serialization(hundredthirteenydyux_2.class)
    @Deserialization(hundredthirteenpkuiepyax_2.class)
    @Path("user/unifiedpay")
    @Interception(FinPayHeadersInterception.class)
    @RpcCall
    void unifiedPay(@QueryParameter("") HashMap<String, Object> param, @TargetThread(ThreadType.MAIN) Callback<JSONObject> callback);
}
