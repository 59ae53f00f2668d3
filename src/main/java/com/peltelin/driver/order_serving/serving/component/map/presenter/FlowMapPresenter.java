/*
 * Drives the in-trip map for the current order. It reacts to local broadcasts about order status,
 * passenger edits and map pushes. It stops any running navigation, then hands the map router a
 * pickup, waiting or send-off contract chosen by the order stage. The router is taken from the
 * view in onCreate and shared by every handler, and each handler returns early while it is null;
 * onDestroy tears these pieces down again. The three inner contract classes answer the router's
 * callbacks with route endpoints, stopover points, voice, toasts and arrival reminders, while
 * scheduleWaitBubble posts a delayed wait-time bubble during the waiting stage.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.sdk.business.api.ToastHelper2;
import com.didi.sdk.business.api.DriverInfoProvider;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapServiceFactory;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenbefbav_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteencfcthdz_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenfmwxzjpv_2;
import com.didichuxing.map.maprouter.sdk.base.belrotec_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteengjigpuez_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenqqemtdfe_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteensegco_2;
import com.didichuxing.map.maprouter.sdk.base.hundredthirteenvmeeowib_2;
import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydeparture.ModifyDepartureHelper;
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.map.utils.ArrivalEndRemindControlApollo;
import com.peltelin.driver.order_serving.serving.component.map.utils.NaviVoicePlayUtils;
import com.peltelin.driver.order_serving.serving.component.map.view.FlowMapView;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.order_serving.serving.util.ServingPreference;
import com.peltelin.driver.util.StringUtil;

import h0.DriverInfo;
import h0.VoiceTask;

import io.WaitBubble;

import ad0.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.didi.sdk.business.api.AbTestConfig;
import w80.AppContext;

import maporder.MapOrderInfo;

/**
 * 送乘页地图内容组件，负责显示地图及导航信息（到达接乘地、预估时间、到达目的地、预估里程）。
 */
public class FlowMapPresenter extends IPresenter<FlowMapView> implements ServingConstant {

    public static final String LOG_TAG = "FlowMapPresenter -> ";

    /**
     * Taken from the view in onCreate and set to null in onDestroy; every handler checks it for
     * null before use.
     */
    public hundredthirteenqqemtdfe_2.hundredthirteenwmoimkg_2 mapRouter;
    /**
     * Set through setNaviCallback; the pickup and send-off contracts forward navigation exit and
     * finish to it only when it is non-null.
     */
    public INavCallback naviCallback;

    /**
     * Only the send-off contract is kept here, replaced on each startSendoff, so that
     * handleModifyDestinationResult can push new stopover points into its order.
     */
    public SendoffContract sendoffContract;//行程期间目的地信息

    /**
     * Created with the presenter but registered only in onCreate; onDestroy unregisters it and
     * sets the field to null.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver();
    /**
     * Created lazily for the first bubble and reused for later ones until onDestroy destroys it.
     */
    public WaitBubble waitBubble;
    /**
     * The last posted bubble task, kept so that a new schedule or onDestroy can cancel it before
     * it runs.
     */
    public Runnable waitBubbleTask;

