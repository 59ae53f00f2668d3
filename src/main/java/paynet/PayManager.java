/*
 * Builds request parameter maps for the endpoints in PayApi, sends them through an RpcService
 * proxy, and turns each JSON reply into a typed response. init or initOnline must run first,
 * because it creates the proxy and stores the order parameters that putCommonParams copies into
 * most requests. Order data, the factory and the proxy are static fields, while the ticket and
 * context live on the single shared instance. Replies go either to a caller's ResultCallback or
 * onto EventBus under a fixed or caller-given tag. The three to*Callback adapters parse the JSON
 * with Gson and route it to onSuccess, onError or onFailure.
 */
package paynet;

import android.content.Context;
import android.text.TextUtils;

import com.didi.pay.R;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.fin.pay.pay.FinPayStore;
import com.fin.pay.pay.model.pay.FinPaySDKPayParams;
import com.fin.pay.pay.model.pay.FinPayViewParams;
import com.fin.pay.pay.net.response.FinPayBaseResponse;
import com.fin.pay.pay.net.response.FinPayCouponInfoResponse;
import com.fin.pay.pay.net.response.FinPayPayInfoResponse;
import com.fin.pay.pay.net.response.FinPayViewDisplayResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import payevent.EventBus;
import paycallback.ResultCallback;
import org.json.JSONObject;

public class PayManager {
    /**
     * Static, so it is shared by every PayManager. It is null until init and again after
     * clearPayParams, which makes putCommonParams add nothing and drops the ticket from queries.
     */
    public static FinPaySDKPayParams payParams;
    public static RpcServiceFactory rpcServiceFactory;
    /**
     * Sent as the ticket parameter. init replaces it only with a non-empty token, so an earlier
     * value survives an init without one.
     */
    public String ticket;
    /**
     * Assigned only in init, and every request method dereferences it, so calling one before init
     * throws a NullPointerException.
     */
    public static PayApi payApi;
    public static PayManager instance = new PayManager();
    /**
     * The adapters' failure path loads the network-error string through this, so init must have
     * set it before any request can fail.
     */
    public Context context;

    public static synchronized PayManager getInstance() {
        return instance;
    }

    /**
     * The base address follows payParams.isOnline. A null payParams throws at the token check,
     * after context and factory have already been replaced.
     */
    public void init(Context context, FinPaySDKPayParams payParams) {
        this.context = context;
        this.rpcServiceFactory = new RpcServiceFactory(context);
        this.payParams = payParams;
        if (!TextUtils.isEmpty(payParams.token)) {
            ticket = payParams.token;
        }
        if (payParams.isOnline){
            payApi = rpcServiceFactory.newRpcService(PayApi.class, PayConstants.HTTP_ONLINE);
        } else {
            payApi = rpcServiceFactory.newRpcService(PayApi.class, PayConstants.HTTP_OFFLINE);
        }
    }

    /**
     * Every field other than isOnline keeps its default, so putCommonParams sends a field left
     * null as the text "null".
     */
    public void initOnline(Context context) {
        FinPaySDKPayParams payParams = new FinPaySDKPayParams();
        payParams.isOnline = true;
        init(context, payParams);
    }

    /**
     * Each value is turned into a string with + "", so merchant_id 42 becomes "42" and a null
     * field becomes "null". Existing keys are overwritten, which is why the out_trade_no that
     * queryUser added earlier is replaced by the same value.
     */
    public final void putCommonParams(HashMap map) {
        if (payParams == null) {
            return;
        }
        map.put("merchant_id", payParams.merchant_id + "");
        map.put("prepay_id", payParams.prepay_id + "");
        map.put("out_trade_no", payParams.out_trade_no + "");
        map.put("noncestr", payParams.noncestr + "");
        map.put("timestamp", payParams.timestamp + "");
        map.put("device_no", payParams.device_no + "");
        map.put("sign", payParams.sign + "");
        map.put("sign_type", payParams.sign_type + "");
    }

