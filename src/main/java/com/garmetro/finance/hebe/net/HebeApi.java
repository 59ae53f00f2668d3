package com.garmetro.finance.hebe.net;

import android.content.Context;

import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.HebeTask;
import com.garmetro.finance.hebe.net.response.HebeBaseResponse;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;
import com.garmetro.finance.hebe.net.response.HebePayResult;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.peltelin.driver.app.HHDriverApplication;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The monthly pay server (on the pay host): each request carries the payer's token and the order of
 * the payment that HebeTask holds; an answer with error code 0 is a success, another code a refusal.
 */
public class HebeApi {

    private static final HebeApi INSTANCE = new HebeApi();

    /** Answers to requests sent before the last cancelAll are dropped. */
    private int generation;
    private HebeService service;

    public static HebeApi getInstance() {
        return INSTANCE;
    }

    private HebeService service() {
        if (service == null) {
            Context context = HHDriverApplication.getInstance();
            service = new RpcServiceFactory(context).createService(HebeService.class,
                    HostResolver.getInstance().getPayHost());
        }
        return service;
    }

    /** Drops the answers of the requests still out for the page. */
    public void cancelAll(Object host) {
        generation++;
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new HashMap<>();
        HebePayParams payParams = HebeTask.getInstance().getParams();
        if (payParams != null) {
            params.put("token", payParams.getToken());
            params.put("order_id", payParams.getOrderId());
        }
        return params;
    }

    private <T extends HebeBaseResponse> RpcService.Callback<T> wrap(final ApiCallback<T> callback) {
        final int sent = generation;
        return new RpcService.Callback<T>() {
            @Override
            public void onSuccess(T response) {
                if (callback == null || sent != generation) {
                    return;
                }
                if (response == null) {
                    callback.onError();
                } else if (response.errorCode == 0) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(response);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null && sent == generation) {
                    callback.onError();
                }
            }
        };
    }

    /** Whether the payer can verify the password in the app (error code 0). */
    public void unifyQuery(ApiCallback<HebeUnifyResponse> callback) {
        service().unifyQuery(params(), wrap(callback));
    }

    public void verifyIdentity(String name, String idNumber, ApiCallback<HebeUnifyResponse> callback) {
        Map<String, Object> params = params();
        params.put("name", name);
        params.put("id_number", idNumber);
        service().verifyIdentity(params, wrap(callback));
    }

    /** Signs the contract that HebeTask keeps ({@code signRequest}), nobody waiting for the answer. */
    public void requestSign() {
        Map<String, Object> request = HebeTask.getInstance().signRequest;
        if (request != null) {
            sign(request, null);
        }
    }

    public void sign(Map<String, Object> request, ApiCallback<HebeBaseResponse> callback) {
        Map<String, Object> params = params();
        params.putAll(request);
        service().sign(params, wrap(callback));
    }

    /** Pays the order with the verification the payer gave (pay data: the password token or session). */
    public void requestPay(int amount, int actualAmount, String payData, HebeOrderInfo.Discount discount,
            ApiCallback<HebeBaseResponse> callback) {
        Map<String, Object> params = params();
        params.put("amount", amount);
        params.put("actual_amount", actualAmount);
        params.put("pay_data", payData);
        if (discount != null) {
            params.put("rights_id", discount.getRightsId());
        }
        service().pay(params, wrap(callback));
    }

    /** Pays the order after the verification step (32 face, 33 password) with the task's verification. */
    public void payOrder(int type, int isCredit, byte payStep, HebeOrderInfo.Discount discount,
            ApiCallback<HebeBaseResponse> callback) {
        Map<String, Object> params = params();
        params.put("type", type);
        params.put("is_credit", isCredit);
        params.put("pay_step", payStep);
        params.put("pay_data", HebeTask.getInstance().getPayData(payStep));
        if (discount != null) {
            params.put("rights_id", discount.getRightsId());
        }
        service().pay(params, wrap(callback));
    }

    public void queryPayResult(ApiCallback<HebeUnifyResponse<HebePayResult>> callback) {
        service().queryPayResult(params(), wrap(callback));
    }

    public void queryOrderInfo(ApiCallback<HebeUnifyResponse<HebeOrderInfo>> callback) {
        service().queryOrderInfo(params(), wrap(callback));
    }

    /** Whether the payer has set a pay password. */
    public void checkPwdSet(ApiCallback<HebeUnifyResponse> callback) {
        service().checkPwdSet(params(), wrap(callback));
    }
}
