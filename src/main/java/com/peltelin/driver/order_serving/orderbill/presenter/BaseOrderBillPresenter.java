/*
 * Base presenter for the bill page: it builds an EndChargeModel from the page arguments at
 * construction, hands that model to the view when the page is created, and finishes the order when
 * requestPay2 is called. After a successful finish it either opens the trip-end screen, for an
 * order without a serial order id, or requests the final trip detail, which speaks the returned
 * text and clears the pending order. Subclasses supply updateBillView. Several methods reach the
 * view and the model without null checks, so they need the page attached and the arguments
 * present.
 */
package com.peltelin.driver.order_serving.orderbill.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.view.base.IView;
import com.didi.sdk.business.view.base.PresenterGroup;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.IOrderServingCallbacks;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.orderbill.BaseOrderBillFragment;
import com.peltelin.driver.order_serving.orderbill.model.EndChargeModel;
import com.peltelin.driver.order_serving.serving.model.NOrderEndChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderFinishResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;
import com.peltelin.driver.order_serving.serving.util.PendingOrderUtil;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.tripend.view.TripEndActivity;
import com.peltelin.driver.util.ToastUtil;
import com.peltelin.driver.util.StringUtil;

/**
 * 账单页面Presenter的基类
 */
public abstract class BaseOrderBillPresenter<V extends BaseOrderBillFragment> extends PresenterGroup<IView> {

    /**
     * Stays null when there are no arguments; getCustomerLink, getBillTotal, openTripEnd and
     * requestPay2 read it without a check and need it set.
     */
    public EndChargeModel endChargeModel;


    public BaseOrderBillPresenter(Context context, Bundle bundle) {
        super(context, bundle);
        initEndChargeModel();
    }

    /**
     * These static forwarders are what the finish callback calls; they only delegate to the
     * instance methods on the given presenter.
     */
    public static void requestTripDetail(BaseOrderBillPresenter baseOrderBillPresenter, String orderId, String travelId) {
        baseOrderBillPresenter.loadTripDetail(orderId, travelId);
    }

    public static void invokeTravelEnd(BaseOrderBillPresenter baseOrderBillPresenter, String travelId) {
        baseOrderBillPresenter.openTripEnd(travelId);
    }

    public final void loadTripDetail(String orderId, String travelId) {
        TripEndBiz tripEndBiz = new TripEndBiz();

        tripEndBiz.requestOrderFinalDetail(orderId, travelId, true, false, new NetRequestCallback<NTripDetailResponse>() {
            @Override
            public void onReceiveResponse(@Nullable String reqType, NTripDetailResponse response) {
                // A null reply is dropped without any message.
                if (response == null) {
                    return;
                }

                // Success needs both data and errno 0: then the optional play text is spoken and
                // the pending order cleared; any other reply shows errmsg as a long toast.
                if (response.data != null && response.errno == 0) {
                    if (!StringUtil.isEmpty(response.data.playTxt)) {
                        BusinessHelper.getInstance().playVoice(response.data.playTxt);
                    }
                    // Clearing happens only on success, so a failed request leaves the pending
                    // order in place.
                    PendingOrderUtil.clearPendingOrder(null);
                } else {
                    ToastUtil.showInfoLong(response.errmsg);
                }
            }

            @Override
            public void onReceiveError(@Nullable String reqType, BaseNetResponse baseNetResponse) {
                // Network failures show the server message only when an error object is supplied.
                if (baseNetResponse != null) {
                    ToastUtil.showInfoLong(baseNetResponse.errmsg);
                }
            }
        });
    }

    public String getCustomerLink() {
        // Reads through the response and its data without null checks, so both must be present.
        return endChargeModel.getEndChargeResponse().mData.customerLink;
    }

    public double getBillTotal() {
        return endChargeModel.computeBillTotal();
    }

    public abstract void updateBillView();

    /**
     * 注意 view为空时，会抛空引发crash
     */
    public V getView() {
        // The cast is unchecked for V, so each subclass relies on the group holding its own
        // fragment type.
        return (V) mView;
    }

    /**
     * 跳转到行程结束页
     */
    public final void openTripEnd(String travelId) {
        AppLogger.getInstance().info("BaseOrderBillPresenter ---onTravelEnd() go - TripEndActivity oid = " + endChargeModel.getOrderId());

        AppLogger.getInstance().debug("BaseOrderBillPresenter ---onTravelEnd() go - TripEndActivity oid = " + endChargeModel.getOrderId());
        // Starts the trip-end screen from the application instance with the model's order id,
        // which is empty when no order was found.
        TripEndActivity.start(HHDriverApplication.getInstance(), 2, endChargeModel.getOrderId(), travelId);

    }