    /**
     * 查询支付信息
     *
     * @param selectedDetail 选中的支付信息  当查询已选中的支付信息时传进来的数据
     */
    public void queryPayInfo(String selectedDetail, String payToken, ResultCallback<FinPayPayInfoResponse> callback) {
        HashMap map = new HashMap();
        // The ticket is sent only while order parameters are set. "" + ticket sends "null" if no
        // ticket was ever stored.
        if (payParams != null) {
            map.put("ticket", "" + ticket);
        }
        // selected_detail is always present, and is empty when the caller passes null or an empty
        // string.
        if (!TextUtils.isEmpty(selectedDetail)) {
            map.put("selected_detail", selectedDetail);
        } else {
            map.put("selected_detail", "");
        }
        if (!TextUtils.isEmpty(payToken)) {
            map.put("pay_token", payToken);
        }

        putCommonParams(map);

        // toCallback turns a network failure into a FinPayPayInfoResponse with error_code -1,
        // which matches this callback's type.
        payApi.queryOptimalDiscount(map, toCallback(new ResultCallback<FinPayPayInfoResponse>() {
            @Override
            public void onSuccess(FinPayPayInfoResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(FinPayPayInfoResponse response) {
                callback.onError(response);
            }

            @Override
            public void onFailure(FinPayPayInfoResponse response) {
                callback.onFailure(response);
            }
        }, FinPayPayInfoResponse.class));
    }

    /**
     * 使用event bus
     */
    public void queryPayInfoEvent(String selectedDetail, String payToken) {
        HashMap map = new HashMap();
        if (payParams != null) {
            map.put("ticket", "" + ticket);
        }
        if (!TextUtils.isEmpty(selectedDetail)) {
            map.put("selected_detail", selectedDetail);
        } else {
            map.put("selected_detail", "");
        }
        if (!TextUtils.isEmpty(payToken)) {
            map.put("pay_token", payToken);
        }

        putCommonParams(map);

        // All three outcomes go to the same tag, so a receiver must check the response's error
        // state to tell success from failure.
        payApi.queryOptimalDiscount(map, toCallback(new ResultCallback<FinPayPayInfoResponse>() {
            @Override
            public void onSuccess(FinPayPayInfoResponse response) {
                EventBus.getDefault().postEvent("didipay_event_tag_getpayinfo", response);
            }

            @Override
            public void onError(FinPayPayInfoResponse response) {
                EventBus.getDefault().postEvent("didipay_event_tag_getpayinfo", response);
            }

            @Override
            public void onFailure(FinPayPayInfoResponse response) {
                EventBus.getDefault().postEvent("didipay_event_tag_getpayinfo", response);
            }
        }, FinPayPayInfoResponse.class));
    }

    /**
     * 查询用户
     */
    public void queryUser() {
        HashMap map = new HashMap();
        if (payParams != null) {
            // putCommonParams writes this key again with the same value.
            map.put("out_trade_no", payParams.out_trade_no + "");
        }

        putCommonParams(map);

        // Success, server error and network failure are all posted to fin_pay_event_query.
        payApi.queryUser(map, toCallback(new ResultCallback<FinPayBaseResponse>() {
            @Override
            public void onSuccess(FinPayBaseResponse response) {
                EventBus.getDefault().postEvent("fin_pay_event_query", response);
            }

            @Override
            public void onError(FinPayBaseResponse response) {
                EventBus.getDefault().postEvent("fin_pay_event_query", response);
            }

            @Override
            public void onFailure(FinPayBaseResponse response) {
                EventBus.getDefault().postEvent("fin_pay_event_query", response);
            }
        }, FinPayBaseResponse.class));
    }

    /**
     * 查询可用优惠券
     */
    public void queryCouponInfo(FinPayViewParams viewParams, String selectedDetail, int pageNum, ResultCallback<FinPayBaseResponse> callback) {

        // Unlike the tagged queryAllDiscounts, this request carries only view parameters: no
        // ticket and no common order fields. Replies are parsed as FinPayCouponInfoResponse,
        // although the callback is typed FinPayBaseResponse.
        HashMap<String, Object> map = buildDiscountParams(viewParams, selectedDetail, pageNum);
        payApi.queryAllDiscounts(map, toRpcCallback(new ResultCallback<FinPayBaseResponse>() {
            @Override
            public void onSuccess(FinPayBaseResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(FinPayBaseResponse response) {
                callback.onError(response);
            }

            @Override
            public void onFailure(FinPayBaseResponse response) {
                callback.onFailure(response);
            }
        }, FinPayCouponInfoResponse.class));
    }

    /**
     * Returns an empty map when viewParams is null, skipping even page_num. Every view field is
     * sent as a string, while page_num stays an Integer. A negative pageNum leaves page_num out,
     * so 2 adds page_num 2 and -1 adds nothing.
     */
    public final HashMap<String, Object> buildDiscountParams(FinPayViewParams viewParams, String selectedDetail, int pageNum) {
        HashMap<String, Object> map = new HashMap<>();
        if (viewParams != null) {
            map.put("pay_amount", viewParams.pay_amount + "");
            map.put("discount_amount", viewParams.discount_amount + "");
            map.put("token", viewParams.token + "");
            map.put("merchant_id", viewParams.merchant_id + "");
            map.put("noncestr", viewParams.noncestr + "");
            map.put("timestamp", viewParams.timestamp + "");
            map.put("order_id", viewParams.order_id + "");
            map.put("limit_pay", viewParams.limit_pay + "");
            map.put("city_id", viewParams.city_id + "");
            map.put("product_line", viewParams.product_line + "");
            map.put("selected_detail", TextUtils.isEmpty(selectedDetail) ? "" : selectedDetail);
            map.put("device_no", viewParams.device_no + "");
            map.put("currency", viewParams.currency + "");
            map.put("trade_source", viewParams.trade_source + "");
            map.put("coupon_extra_data", viewParams.coupon_extra_data + "");
            map.put("display_id", viewParams.display_id + "");
            if (pageNum >= 0) {
                map.put("page_num", pageNum);
            }
        }
        return map;
    }

    public void queryDisplayDiscount(FinPayViewParams viewParams, String selectedDetail, ResultCallback<FinPayViewDisplayResponse> callback) {

        // Passing -1 keeps page_num out of the display request.
        HashMap<String, Object> map = buildDiscountParams(viewParams, selectedDetail, -1);
        payApi.queryDisplayDiscount(map, toDisplayCallback(new ResultCallback<FinPayViewDisplayResponse>() {
            @Override
            public void onSuccess(FinPayViewDisplayResponse response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(FinPayViewDisplayResponse response) {
                callback.onError(response);
            }

            @Override
            public void onFailure(FinPayViewDisplayResponse response) {
                callback.onFailure(response);
            }
        }, FinPayViewDisplayResponse.class));
    }

    /**
     * 查询优惠信息
     *
     * @param tag 用于消息EventBus的tag，自定义做消息接收处理
     */
    public void queryAllDiscounts(final String tag, String selectedDetail, int pageNum) {
        HashMap map = new HashMap();
        if (payParams != null) {
            map.put("ticket", "" + ticket);
        }
        if (!TextUtils.isEmpty(selectedDetail)) {
            map.put("selected_detail", selectedDetail);
        } else {
            map.put("selected_detail", "");
        }

        putCommonParams(map);

        // page_num is always sent here, even when negative, unlike in buildDiscountParams.
        map.put("page_num", pageNum);

        // Extra fields come from the view parameters held in FinPayStore. coupon_extra_data is
        // added only when non-empty, and display_id only when above zero. display_id keeps its own
        // type rather than being turned into a string.
        FinPayViewParams params = FinPayStore.getInstance().getViewParams();
        if (params != null) {
            if (!TextUtils.isEmpty(params.coupon_extra_data)) {
                map.put("coupon_extra_data", params.coupon_extra_data);
            }
            if (params.display_id > 0) {
                map.put("display_id", params.display_id);
            }
        }


        payApi.queryAllDiscounts(map, toRpcCallback(new ResultCallback<FinPayCouponInfoResponse>() {
            @Override
            public void onSuccess(FinPayCouponInfoResponse response) {
                // The caller's tag receives every outcome, so one listener sees success, server
                // error and network failure alike.
                EventBus.getDefault().postEvent(tag, response);
            }

            @Override
            public void onError(FinPayCouponInfoResponse response) {
                EventBus.getDefault().postEvent(tag, response);
            }

            @Override
            public void onFailure(FinPayCouponInfoResponse response) {
                EventBus.getDefault().postEvent(tag, response);
            }
        }, FinPayCouponInfoResponse.class));
    }

    public void prepay(String payToken, String payTypeDetail) {
        HashMap<String, Object> map = new HashMap<>();
        // pay_token and pay_type_detail are each left out, rather than sent empty, when they are
        // null or empty.
        if (!TextUtils.isEmpty(payToken)) {
            map.put("pay_token", payToken);
        }
        if (!TextUtils.isEmpty(payTypeDetail)) {
            map.put("pay_type_detail", payTypeDetail);
        }

        putCommonParams(map);

        // Every outcome is posted to fin_pay_event_prepay.
        payApi.unifiedPay(map, toCallback(new ResultCallback<FinPayBaseResponse>() {
            @Override
            public void onSuccess(FinPayBaseResponse response) {
                EventBus.getDefault().postEvent("fin_pay_event_prepay", response);
            }

            @Override
            public void onError(FinPayBaseResponse response) {
                EventBus.getDefault().postEvent("fin_pay_event_prepay", response);
            }

            @Override
            public void onFailure(FinPayBaseResponse response) {
                EventBus.getDefault().postEvent("fin_pay_event_prepay", response);
            }
        }, FinPayBaseResponse.class));

    }

    public String getPrepayId() {
        // Returns null both before init and after clearPayParams.
        return payParams == null ? null : payParams.prepay_id;
    }

    public void clearPayParams() {
        // Only the order parameters are dropped; payApi, ticket and context stay. Later requests
        // still go out, but without the common fields or the ticket.
        payParams = null;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicket() {
        // Never returns null; a missing ticket reads as an empty string.
        return this.ticket == null ? "" : this.ticket;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns the order's own extInfo map rather than a copy, so changes to it reach payParams.
     * When there is none, a new empty map is returned on each call, and writes to it are kept
     * nowhere.
     */
    public Map<String, String> getExtInfo() {
        Map<String, String> map = null;
        if (payParams != null && payParams.extInfo != null) {
            map = payParams.extInfo;
        } else {
            map = new HashMap<>();
        }
        return map;
    }


    /**
     * Gson parses the reply into responseClass, which must extend FinPayBaseResponse or the cast
     * throws. Parsing happens before the null-callback check, and isError then picks onError or
     * onSuccess. A network IOException becomes a built FinPayCouponInfoResponse with error_code -1
     * and the localized network-error text, which is passed to onFailure.
     */
    public RpcService.Callback<JSONObject> toRpcCallback(final ResultCallback callback, final Class responseClass) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                FinPayBaseResponse finPayBaseResponse = (FinPayBaseResponse) new Gson().fromJson(
                        response.toString(), responseClass);
                if (callback == null) {
                    return;
                }
                if (finPayBaseResponse.isError()) {
                    callback.onError(finPayBaseResponse);
                } else {
                    callback.onSuccess(finPayBaseResponse);
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (callback == null) {
                    return;
                }
                FinPayBaseResponse response = new FinPayCouponInfoResponse();
                response.error_code = -1;
                // context must have been set by init, or this lookup throws inside the failure
                // handler.
                response.error_msg = context.getResources().getString(R.string.fin_pay_net_error);
                callback.onFailure(response);
            }
        };
    }


    /**
     * Routes replies the same way as toRpcCallback; only the failure response differs, being a
     * FinPayPayInfoResponse.
     */
    public RpcService.Callback<JSONObject> toCallback(final ResultCallback callback, final Class responseClass) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                FinPayBaseResponse finPayBaseResponse = (FinPayBaseResponse) new Gson().fromJson(
                        response.toString(), responseClass);
                if (callback == null) {
                    return;
                }
                if (finPayBaseResponse.isError()) {
                    callback.onError(finPayBaseResponse);
                } else {
                    callback.onSuccess(finPayBaseResponse);
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (callback == null) {
                    return;
                }
                FinPayBaseResponse response = new FinPayPayInfoResponse();
                response.error_code = -1;
                response.error_msg = context.getResources().getString(R.string.fin_pay_net_error);
                callback.onFailure(response);
            }
        };
    }

    /**
     * Routes replies the same way again, but builds a FinPayViewDisplayResponse for network
     * failures so the display callback receives its own type.
     */
    public RpcService.Callback<JSONObject> toDisplayCallback(final ResultCallback callback, final Class responseClass) {
        return new RpcService.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                FinPayBaseResponse finPayBaseResponse = (FinPayBaseResponse) new Gson().fromJson(
                        response.toString(), responseClass);
                if (callback == null) {
                    return;
                }
                if (finPayBaseResponse.isError()) {
                    callback.onError(finPayBaseResponse);
                } else {
                    callback.onSuccess(finPayBaseResponse);
                }
            }

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                if (callback == null) {
                    return;
                }
                FinPayBaseResponse response = new FinPayViewDisplayResponse();
                response.error_code = -1;
                response.error_msg = context.getResources().getString(R.string.fin_pay_net_error);
                callback.onFailure(response);
            }
        };
    }
}