    public FlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        // The pending bubble task is cancelled first so it cannot run against a bubble that is
        // being destroyed.
        if (waitBubbleTask != null) {
            Schedulers.removeCallbacks(waitBubbleTask);
            waitBubbleTask = null;
        }
        if (waitBubble != null) {
            waitBubble.destroy();
            waitBubble = null;
        }
        // Navigation is stopped while mapRouter is still set, because stopNavigation returns at
        // once when the router is null.
        stopNavigation();
        // Unregistering before mapRouter is cleared means no further local broadcast reaches the
        // handlers after teardown.
        if (broadcastReceiver != null) {
            broadcastReceiver.unregisterReceivers(AppContext.getContext());
            broadcastReceiver = null;
        }
        if (mView != null) {
            mView.onDestroy();
            mView = null;
        }
        mapRouter = null;
        naviCallback = null;
        mContext = null;
    }

    @Override
    public void onStart() {
        // Lifecycle calls are forwarded to the view unchanged.
        mView.onStart();
    }

    @Override
    public void onResume() {
        mView.onResume();
    }

    @Override
    public void onPause() {
        mView.onPause();
    }

    @Override
    public void onStop() {
        mView.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView.onCreate(savedInstanceState);
        // mapRouter is only available after onCreate of mView. Before this point
        // every handler sees null and returns.
        mapRouter = mView.getPresenter();

        // Receivers are registered only after mapRouter is set, so the first broadcast already
        // finds a router.
        broadcastReceiver.registerReceivers(AppContext.getContext());

        // Asks the map service factory to preload once the presenter has been created.
        MapServiceFactory.getInstance().preload();
    }

    /**
     * Listens on the in-process local broadcast bus rather than system-wide, and routes each of
     * the seven registered actions to a handler on the presenter.
     */
    public class BroadcastReceiver extends android.content.BroadcastReceiver {

        public void registerReceivers(Context context) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_order_status_changed");
            intentFilter.addAction("action_order_finish_success");
            intentFilter.addAction("action_map_push_req");
            intentFilter.addAction("action_order_serving_activity_finished");
            intentFilter.addAction("action_destination_modified_by_passenger");
            intentFilter.addAction("action_departure_modified_by_passenger");
            intentFilter.addAction("action_refresh_route_point_map");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
        }

        public void unregisterReceivers(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is dropped before anything is logged.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringUtil.isEmpty(action)) {
                return;
            }
            AppLogger.getLogger().info(LOG_TAG + "onReceive action: " + action);
            // Both the activity-finished and the order-finish-success actions go through the same
            // stop-then-refresh path.
            if ("action_order_serving_activity_finished".equals(action) || "action_order_finish_success".equals(action)) {
                handleOrderFinished();

            } else if ("action_order_status_changed".equals(action) || "action_refresh_route_point_map".equals(action)) {
                // A status change and a route point refresh both rebuild the map from the cached
                // order.
                handleOrderStatusChanged();

            } else if ("action_destination_modified_by_passenger".equals(action)) {
                //乘客端在司机接单后修改目的地进行中地图路径更新
                handleModifyDestinationResult(ModifyDestinationHelper.getResultModel(intent), false);

            } else if ("action_map_push_req".equals(action)) {
                //地图透传消息处理
                handleMapPush(intent);

            } else if ("action_departure_modified_by_passenger".equals(action)) {
                //乘客端在司机接单后修改出发地进行中地图路径更新
                handleModifyDepartureResult(ModifyDepartureHelper.parseModifyResult(intent));

            }
        }

        /**
         * When navigation is running, it is stopped first and the map is rebuilt only inside the
         * router's stop callback, so a new contract is not handed over while the old navigation is
         * active; otherwise the map is rebuilt at once.
         */
        public final void handleOrderStatusChanged() {
            if (getMapRouter() == null) {
                AppLogger.getLogger().info(LOG_TAG + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            boolean isDriverInNavMode = getMapRouter().hundredthirteenrhgysb();
            AppLogger.getLogger().info(LOG_TAG + "handleOrderStatusChanged->" + isDriverInNavMode);
            if (isDriverInNavMode) {
                //处于导航中，先停止导航。等停止后刷新地图。
                getMapRouter().hundredthirteenviqiqwg(new com.didichuxing.map.maprouter.sdk.base.hundredthirteenkgwxvmefm() {
                    @Override
                    public void hundredthirteenwmoimkg() {
                        startByStatus();
                    }
                });
            } else {
                //不处于导航状态，直接刷新地图
                startByStatus();
            }
        }

        /**
         * Acts only while navigation is running: after the router reports the stop,
         * handleOrderStatusChanged runs and checks the navigation state again before rebuilding.
         * When navigation is not running, nothing happens here.
         */
        public void handleOrderFinished() {
            if (getMapRouter() != null && getMapRouter().hundredthirteenrhgysb()) {
                getMapRouter().hundredthirteenviqiqwg(new com.didichuxing.map.maprouter.sdk.base.hundredthirteenkgwxvmefm() {
                    @Override
                    public void hundredthirteenwmoimkg() {
                        handleOrderStatusChanged();
                    }
                });
            }
        }
    }

    @NonNull
    public hundredthirteenqqemtdfe_2.hundredthirteenwmoimkg_2 getMapRouter() {
        return mapRouter;
    }

    /**
     * Passes the raw byte array from the data extra straight to the router; getByteArrayExtra
     * yields null when that extra is absent, and the null is passed on.
     */
    public void handleMapPush(Intent intent){
        if (mapRouter != null) {
            byte[] extraBytes = intent.getByteArrayExtra("data");
            mapRouter.hundredthirteenpkuiepyax(extraBytes);
        }
    }

    /**
     * Ignored when the result is missing or not accepted, or the router is null. isByDriver
     * chooses between two router calls: true sends only the new end point, false (the broadcast
     * path) wraps the point together with the result's updateType.
     */
    public void handleModifyDestinationResult(ModifyDestinationResultModel resultModel, boolean isByDriver) {
        if (resultModel == null || !resultModel.isAccept || getMapRouter() == null) {
            AppLogger.getLogger().info(LOG_TAG + "cancel handleModifyDestinationResult.(presenter or model is null)");
            return;
        }
        // Keeps the send-off contract's order in step with the new stopover list, so the next
        // pass-way point query sees it; skipped while no send-off contract exists yet.
        if (sendoffContract != null) {
            sendoffContract.setStopoverPoints(resultModel.stopoverPoints);
        }
        hundredthirteenbefbav_2 destRoutePoint = new hundredthirteenbefbav_2(new LatLng(resultModel.toLat, resultModel.toLng), resultModel.toAddress, resultModel.toPoiId);
        AppLogger.getLogger().info(LOG_TAG + "handleModifyDestinationResult: " + destRoutePoint);
        if (isByDriver) {
            getMapRouter().hundredthirteentfkejwpi(destRoutePoint);
        } else {
            getMapRouter().hundredthirteenwhktimx(new hundredthirteencfcthdz_2(destRoutePoint, resultModel.updateType));
        }
    }

    /**
     * Unlike the destination path there is no accept flag here; any parsed result that has a
     * departure is applied.
     */
    public void handleModifyDepartureResult(ModifyDepartureResultModel resultModel) {
        if (resultModel == null || resultModel.getDeparture() == null || getMapRouter() == null) {
            AppLogger.getLogger().info(LOG_TAG + "cancel handleModifyDepartureResult.(presenter or model is null)");
            return;
        }
        // A missing latitude or longitude falls back to 0.0, so a departure that only has lat 30.5
        // becomes the point (30.5, 0.0).
        double lat = 0.0;
        if (resultModel.getDeparture().getLat() != null) {
            lat = resultModel.getDeparture().getLat();
        }
        double lng = 0.0;
        if (resultModel.getDeparture().getLng() != null) {
            lng = resultModel.getDeparture().getLng();
        }
        hundredthirteenbefbav_2 departRoutePoint = new hundredthirteenbefbav_2(new LatLng(lat, lng), resultModel.getDeparture().getAddress(), resultModel.getDeparture().getPoiId());
        AppLogger.getLogger().info(LOG_TAG + "handleModifyDepartureResult: " + departRoutePoint);
        // Uses the single-argument constructor, so no update type is passed, unlike the passenger
        // destination case.
        getMapRouter().hundredthirteenwhktimx(new hundredthirteencfcthdz_2(departRoutePoint));
    }

    /**
     * Always returns null; all three contracts hand this value to the router as their nav params.
     */
    public final hundredthirteengjigpuez_2 getNavParams() {
        hundredthirteengjigpuez_2 navParams = null;
        return navParams;
    }

    /**
     * 更新地图
     */
    public final void startByStatus() {
        // Reads the order from OrderCache on each call, so the map follows the latest cached
        // state; with no cached order nothing changes.
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // The router is initialised before the stage switch, so a stage without a case below
        // leaves the router initialised but gives it no new contract.
        initMapRouter(order);
        switch (order.getStage()) {
            case 1://接送乘客
                startPickup(order);
                break;
            case 2://等待乘客
                startWaiting(order);
                break;
            case 4://送驾
                startSendoff(order);
                break;
        }
    }

    public final void startPickup(final NOrderInfo order) {
        if (getMapRouter() == null) {
            return;
        }
        // Each call builds a fresh contract bound to the given order.
        hundredthirteensegco_2 pickupMapContract = new PickupContract(order);
        getMapRouter().hundredthirteenqqemtdfe(pickupMapContract);
    }

    public final void startWaiting(NOrderInfo order) {
        if (getMapRouter() == null) {
            return;
        }

        belrotec_2 waitMapContract = new WaitContract(order);
        getMapRouter().hundredthirteenqqemtdfe(waitMapContract);

        // The wait bubble is scheduled only from the waiting stage.
        scheduleWaitBubble(order.lateControl);
    }

    /**
     * Times are turned into offsets from dArrivedTime. With currentTime 1000, dArrivedTime 880 and
     * pLateTime 1180, the elapsed wait is 120 and the late window is 300. If the serving order's
     * mStatus is 2, the bubble is posted with 120 and 300; otherwise controlTime stays -1 and
     * nothing is posted.
     */
    public final void scheduleWaitBubble(OrderLateControl info) {
        if (info == null) {
            return;
        }
        int dArrivedTime = info.currentTime - info.dArrivedTime;
        int pLateTime = info.pLateTime - info.dArrivedTime;//本次的预计超时等待时间
        int controlTime = -1;//司机等待时间
        try {
            CommonNOrderInfo commonNOrderInfo = OrderServingClient.getCurrentServingOrder();
            // A negative offset, such as a currentTime earlier than dArrivedTime, leaves
            // controlTime at -1.
            if (commonNOrderInfo != null && commonNOrderInfo.mStatus == 2 && dArrivedTime > -1 && pLateTime > -1) {
                controlTime = dArrivedTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (controlTime >= 0) {
            // Any earlier pending task is cancelled, so at most one bubble task waits in the
            // queue.
            if (waitBubbleTask != null) {
                Schedulers.removeCallbacks(waitBubbleTask);
            }
            // The values are copied into finals for the lambda, which uses the values from the
            // time of posting.
            final OrderLateControl finalInfo = info;
            final int finalControlTime = controlTime;
            final int finalPLateTime = pLateTime;
            waitBubbleTask = () -> showWaitPassengerBubble(finalInfo, finalControlTime, finalPLateTime);
            // The bubble is shown after a 1000 delay rather than at once. onDestroy
            // cancels this task on destroy.
            Schedulers.postDelayed(waitBubbleTask, 1000L);
        }
    }

    public final void showWaitPassengerBubble(OrderLateControl info, int controlTime, int pLateTime) {
        // The delayed task can run after destroy has nulled mContext or mapRouter,
        // so it does nothing in that case.
        if (mContext == null || getMapRouter() == null) {
            return;
        }
        AppLogger.getLogger().info(LOG_TAG + "showWaitPassengerBubble info , " + info.toString());
        if (waitBubble == null) {
            waitBubble = new WaitBubble(mContext, getMapRouter());
        }
        String leftText = mContext.getString(R.string.hh_main_map_bubble_wait_time);
        // The right-hand hint comes from the not-late text while currentTime is at or before
        // pLateTime and from the late text once it is past; this compares raw times, not the
        // offsets used for controlTime.
        String rightText = info.currentTime <= info.pLateTime ? info.psgNoLateText.timeHint : info.psgLateText.timeHint;
        // The elapsed wait is shown plus one, so an offset of 120 is passed as 121.
        waitBubble.show(controlTime + 1, pLateTime, leftText, rightText);
    }

    public final void startSendoff(NOrderInfo order) {
        if (getMapRouter() == null) {
            return;
        }
        // createSendoffContract stores the contract in sendoffContract before it is handed to the
        // router.
        hundredthirteenfmwxzjpv_2 sendoffMapContract = createSendoffContract(order);
        getMapRouter().hundredthirteenqqemtdfe(sendoffMapContract);
    }

    /**
     * Replaces the stored contract on every call, which also gives the new contract an unset
     * arrival-reminder flag and fresh limits.
     */
    public final SendoffContract createSendoffContract(NOrderInfo order) {
        sendoffContract = new SendoffContract(order);
        return sendoffContract;
    }


    /**
     * Asks the router to stop only when it reports navigation running, and does nothing in the
     * stop callback; any exception is logged and swallowed so that onDestroy can carry on.
     */
    public final void stopNavigation() {
        if (getMapRouter() == null) {
            return;
        }

        try {
            if (getMapRouter().hundredthirteenrhgysb()) {
                getMapRouter().hundredthirteenviqiqwg(new com.didichuxing.map.maprouter.sdk.base.hundredthirteenkgwxvmefm() {
                    @Override
                    public void hundredthirteenwmoimkg() {

                    }
                });
            }
        } catch (Exception ex) {
            AppLogger.getLogger().error(LOG_TAG + "stopNavigationOnDestroy failed", ex);
        }

    }

    /**
     * 初始化MapRouter
     */
    public void initMapRouter(@NonNull NOrderInfo order) {
        // Returns without touching the router when either argument is null.
        if (mapRouter == null || order == null) {
            AppLogger.getLogger().info(LOG_TAG + "BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }

        //1.初始化RouteRequest
        DriverInfo routeRequest = new DriverInfo();
        // traverId is sent as null. Driver id, phone and ticket come from DriverInfoProvider.
        routeRequest.traverId = null;
        routeRequest.driverId = DriverInfoProvider.getInstance().getId();
        routeRequest.driverPhoneNumber = DriverInfoProvider.getInstance().getPhone();
        routeRequest.driverTicket = DriverInfoProvider.getInstance().getTicket();
        // The router receives the driver request, then the order id, business type, order status
        // and app version name.
        mapRouter.priberix(routeRequest);
        mapRouter.hundredthirteencrelsxy(order.mOrderId);
        AppLogger.getLogger().info(LOG_TAG + "navigation biz type new " + AbTestConfig.getInstance().getBizType());
        // The business type comes from AbTestConfig and is logged just before it is set.
        mapRouter.hundredthirteengtqkhwzv(AbTestConfig.getInstance().getBizType());
        mapRouter.hundredthirteenpzlhkc(order.mStatus);
        mapRouter.hundredthirteenzpptd(HHDriverApplication.getInstance().getVersionName());
        // The extra params carry the passenger id as a string, the order id and the travel id.
        hundredthirteengjigpuez_2 params = new hundredthirteengjigpuez_2();
        params.hundredthirteencjtqtfcj(String.valueOf(order.passenger_id));
        params.hundredthirteenngqmsqts(order.mOrderId);
        params.hundredthirteenqqemtdfe(order.getTravelId());
        mapRouter.hundredthirteengwpxe(params);
        mapRouter.setHHSfcType(order.hhSfcType);
        AppLogger.getLogger().info(LOG_TAG + "BaseFlowMapPresenter->initMapRouter:" + order.mOrderId + ", " + order.mStatus);
    }

    public void setNaviCallback(INavCallback callback) {
        this.naviCallback = callback;
    }


    /**
     * Receives exit and finish from the pickup and send-off contracts; the wait contract has no
     * such callbacks.
     */
    public interface INavCallback {
        void onNavigationFinished();

        void onNavigationExited();
    }

    /**
     * Supplies route endpoints and stopovers from its order, relays pass-point arrivals as local
     * broadcasts, and raises one arrival reminder when the remaining time or distance drops under
     * the configured limits.
     */
    public class SendoffContract implements hundredthirteenfmwxzjpv_2 {

        @NonNull
        public NOrderInfo order;
        /**
         * Both limits are read once when the contract is built, so a changed setting applies only
         * to the next contract.
         */
        public final int arrivalDistanceLimit = ArrivalEndRemindControlApollo.INSTANCE.getArrivalDistanceLimit();
        public final int arrivalTimeLimit = ArrivalEndRemindControlApollo.INSTANCE.getArrivalTimeLimit();
        /**
         * Set once the reminder broadcast has gone out, so later time and distance updates for
         * this contract do not repeat it.
         */
        private boolean arrivalRemindSent;

        public SendoffContract(@NonNull NOrderInfo order) {
            this.order = order;
        }

        @Override
        @NonNull
        public hundredthirteenbefbav_2 getEndPoint() {
            // The address is logged only when present; the point is rebuilt on each call from the
            // order's current fields.
            if (order.mToAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new hundredthirteenbefbav_2(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        @NonNull
        public hundredthirteenbefbav_2 getStartPoint() {
            if (order.mFromAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new hundredthirteenbefbav_2(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public MapOrderInfo getOrderInfo() {
            return buildOrderInfo(order);
        }

        @Override
        public hundredthirteengjigpuez_2 hundredthirteenngqmsqts() {
            return getNavParams();
        }

        @Override
        public boolean hundredthirteenpkuiepyax() {
            return false;
        }

        @Override
        public void hundredthirteensuvgzn(hundredthirteenvmeeowib_2 passWayPoint) {
            // A null point is logged and dropped, and no broadcast is sent.
            if (passWayPoint == null) {
                AppLogger.getLogger().info(LOG_TAG + "arrivedPassPoint passWayPoint == null");
                return;
            }
            AppLogger.getLogger().info(LOG_TAG + "到达途经点：arrivedPassPoint -> " + (passWayPoint.pointLatLng != null ? passWayPoint.toString() : ""));
            Intent intent = new Intent("action_arrived_pass_point_40");
            // The point's pointPosition is sent under the stopover id extra.
            intent.putExtra("order_stopover_point_id", passWayPoint.pointPosition);
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
        }

        @Override
        public void hundredthirteencrelsxy(hundredthirteenvmeeowib_2 passWayPoint, boolean hasExistRemianTime) {
            if (passWayPoint == null) {
                AppLogger.getLogger().info(LOG_TAG + "arrivedPassPointFor200 passWayPoint == null");
                return;
            }
            AppLogger.getLogger().info(LOG_TAG + "途经点200米范围：arrivedPassPointFor200 -> "
                    + (passWayPoint.pointLatLng != null ? passWayPoint.toString() : "") + "， show = " + hasExistRemianTime);

            // The 200 broadcast goes out only when hasExistRemianTime is true; the false case is
            // still logged above.
            if (!hasExistRemianTime) {
                return;
            }

            Intent intent = new Intent("action_arrived_pass_point_200");
            intent.putExtra("order_stopover_point_id", passWayPoint.pointPosition);
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);

        }

        @Override
        public void hundredthirteenfhsyc(int remainTime, int totalTime) {
            // Only the remaining time is checked; totalTime is not used.
            checkArrivalTime(remainTime);
        }

        @Override
        public void hundredthirteengwpxe(int remainDistance) {
            // A delay monitor is created for each distance update and may be null, in which case
            // nothing is reported; reporting happens before the arrival check.
            EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.create(order, remainDistance);
            if (monitor != null) {
                monitor.report();
            }

            checkArrivalDistance(remainDistance);
        }

        @Override
        public void hundredthirteenrhgysb(NavSpeedInfo navSpeedInfo) {

        }

        @Override
        public void hundredthirteenkgwxvmefm(LatLng fromPoint, LatLng toPoint) {

        }

        @Override
        public String hundredthirteenjwxtmua() {
            return null;
        }

        @Override
        public List<hundredthirteenvmeeowib_2> hundredthirteenwmoimkg() {
            return buildPassWayPoints(order);
        }

        @Override
        public void hundredthirteenpcuaoppbf(VoiceTask ttsText) {
            NaviVoicePlayUtils.playNaviVoice(ttsText);
        }

        @Override
        public void hundredthirteentfkejwpi(String content) {
            ToastHelper2.getInstance().showToast(content, 2);
        }

        @Override
        public void hundredthirteenzmkrpemfe() {
            // Forwarded only when a callback has been set.
            if (naviCallback != null) {
                naviCallback.onNavigationExited();
            }
        }

        @Override
        public void hundredthirteengomzpfq() {
            if (naviCallback != null) {
                naviCallback.onNavigationFinished();
            }
        }

        public void setStopoverPoints(List<StopoverPoint> stopoverPoints) {
            // Replaces the list on this contract's order object, which buildPassWayPoints reads on
            // its next call.
            this.order.stopoverPoints = stopoverPoints;
        }

        public void checkArrivalDistance(int distance) {
            // Both bounds are strict: with a limit of 500, a distance of 300 triggers the
            // reminder, while 0 or 500 do not.
            if (distance > 0 && distance < arrivalDistanceLimit) {
                remindArrivalDestination();
            }
        }

        public void checkArrivalTime(int arriveTime) {
            // Same strict window for time: with a limit of 60, 59 triggers the reminder, while 0
            // or 60 do not.
            if (arriveTime > 0 && arriveTime < arrivalTimeLimit) {
                remindArrivalDestination();
            }
        }

        public final void remindArrivalDestination() {
            // The cached order is checked rather than the contract's, so its stage code is the
            // current one. The reminder is skipped once it was sent, when there is no order,
            // outside stage code 4, or while isBroadcastTts is set.
            NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
            if (arrivalRemindSent
                    || orderInfo == null
                    || orderInfo.getStageCode() != 4
                    || ServingPreference.getInstance().isBroadcastTts()) {
                return;
            }

            BroadcastUtil.sendBroadcast("action_arrival_destination_remind");
            // The preference is marked before the local flag is set; only the local flag stops
            // repeats within this contract.
            ServingPreference.getInstance().setArrivalDestinationRemindShown(true);
            arrivalRemindSent = true;
        }
    }

    /**
     * Supplies endpoints and pass-way points from its order and forwards voice, toasts and
     * navigation exit and finish; time, distance, speed and route-change updates are ignored.
     */
    public class PickupContract implements hundredthirteensegco_2 {

        public NOrderInfo order;

        public PickupContract(NOrderInfo order) {
            this.order = order;
        }

        @NonNull
        @Override
        public hundredthirteenbefbav_2 getEndPoint() {
            if (order != null && order.mToAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new hundredthirteenbefbav_2(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @NonNull
        @Override
        public hundredthirteenbefbav_2 getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new hundredthirteenbefbav_2(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public MapOrderInfo getOrderInfo() {
            return buildOrderInfo(order);
        }

        @Override
        public hundredthirteengjigpuez_2 hundredthirteenngqmsqts() {
            return getNavParams();
        }

        @Override
        public boolean hundredthirteenpkuiepyax() {
            return false;
        }

        @Override
        public void hundredthirteenbefbav(String s) {

        }

        @Override
        public void hundredthirteenfhsyc(int remainTime, int totalTime) {

        }

        @Override
        public void hundredthirteengwpxe(int remainDistance) {

        }

        @Override
        public void hundredthirteenrhgysb(NavSpeedInfo navSpeedInfo) {

        }

        @Override
        public void hundredthirteenkgwxvmefm(LatLng fromPoint, LatLng toPoint) {

        }

        @Override
        public String hundredthirteenjwxtmua() {
            return null;
        }

        @Override
        public List<hundredthirteenvmeeowib_2> hundredthirteenwmoimkg() {
            return buildPassWayPoints(order);
        }

        @Override
        public boolean hundredthirteenydyux() {
            return false;
        }

        @Override
        public void hundredthirteenpcuaoppbf(VoiceTask ttsText) {
            NaviVoicePlayUtils.playNaviVoice(ttsText);
        }

        @Override
        public void hundredthirteentfkejwpi(String content) {
            ToastHelper2.getInstance().showToast(content, 2);
        }

        @Override
        public void hundredthirteenzmkrpemfe() {
            if (naviCallback != null) {
                naviCallback.onNavigationExited();
            }
        }

        @Override
        public void hundredthirteengomzpfq() {
            if (naviCallback != null) {
                naviCallback.onNavigationFinished();
            }
        }
    }

    /**
     * Supplies only endpoints, order info and pass-way points; it has no voice, toast or
     * navigation callbacks.
     */
    public class WaitContract implements belrotec_2 {

        public NOrderInfo order;

        public WaitContract(NOrderInfo order) {
            this.order = order;
        }

        @NonNull
        @Override
        public hundredthirteenbefbav_2 getEndPoint() {
            if (order != null && order.mToAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }
            return new hundredthirteenbefbav_2(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @NonNull
        @Override
        public hundredthirteenbefbav_2 getStartPoint() {
            if (order != null && order.mFromAddr != null) {
                AppLogger.getLogger().info(LOG_TAG + "路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }
            return new hundredthirteenbefbav_2(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public MapOrderInfo getOrderInfo() {
            return buildOrderInfo(order);
        }

        @Override
        public boolean hundredthirteenbsjun() {
            return false;
        }

        @Override
        public String hundredthirteenjwxtmua() {
            return null;
        }

        @Override
        public hundredthirteengjigpuez_2 hundredthirteenngqmsqts() {
            return getNavParams();
        }

        @Override
        public List<hundredthirteenvmeeowib_2> hundredthirteenwmoimkg() {
            return buildPassWayPoints(order);
        }
    }

    /**
     * A null order yields an empty MapOrderInfo. A priceType of 0 is mapped to setPriceType(2);
     * any other priceType leaves the default.
     */
    public final MapOrderInfo buildOrderInfo(NOrderInfo order) {
        MapOrderInfo mapOrderInfo = new MapOrderInfo();
        if (order == null) {
            return mapOrderInfo;
        }
        if (order.priceType == 0) {
            mapOrderInfo.setPriceType(2);
        }
        return mapOrderInfo;
    }

    /**
     * Returns null rather than an empty list when there is no order, no stopovers, or no stopover
     * with status 0. The list is created at the first match, so stopovers with statuses 0, 1, 0
     * give two points in their original order.
     */
    public final List<hundredthirteenvmeeowib_2> buildPassWayPoints(NOrderInfo orderInfo) {
        List<hundredthirteenvmeeowib_2> passWayPoints = null;
        if (orderInfo != null && !CollectionUtils.isEmpty(orderInfo.stopoverPoints)) {
            for (StopoverPoint stopoverPoint : orderInfo.stopoverPoints) {
                // Null entries and entries with a non-zero status are skipped.
                if (stopoverPoint == null || stopoverPoint.status != 0) {
                    continue;
                }
                if (passWayPoints == null) {
                    passWayPoints = new ArrayList<>();
                }
                // The third argument is always an empty string, and stopId is passed last.
                passWayPoints.add(new hundredthirteenvmeeowib_2(
                        stopoverPoint.name,
                        stopoverPoint.poiId,
                        "",
                        new LatLng(stopoverPoint.lat, stopoverPoint.lng),
                        stopoverPoint.stopId
                ));
            }
        }
        return passWayPoints;
    }
}
