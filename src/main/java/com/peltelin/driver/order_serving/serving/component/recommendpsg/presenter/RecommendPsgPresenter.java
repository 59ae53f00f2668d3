/*
 * onCreate registers for the floating-bar broadcast and then loads, and onDestroy unregisters that
 * receiver. load reads the current order from OrderCache and sends dRecommendCard. It then either
 * fills the bar with the answer's data or dismisses the bar when the answer has no usable content.
 * The broadcast path shows a one-off text on the same view for FLOATING_TEXT_SECONDS, without a
 * new request.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The recommended-passenger bar in the passenger card: asks dRecommendCard for the current order
 * and shows what it answers; a "passenger bound" push (DMC 991010, passed on as the
 * "action_recommend_psg_floating_bar_show" broadcast) shows its text for a while.
 */
public class RecommendPsgPresenter extends IPresenter<IRecommendPsgView> {

    public static final String ACTION_FLOATING_BAR_SHOW = "action_recommend_psg_floating_bar_show";
    /**
     * Handed to showMessage with the pushed text; with 3 the text stays three seconds.
     */
    public static final int FLOATING_TEXT_SECONDS = 3;

    public final RecommendPsgRequest request = new RecommendPsgRequest();

    public RecommendPsgPresenter(Context context) {
        super(context);
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while no view is attached, or that carry another action, are
            // dropped. A missing text extra reaches showMessage as null.
            if (mView == null || intent == null || !ACTION_FLOATING_BAR_SHOW.equals(intent.getAction())) {
                return;
            }
            mView.showMessage(intent.getStringExtra("param_floating_bar_show_text"), FLOATING_TEXT_SECONDS);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        // The receiver is registered before load, so a push that arrives while the request is
        // under way is still shown.
        BroadcastUtil.registerReceiver(receiver, new IntentFilter(ACTION_FLOATING_BAR_SHOW));
        load();
    }

    /**
     * Can be called again to refresh the bar for whatever order is current at that moment. With no
     * order or an empty id nothing is sent, and the bar keeps what it shows.
     */
    public final void load() {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null || TextUtils.isEmpty(order.mOrderId)) {
            return;
        }
        request.getRecommendCard(order.mOrderId, null, new NetRequestCallback<RecommendPsgResponse>() {
            @Override
            public void onReceiveResponse(String requestId, RecommendPsgResponse response) {
                if (mView == null) {
                    return;
                }
                // An errno other than 0, a missing data or an empty content all dismiss the bar,
                // so the result of an earlier load does not stay on screen. For example, an empty
                // content dismisses the bar even when a button text came with it.
                if (response == null || response.errno != 0 || response.data == null
                        || TextUtils.isEmpty(response.data.content)) {
                    mView.dismiss();
                    return;
                }
                mView.setRecommendInfo(response.data);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy keeps the receiver from getting broadcasts after
        // the presenter is gone.
        BroadcastUtil.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
