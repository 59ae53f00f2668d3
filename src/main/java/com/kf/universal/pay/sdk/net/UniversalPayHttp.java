/*
 * Keeps the payer's choices for one cashier and sends them, together with the order's fixed
 * parameters, as the form of every request. Each call builds a fresh map from params(), adds its
 * own fields and passes it to the RPC service. wrap turns the server's PayResult into onSuccess or
 * onFail and drops every answer that arrives after onDestroy. Subclasses supply only the scene
 * number.
 */
package com.kf.universal.pay.sdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.HostResolver;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.base.http.callback.PayServiceCallback;
import com.kf.universal.base.http.model.Error;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PayStatusModel;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;
import com.kf.universal.pay.sdk.method.model.PayInfo;
import com.kf.universal.pay.sdk.method.model.PayParamObject;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** The requests of one cashier to the pay server named by its params (or the host's pay host). */
public abstract class UniversalPayHttp implements IUniversalPayHttp {

    protected final Context mContext;
    protected final UniversalPayParams mParams;
    private final UniversalPayService mService;
    /**
     * A LinkedHashSet keeps ids unique and in the order added: adding 126, then 182, then 126
     * again is sent as "126,182".
     */
    private final Set<Integer> mChannelIds = new LinkedHashSet<>();
    /**
     * 0 means no method has been chosen; params() then leaves pay_channel out.
     */
    private int mPayMethod;
    private String mSubChannel;
    private String mCouponId;
    private String mGoodsId;
    private int mGoodsCartAction;
    private String mOutTradeId;
    private String mTimesCardId;
    /**
     * Read in wrap; once it is set, answers still arriving are dropped.
     */
    private boolean mDestroyed;

    protected UniversalPayHttp(Context context, UniversalPayParams params) {
        mContext = context;
        mParams = params;
        // Starts from the params' trade id; setOutTradeId replaces it only with a non-empty id.
        mOutTradeId = params.outTradeId;
        // A null or empty host falls back to the pay host that HostResolver gives.
        String host = TextUtils.isEmpty(params.host) ? HostResolver.getInstance().getPayHost() : params.host;
        mService = new RpcServiceFactory(context).createService(UniversalPayService.class, host);
    }

    /** The cashier this is (1 prepay, 2 after the trip). */
    protected abstract int getScene();

    /**
     * Builds a new map on each call, so per-call keys added by a caller never leak into later
     * requests. oid and sub_channel are added only when non-empty, while coupon, goods and times
     * card are added whenever they are non-null, so an empty string is still sent.
     */
    private Map<String, Object> params() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("out_trade_id", mOutTradeId);
        map.put("token", mParams.outToken);
        map.put("access_key_id", mParams.accessKeyId);
        map.put("source", mParams.source);
        map.put("scene", getScene());
        if (!TextUtils.isEmpty(mParams.oid)) {
            map.put("oid", mParams.oid);
        }
        if (mPayMethod != 0) {
            map.put("pay_channel", mPayMethod);
        }
        if (!TextUtils.isEmpty(mSubChannel)) {
            map.put("sub_channel", mSubChannel);
        }
        if (!mChannelIds.isEmpty()) {
            map.put("channel_ids", TextUtils.join(",", mChannelIds));
        }
        if (mCouponId != null) {
            map.put("coupon_id", mCouponId);
        }
        // goods_cart_action goes only with goods_id; on its own it is never sent.
        if (mGoodsId != null) {
            map.put("goods_id", mGoodsId);
            map.put("goods_cart_action", mGoodsCartAction);
        }
        if (mTimesCardId != null) {
            map.put("times_card_id", mTimesCardId);
        }
        return map;
    }

    /**
     * Answer mapping: a null response gives errno -1; a non-zero errno gives that errno and
     * errmsg; otherwise data, which may itself be null. A network failure gives -1 with the
     * exception's message. The service asks for the main thread for these calls.
     */
    private <T> RpcService.Callback<PayResult<T>> wrap(final PayServiceCallback<T> callback) {
        return new RpcService.Callback<PayResult<T>>() {
            @Override
            public void onSuccess(PayResult<T> response) {
                // Dropped without calling either method, so after onDestroy the caller hears
                // nothing more.
                if (mDestroyed) {
                    return;
                }
                if (response == null) {
                    callback.onFail(new Error(-1, null));
                } else if (response.errno != 0) {
                    callback.onFail(new Error(response.errno, response.errmsg));
                } else {
                    callback.onSuccess(response.data);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (!mDestroyed) {
                    callback.onFail(new Error(-1, e.getMessage()));
                }
            }
        };
    }

    @Override
    public void getPayInfo(PayServiceCallback<PayInfo> callback) {
        mService.getPayInfo(params(), wrap(callback));
    }

    @Override
    public void changePayInfo(int changeType, PayServiceCallback<PayInfo> callback) {
        // Uses the same endpoint as getPayInfo; change_type is the only difference.
        Map<String, Object> map = params();
        map.put("change_type", changeType);
        mService.getPayInfo(map, wrap(callback));
    }

    @Override
    public void prepay(String sign, PayParamObject payParam, PayServiceCallback<PrepayInfo> callback) {
        // pay_channel from payParam replaces any value set by setPayMethod, because put overwrites
        // the key. needPwd is not sent.
        Map<String, Object> map = params();
        if (sign != null) {
            map.put("sign", sign);
        }
        if (payParam != null) {
            map.put("pay_channel", payParam.channelId);
            map.put("need_sign", payParam.needSign);
        }
        mService.prepay(map, wrap(callback));
    }

    @Override
    public void getPayStatus(PayServiceCallback<PayStatusModel> callback) {
        mService.getPayStatus(params(), wrap(callback));
    }

    @Override
    public void getBillDetail(PayServiceCallback<PayBillDetail> callback) {
        mService.getBillDetail(params(), wrap(callback));
    }

    /**
     * Both values are replaced together, so passing a null subChannel clears the previous one.
     */
    @Override
    public void setPayMethod(int payMethod, String subChannel) {
        mPayMethod = payMethod;
        mSubChannel = subChannel;
    }

    @Override
    public void addChannelId(int channelId) {
        mChannelIds.add(channelId);
    }

    @Override
    public void removeChannelID(int channelId) {
        mChannelIds.remove(channelId);
    }

    @Override
    public void setCouponID(String couponID) {
        mCouponId = couponID;
    }

    @Override
    public void setGoodsID(String goodsID) {
        mGoodsId = goodsID;
    }

    @Override
    public void setGoodsCartAction(int goodsCartAction) {
        mGoodsCartAction = goodsCartAction;
    }

    @Override
    public void setOutTradeId(String outTradeId) {
        // A null or empty id is ignored, so the current trade id is kept.
        if (!TextUtils.isEmpty(outTradeId)) {
            mOutTradeId = outTradeId;
        }
    }

    @Override
    public void setTimesCardID(String timesCardID) {
        mTimesCardId = timesCardID;
    }

    @Override
    public void onDestroy() {
        // Only raises the flag; requests already sent still complete, but their answers are
        // discarded in wrap.
        mDestroyed = true;
    }
}
