/*
 * Fetches the scene card for one order and passes the data to the view, or null to clear the card.
 * The current order id is kept in a field, so replies for an order that is no longer current are
 * dropped.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.presenter;

import android.text.TextUtils;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse;
import com.peltelin.driver.order_serving.serving.component.scenecard.net.SceneCardRequest;
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView;

/**
 * The scene card of the passenger card's top area: asks dGetSceneCard for the order and hands the
 * card (or nothing) to the view.
 */
public class SceneCardPresenter {

    public final ISceneCardView view;
    public final SceneCardRequest request = new SceneCardRequest();
    public String orderId;

    public SceneCardPresenter(ISceneCardView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** Loads the card of the order; a new order id replaces the card shown. */
    public void load(String orderId) {
        // Stored before any request, so replies still in flight for the previous id fail the check
        // below. An empty id clears the card without a request.
        this.orderId = orderId;
        if (TextUtils.isEmpty(orderId)) {
            view.setSceneCardInfo(null);
            return;
        }
        request.fetchSceneCard(orderId, new NetRequestCallback<SceneCardResponse>() {
            @Override
            public void onReceiveResponse(String requestId, SceneCardResponse response) {
                // Compares the id this request was made for with the current one. For example,
                // after load("A") then load("B"), A's reply is ignored.
                if (!TextUtils.equals(orderId, SceneCardPresenter.this.orderId)) {
                    return;
                }
                // A non-zero errno or missing data clears the card, the same as a network error.
                boolean ok = response != null && response.errno == 0 && response.data != null;
                view.setSceneCardInfo(ok ? response.data : null);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                if (!TextUtils.equals(orderId, SceneCardPresenter.this.orderId)) {
                    return;
                }
                view.setSceneCardInfo(null);
            }
        });
    }

    public void refresh() {
        load(orderId);
    }
}