    public void handleAction(Intent intent) {
        String action = intent.getAction();
        // Any of these three actions closes the bill page; every other action is ignored.
        if ("action_request_modify_destination".equals(action) || "action_serial_view_show".equals(action) ||
                "action_serial_received_view_show".equals(action)) {
            if (getView() != null) {
                getView().finish();
            }
        }
    }

    @Override
    public void onCreatePage(Bundle bundle) {
        AppLogger.getInstance().info(getClass().getName() + " onCreatePage");
        // The view must already be attached here, since it is used without a check.
        getView().showBill(endChargeModel);
    }

    public boolean isFragmentAdded() {
        // Reports false instead of failing when no view is held.
        if (getView() == null) {
            return false;
        }
        return getView().isAdded();
    }


    public void initEndChargeModel() {
        if (mParams == null) {
            return;
        }
        // A missing key gives null, and a null response leads to a model whose total is 0.
        NOrderEndChargeResponse response = (NOrderEndChargeResponse) mParams.getSerializable("params_end_charge_response");

        String orderId = mParams.getString("params_oid");


        endChargeModel = new EndChargeModel(response, orderId);


    }

    public void onTitleBarBackPressed() {
        AppLogger.getInstance().info(getClass().getName() + " > onTitleBarBackPressed");
        getView().finish();
    }

    /**
     * 调用结束订单接口，成功后跳转行程结束页或请求行程详情
     */
    public void requestPay2() {
        AppLogger.getInstance().info(">>>>logRequest>>>>");


        Bundle bundle = new Bundle();
        // The charge response is passed along with the finish request in this bundle under the
        // order-bill key.
        bundle.putSerializable("extra_data_order_bill_key", endChargeModel.getEndChargeResponse());

        final NOrderInfo currentOrder = endChargeModel.getOrderInfo();
        // Without an order no request is sent and none of the callbacks run.
        if (currentOrder == null) {
            return;
        }

        AppLogger.getInstance().trace("BaseOrderBillPresenter ---requestPay() finishOrder, oid = "
                + currentOrder.mOrderId + ", travelId = "
                + currentOrder.getTravelId() + ", presenter = " + System.identityHashCode(this)
                + ", activity = " + System.identityHashCode(getView().getActivity()) + ", thread = "
                + Thread.currentThread().getName());
        // The activity is read from the view here, so the page must still be attached when payment
        // is requested.
        OrderServingClient.finishOrder(getView().getActivity(), currentOrder, new IOrderServingCallbacks.ITripEndCallback() {
            @Override
            public void onOrderFinished(final NOrderFinishResponse model) {
                AppLogger.getInstance().trace("BaseOrderBillPresenter ---onTravelEnd(), oid = "
                        + currentOrder.mOrderId + ", travelId = "
                        + currentOrder.getTravelId()
                        + ", presenter = " + System.identityHashCode(BaseOrderBillPresenter.this)
                        + ", activity = " + System.identityHashCode(BaseOrderBillPresenter.this.getView() == null
                                ? null : BaseOrderBillPresenter.this.getView().getActivity())
                        + ", callback = " + System.identityHashCode(this)
                        + ", thread = " + Thread.currentThread().getName());
                if (endChargeModel == null) {
                    return;
                }

                // Success is a non-null response with data and errno 0; any other reply leaves the
                // page as it is.
                if (model != null && model.data != null && model.errno == 0) {

                    // An order without a serial order id goes straight to the trip-end screen; one
                    // with it asks for the final trip detail instead.
                    if (StringUtil.isEmpty(currentOrder.serialOid)) {
                        invokeTravelEnd(BaseOrderBillPresenter.this, currentOrder.getTravelId());
                    } else {
                        requestTripDetail(BaseOrderBillPresenter.this, currentOrder.mOrderId, currentOrder.getTravelId());
                    }

                }
            }

            @Override
            public void onTripEnded() {
                // The page may have been left before the request returned.
                if (getView() != null) {
                    getView().finish();
                }
            }

            @Override
            public void onTripEndFailed(BaseNetResponse nBaseResponse) {

            }
        }, bundle, "", "", NOrderFinishResponse.DEFAULT_SELECT_TYPE);
    }


}
