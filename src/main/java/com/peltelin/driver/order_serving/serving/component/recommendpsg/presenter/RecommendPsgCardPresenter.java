/*
 * Asks dRecommendCard once for the current order when it is created. Only an answer with errno 0
 * and a popup fills the view and makes the card visible through the VisibleController of
 * RecommendPsgCardComponent. Closing and not-interested both hide the card through that same
 * controller, and not-interested also sends the uninterest request first. RecommendPsgPresenter
 * uses the bar content of the same kind of answer, while this presenter uses only its popup.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.RecommendPsgCardComponent;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.net.RecommendPsgRequest;
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.IRecommendPsgCardView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * The recommended-passenger card in the serving page's card stack: shown when dRecommendCard
 * answers with a card to pop up; the driver may close it or say he is not interested.
 */
public class RecommendPsgCardPresenter extends IPresenter<IRecommendPsgCardView> {

    public final RecommendPsgCardComponent.VisibleController visibleController;
    public final RecommendPsgRequest request = new RecommendPsgRequest();

    public RecommendPsgCardPresenter(Context context, RecommendPsgCardComponent.VisibleController visibleController) {
        super(context);
        this.visibleController = visibleController;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        // With no order or an empty id no request is sent, and the card is never shown.
        if (order == null || TextUtils.isEmpty(order.mOrderId)) {
            return;
        }
        request.getRecommendCard(order.mOrderId, null, new NetRequestCallback<RecommendPsgResponse>() {
            @Override
            public void onReceiveResponse(String requestId, RecommendPsgResponse response) {
                // mView is read when the answer arrives, not when it is asked for. An answer
                // without a popup, an errno other than 0 or a null response all leave the card
                // hidden.
                if (mView == null || response == null || response.errno != 0
                        || response.data == null || response.data.popup == null) {
                    return;
                }
                // The popup is drawn before show, so the card becomes visible with its content
                // already in place.
                mView.showPopup(mContext, response.data.popup);
                visibleController.show();
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }

    /** The driver closed the card. */
    public void close() {
        visibleController.hide();
    }

    /** The driver is not interested: the server is told, and the card closes. */
    public void notInterested() {
        request.sendUninterest(null);
        visibleController.hide();
    }
}
