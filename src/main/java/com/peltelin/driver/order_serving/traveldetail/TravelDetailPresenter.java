/*
 * Acts as the presenter for a trip-detail screen. It fetches trip info for an order id and travel
 * id through TripInfoBiz, caches the result in tripInfo and hands it to the view. Later lookups
 * (hasOrder, findOrder, hasMultipleOrders, getSerialInfo) all read that cached model. Operation
 * clicks go from onOperationClick, which may speak TTS and show a confirmation dialog, into
 * handleOperation, which dispatches on the operation's page_type. Local broadcasts about
 * cancellations, route or destination changes and serial views arrive in onBroadcastReceived and
 * either reload the detail or close the view.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.BusinessHelper;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.DialogManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.HostResolver;
import com.didi.sdk.business.api.OrderActionProvider;
import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.api.RouteOptions;
import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.ServingOmegaUtil;
import com.peltelin.driver.order_serving.api.TripInfoBiz;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;
import com.peltelin.driver.order_serving.serving.component.drunkreport.DrunkReportHelper;
import com.peltelin.driver.order_serving.serving.component.drunkreport.model.DrunkReportResult;
import com.peltelin.driver.order_serving.serving.util.CancelUtil;
import com.peltelin.driver.order_serving.serving.util.OperateUtils;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;
import com.peltelin.driver.order_serving.traveldetail.model.TripInfoModel;
import com.peltelin.driver.util.TrackEventUtil;
import com.peltelin.driver.util.SystemUtil;
import com.peltelin.driver.util.ToastUtil;

import ad0.CollectionUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import travelroute.TravelRouteDialogManager;

public class TravelDetailPresenter implements TravelDetailContract.Presenter {

    public static final String LOG_PREFIX = "TravelDetailPresenter -> ";
    /**
     * Null until the first successful load; every lookup method treats a null model as a trip with
     * no orders.
     */
    public TripInfoModel tripInfo;
    /**
     * Both ids are overwritten at the start of every loadDetail, even when that request later
     * fails, so reloadDetail always repeats the most recent request.
     */
    public String orderId;
    public String travelId;
    public DialogServiceProvider.LoadingDialog loadingDialog;
    /**
     * Holds the confirmation dialog shown by showAlertDialog, or null when DialogManager returned
     * none.
     */
    public DialogServiceProvider.Dialog dialog;
    public final TravelDetailContract.View view;

    /**
     * The presenter registers itself with the view inside the constructor, so the view receives it
     * before any field other than view is set.
     */
    public TravelDetailPresenter(TravelDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void finish() {
        dismissAll();
    }

    /**
     * Needs at least two entries in order_list: with one order it returns false, so a cancellation
     * of that order closes the page instead of reloading it.
     */
    public final boolean hasMultipleOrders() {
        if (tripInfo == null) {
            return false;
        }
        if (tripInfo.getTravelDetail() == null) {
            return false;
        }
        if (CollectionUtils.isEmpty(tripInfo.getTravelDetail().order_list)) {
            return false;
        }
        if (tripInfo.getTravelDetail().order_list.size() <= 1) {
            return false;
        }
        return true;
    }

    /**
     * Matches case-insensitively and skips null entries or entries without order_detail; an empty
     * oid or no cached trip gives false. findOrder, by contrast, uses an exact match.
     */
    public final boolean hasOrder(String oid) {
        if (TextUtil.isEmpty(oid) || tripInfo == null) {
            return false;
        }
        NTripInfoResponse.TravelDetail travelDetail = tripInfo.getTravelDetail();
        if (travelDetail == null) {
            return false;
        }
        ArrayList<NTripInfoResponse.OrderInfo> orderInfoList = travelDetail.order_list;
        if (orderInfoList == null) {
            return false;
        }
        for (NTripInfoResponse.OrderInfo orderInfo : orderInfoList) {
            if (orderInfo != null && orderInfo.order_detail != null) {
                if (oid.equalsIgnoreCase(orderInfo.order_detail.oid)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void reloadDetail() {
        this.loadDetail(orderId, travelId);
    }

    /**
     * Each dialog is dismissed and cleared only while it is showing; a reference whose dialog is
     * not showing is kept.
     */
    public final void dismissAll() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void loadDetail(final String orderId, final String travelId) {
        this.orderId = orderId;
        this.travelId = travelId;
        if (TextUtil.isEmpty(orderId)) {
            view.finish();
            return;
        }
        // Any open route dialog is closed and the loading indicator shown before the request
        // starts; both response paths dismiss the indicator first.
        TravelRouteDialogManager.dismissDialog();
        view.showLoading();
        new TripInfoBiz().getTripInfo(orderId, travelId, new NetRequestCallback<NTripInfoResponse>() {
            @Override
            public void onReceiveResponse(String reqId, NTripInfoResponse travelDetailModel) {
                view.dismissLoading();
                // A null response or a nonzero errno returns here, leaving the previous tripInfo
                // and the page as they were, with no message.
                if (travelDetailModel == null || travelDetailModel.errno != 0) {
                    return;
                }
                // If the activity is already gone, the page is closed instead of rendered, and
                // tripInfo is not replaced.
                if (view.getActivity() == null) {
                    view.showNetworkError();
                    view.finish();
                    return;
                }
                tripInfo = new TripInfoModel(travelDetailModel);
                view.showDetail(tripInfo.getResponse());
            }

            @Override
            public void onReceiveError(String reqId, BaseNetResponse rawResponse) {
                view.dismissLoading();
                view.showNetworkError();
                view.finish();
            }
        });

    }

    /**
     * buttonType is 1 for a click without confirmation and the dialog's button index when it comes
     * from showAlertDialog; only the case 20 branch uses it, passing it on as a string. Unknown
     * page types show the operation-disabled toast.
     */
    public final void handleOperation(NTripInfoResponse.Operation itemData, final String orderId, int buttonType) {

        switch (itemData.page_type) {
            case 6: {
                view.reset();
            }
            break;
            case 16: {
                // Builds a query such as "oid=<orderId>&product=<productId>" and opens it against
                // the resolved host.
                PageRouter.getInstance().openPage(view.getActivity(), HostResolver.getInstance().getHost(),
                        new RouteOptions.Params.Builder().setUrl("oid=" + orderId + "&product=" + AbTestConfig.getInstance().getProductId())
                                .setType(1).build());
                ServingOmegaUtil.trackTravelDetailShow(orderId, travelId);
            }
            break;
            case 9: {// 客服
                // Link priority: the first order's customerLink, then the app's default URL, and
                // if both are empty a customer-service call. Reads tripInfo's response directly,
                // so it relies on a detail having been loaded.
                String linkUrl = AppInfoProvider.getInstance().getAppInfo().getDefaultUrl();
                Context context = AppContextProvider.getInstance().getAppContext();
                String customerLink = tripInfo.getResponse().travel_list.order_list.isEmpty() ? null :
                        tripInfo.getResponse().travel_list.order_list.get(0).customerLink;
                if (!TextUtil.isEmpty(customerLink)) {
                    linkUrl = customerLink;
                }
                if (!TextUtil.isEmpty(linkUrl)) {
                    PageRouter.getInstance().openPage(context, linkUrl,
                            new RouteOptions.Params.Builder().setType(1).build());
                } else {
                    SystemUtil.callCustomerService(context);
                }
                NTripInfoResponse.OrderInfo orderInfo = findOrder(orderId);
                if (orderInfo != null) {
                    TrackEventUtil.trackOrderInfoImClick("order_serving_more", orderId,
                            travelId, orderInfo.getOrderStatus());
                }
            }
            break;
            case 10: {// 取消订单
                // Only orders on the cached trip are handled. The broadcast sent here carries the
                // action that onBroadcastReceived turns into cancelOrder.
                if (null == findOrder(orderId)) {
                    return;
                }
                AppLogger.getInstance().d(LOG_PREFIX + "requestCancelOrderTips " + orderId);
                sendCancelTripBroadcast(itemData, orderId);
                TrackEventUtil.trackOrderInfoCancelClick(orderId);
            }
            break;
            case 21: {
                if (null != view) view.cancelTrip(orderId);
            }
            break;
            case 20: {// 酒驾上报
                // The question id stays null when the operation has no extraInfo. A successful
                // report reloads the detail with the stored travelId.
                String drunkQuestionId = null;
                NTripInfoResponse.Operation.ExtraInfo extraInfo = itemData.extraInfo;
                if (extraInfo != null) {
                    drunkQuestionId = extraInfo.drunkReportQuestionId;
                }
                DrunkReportHelper.reportFromTripInfoPage(orderId, drunkQuestionId, String.valueOf(buttonType), new DrunkReportHelper.TripInfoPageReportCallback() {
                    @Override
                    public void onReportSucceeded(@NotNull DrunkReportResult.Data data) {
                        super.onReportSucceeded(data);
                        loadDetail(orderId, travelId);
                    }

                    @Override
                    public void onReportFailed() {
                        ToastHelper.getInstance().showErrorRes(R.string.hh_main_driver_sdk_local_err_network);
                    }
                });
            }
            break;
            default: {
                ToastHelper.getInstance().showErrorRes(R.string.hh_main_msg_operation_disable);
            }
            break;
        }
    }

    public final void sendCancelTripBroadcast(final NTripInfoResponse.Operation itemData, final String orderId) {
        // The order id travels under "params_oid" through the application-wide
        // LocalBroadcastManager, so the broadcast stays inside this process.
        Intent intent = new Intent("action_cancel_trip");
        intent.putExtra("params_oid", orderId);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(HHDriverApplication.getInstance());
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onOperationClick(@NonNull final NTripInfoResponse.Operation itemData, final String orderId) {
        // Rapid repeat clicks are dropped before any TTS or dialog.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // An operation without an alert runs at once with buttonType 1.
        if (!itemData.hasAlert()) {// 不需要二次确认
            this.handleOperation(itemData, orderId, 1);
            return;
        }

        final NTripInfoResponse.OperationAlert alert = itemData.alert;
        // The TTS is spoken for every alert type, including type 4 and unknown types that show
        // nothing else.
        BusinessHelper.getInstance().speakTts(alert.tts);

        switch (alert.type) {
            case 1:
            case 2:
            case 3:
                // The operation runs without confirmation only when showAlertDialog returns false,
                // which happens when DialogManager returns no dialog. A destroyed or
                // non-FragmentActivity host returns true, so nothing runs.
                if (!showAlertDialog(itemData, orderId, alert)) {
                    this.handleOperation(itemData, orderId, 1);
                }
                break;
            // Type 4 does nothing beyond the TTS.
            case 4:
                break;
            default: {
                // 兜底方案，上面分支case出后端吐出的数值，确保没有出服务端自定义值，需要兜底一个toast本地文案
                if (!TextUtil.isEmpty(alert.msg)) {
                    ToastHelper.getInstance().showError(alert.msg);
                } else {
                    ToastHelper.getInstance().showErrorRes(R.string.hh_main_msg_operation_disable);
                }
            }
            break;
        }
    }

    public void cancelOrder(String oid) {
        // An empty oid shows the cannot-cancel message instead of starting the cancel check.
        if (!TextUtil.isEmpty(oid)) {
            CancelUtil.checkCancel(view.getActivity(), oid);
        } else {
            ToastUtil.showInfoRes(R.string.hh_main_disable_cancel_order);
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getAction()) {
            case "action_order_cancel_by_passenger":
            case "action_order_canceled_by_driver": {
                String oid = intent.getStringExtra("params_oid");
                // Example: a trip with orders A and B where A is cancelled reloads to show B; a
                // trip with only A goes to finishIfSameOrder and closes.
                if (hasOrder(oid) && hasMultipleOrders()) {
                    reloadDetail();
                } else {
                    finishIfSameOrder(oid);
                }
            }
            break;
            case "action_order_change_route": {
                reloadDetail();
            }
            break;
            case "action_cancel_trip": {
                String oid = intent.getStringExtra("params_oid");
                cancelOrder(oid);
            }
            break;
            case "action_request_modify_destination": {
                // A destination-change request for an order on this trip closes the page.
                RequestModifyDestinationModel dataModel = (RequestModifyDestinationModel) intent.getSerializableExtra("dataModel");
                if (dataModel != null) {
                    finishIfSameOrder(dataModel.oid);
                }
            }
            break;

            case "action_serial_view_show":
            // When either serial view is shown, this page closes regardless of order.
            case "action_serial_received_view_show": {
                if (null != view) {
                    view.finish();
                }
            }
            break;
        }
    }

    @Override
    public NTripInfoResponse.SerialInfo getSerialInfo() {
        // Returns null when no trip or travel detail has been loaded.
        if (tripInfo != null && tripInfo.getTravelDetail() != null) {
            return tripInfo.getTravelDetail().serial_info;
        } else {
            return null;
        }
    }

    @Override
    public void onPageExit() {
        // Ending the off state is skipped on a fast click, but the nav-card end event is always
        // tracked.
        if (!ClickUtils.isFastClick()) {
            OnlineStateBusinessService.getInstance().endOff(
                    OnlineStateBusinessServiceProvider.EndOffParams.create());
        }
        ServingOmegaUtil.trackNavCardEnd();
    }

    @Override
    public void trackPageView() {
        ServingOmegaUtil.trackTravelDetailShow(orderId, travelId);
    }

    @Override
    public void onDestroy() {
        // Releases the shared OrderActionProvider when the page is destroyed.
        OrderActionProvider.getInstance().release();
    }

    /**
     * With no cached trip, hasOrder returns false and the page stays open.
     */
    public final void finishIfSameOrder(String oid) {
        AppLogger.getInstance().d("FragmentHolderBackStackImmediate = " + "========  received");
        if (hasOrder(oid)) {
            if (view != null) {
                AppLogger.getInstance().d("FragmentHolderBackStackImmediate = " + "========  finish");
                view.finish();
            }
        }
    }

    /**
     * Returns true when the operation should not run directly. That covers a shown dialog and also
     * a destroyed or non-FragmentActivity host where nothing is shown. It returns false only when
     * DialogManager yields no dialog. A server-supplied hook_info is used as given; otherwise a
     * two-button dialog is built with cancel first and submit second.
     */
    public final boolean showAlertDialog(final NTripInfoResponse.Operation itemData,
                                    final String orderId, final NTripInfoResponse.OperationAlert alert) {
        Activity activity = view.getActivity();
        if (ActivityUtils.isDestroyed(activity)) {
            return true;
        }
        if (!(activity instanceof FragmentActivity)) {
            return true;
        }
        DialogServiceProvider.DialogInfo dialogInfo = alert.hook_info;
        if (dialogInfo == null) {
            dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                    .setMessage(alert.msg)//内容
                    .setStyle(1)
                    .setMode(1)
                    .setLayout(1)
                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .setPrimary(false)
                            .setText(alert.btn_cancel)
                            .setStyle(2)
                            .build())
                    .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                            .setPrimary(true)
                            .setText(alert.btn_submit)
                            .setStyle(1)
                            .setActionType(TextUtil.isEmpty(alert.submit_url) ? 0 : -1)
                            .build())
                    .build();
        }

        // For page type 20, both buttons go to handleOperation with their index, and the index
        // selects the ok or cancel tracking. For other types, only index 1 acts: it opens
        // submit_url when its action type is -1 and otherwise runs the operation.
        DialogServiceProvider.Callback btnClickCallback = new DialogServiceProvider.Callback() {
            @Override
            public void onButtonClick(int buttonIndex, int actionType, String actionLink) {
                // 酒驾上报：两个按钮都交给操作处理
                if(itemData.page_type == 20){
                    handleOperation(itemData,orderId,buttonIndex);
                    if(buttonIndex == 1){
                        ServingOmegaUtil.Companion.trackDrunkCardOk(orderId);
                    }else {
                        ServingOmegaUtil.Companion.trackDrunkCardCancel(orderId);
                    }
                    return;
                }
                if (buttonIndex == 1) {
                    if (actionType == -1) {
                        PageRouter.getInstance().openPage(AppContextProvider.getInstance().getAppContext(), alert.submit_url,
                                new RouteOptions.Params.Builder().setType(1).build());
                    } else {
                        handleOperation(itemData, orderId, buttonIndex);
                    }
                }
            }
        };
        // Stored so dismissAll can close the dialog when the page finishes.
        dialog = DialogManager.getInstance().show(activity, dialogInfo, btnClickCallback);
        if(itemData.page_type == 20){
            ServingOmegaUtil.Companion.trackDrunkCardShow(orderId);
        }
        return dialog != null;
    }

    /**
     * Exact, case-sensitive match that returns the first order whose order_detail.oid equals oid,
     * or null when nothing matches or no trip is cached.
     */
    public final NTripInfoResponse.OrderInfo findOrder(String oid) {
        if (tripInfo == null) {
            return null;
        }
        NTripInfoResponse.TravelDetail travelDetail = tripInfo.getTravelDetail();
        if (travelDetail == null) {
            return null;
        }
        for (NTripInfoResponse.OrderInfo orderInfo : travelDetail.order_list) {
            if (orderInfo.order_detail != null) {
                if (TextUtils.equals(oid, orderInfo.order_detail.oid)) {
                    return orderInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void onOrderOperate(String orderId) {
        // Requests a virtual phone number for the given order from the view's activity.
        OperateUtils.getInstance().requestVirtualPhone(view.getActivity(), orderId);
    }

    @Override
    public void onOrderClicked(NTripInfoResponse.OrderInfo orderInfo) {
        // Delegates to the shared OrderActionProvider, the same instance released in onDestroy.
        OrderActionProvider.getInstance().showOrderDetail(view.getActivity(), orderInfo);
    }
}
