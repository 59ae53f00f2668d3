/*
 * Singleton that periodically reports location state. A repeating ClickTracker-based timer calls
 * sendNotifyUpload on each tick. That call builds a CollectInfo from the current order, GPS
 * source, business status and serving status, and sends it to UploadServiceController.
 * updateBizStatus sets the interval and restarts the timer only when the interval changed or the
 * timer is not running. The constructor registers a location listener that restarts the timer once
 * more than two minutes have passed since lastUpdateTime. It also loads every registered
 * FilterListener component into a FilterOrderManager.
 */
package com.didi.sdk.business.core.locationreport;

import android.os.Bundle;

import com.didi.sdk.business.api.CarLevelManager;
import com.didi.sdk.business.api.LocationInfo2;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.locationreport.upload.UploadServiceController;
import com.didi.sdk.foundation.protobuf.GPSSource;
import com.didi.sdk.tools.utils.ClickTracker;

import registry.ComponentRegistry;
import dh.ServingManager;
import orderinfo.ServingOrderInfo;

/**
 * 采集上传GPS信息管理类
 *
 */
public final class CollectLocationInfoManager {

    public static final String TAG = "CollectLocationInfoManager -> ";

    /**
     * 默认采集/上传GPS信息时间间隔，毫秒
     */
    public static final int DEFAULT_UPLOAD_INTERVAL_MS = 3000;

    /**
     * 1000 * 60 * 2 = 120000 ms.
     */
    public static final int STALE_LOCATION_MS = 1000 * 60 * 2;

    /**
     * These codes are both inputs to updateBizStatus and results of calcServingStatus.
     */
    public static final int STATUS_ON = 9999;
    public static final int STATUS_OFF = 10000;
    public static final int STATUS_ORDER_SERVING = 1;

    /**
     * Static, and only overwritten by non-zero statuses, so a status of 0 keeps the previous
     * value.
     */
    public static int lastStatus = -1;
    public int uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
    /**
     * The interval last passed to applyUploadSchedule. It is 0 until the first call, so a first
     * call with a non-zero interval always starts a timer.
     */
    public long lastCountDownInterval = 0;

    /**
     * Starts at 0, so the first location fix restarts the timer unless initUpdateTime ran within
     * the last two minutes.
     */
    public long lastUpdateTime;
    public TimeCounter timeCounter;
    public FilterOrderI currentOrder;
    public final FilterOrderManager filterOrderManager = new FilterOrderManager();

    /**
     * A countdown whose every tick triggers an upload. startTimer creates it with a Long.MAX_VALUE
     * duration, so it keeps ticking.
     */
    public class TimeCounter extends ClickTracker {
        public TimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendNotifyUpload();
        }

        @Override
        public void onFinish() {
            // nothing
        }
    }

    public final LocationInfo2.LocationListener locationListener = new LocationInfo2.LocationListenerAdapter() {
        @Override
        public void onLocationChanged(LocationInfo2.Location location) {
            // lastUpdateTime is refreshed on restart, so a stale gap restarts the timer once.
            if (System.currentTimeMillis() - lastUpdateTime > STALE_LOCATION_MS) {
                restartUploadTimer(uploadIntervalMs);
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * INSTANCE is created when SingletonHolder is first initialized, and class initialization runs
     * the constructor once.
     */
    public static final class SingletonHolder {
        public static final CollectLocationInfoManager INSTANCE = new CollectLocationInfoManager();

        private SingletonHolder() {
            // nothing
        }

        public static CollectLocationInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static final CollectLocationInfoManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Registering the listener here means location updates can restart the timer even before
     * startUpload is called.
     */
    private CollectLocationInfoManager() {
        LocationProvider.getInstance().addLocationListener(locationListener);
        registerFilterListeners();
    }

    /**
     * 根据出车，服务中·订单，收车等业务相关信息，更新采集时间间隔
     *
     * @param status 业务状态
     */
    public void updateBizStatus(int status) {
        if (status != 0) {
            lastStatus = status;
        }
        // Every branch sets the same 3000 ms interval. STATUS_OFF changes it only when no order is
        // being served, and unknown statuses keep the previous interval.
        switch (status) {
            case STATUS_ON:
                uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
                LocationReportBusinessServiceProviderImpl.log(TAG, "根据业务状态（" + status + ": 出车状态）更新坐标流上报间隔：" + uploadIntervalMs + "毫秒");
                break;

            case STATUS_OFF:
                if (ServingManager.getInstance().getServingContext().getServingOrder() == null) {
                    uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
                    LocationReportBusinessServiceProviderImpl.log(TAG, "根据业务状态（" + status + ": 收车状态且未服务）更新坐标流上报间隔：" + uploadIntervalMs + "毫秒");
                }
                break;

            case STATUS_ORDER_SERVING:
                uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
                LocationReportBusinessServiceProviderImpl.log(TAG, "根据业务状态（" + status + ": 服务中）更新坐标流上报间隔：" + uploadIntervalMs + "毫秒");
                break;
            default:
                break;
        }
        // Runs for every status, including 0 and unknown ones, so a stopped timer is restarted.
        applyUploadSchedule(status, uploadIntervalMs);
    }

    /**
     * 更新业务相关信息，主要用于更新order
     *
     * @param order 订单
     */
    public void updateCurrentOrder(FilterOrderI order) {
        LocationReportBusinessServiceProviderImpl.log(TAG, "更新坐标流中订单信息：" + order);
        // Read by getBizStatus and buildCollectInfo on each tick, and may be null.
        currentOrder = order;
    }

    /**
     * 立即重新上报采集的信息，不论状态和业务相关信息如何变化
     */
    public void triggerInstantUpload() {
        LocationReportBusinessServiceProviderImpl.log(TAG, "触发坐标流立即上报~instantUpload，并重置上报间隔为：" + uploadIntervalMs + "毫秒");
        // Unlike applyUploadSchedule, this restarts even a running timer that has the same
        // interval.
        restartUploadTimer(uploadIntervalMs);
    }

    /**
     * 开始上报
     */
    public void startUpload() {
        // Does not touch lastCountDownInterval, so the next applyUploadSchedule compares against
        // the interval it last applied itself.
        uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
        LocationReportBusinessServiceProviderImpl.log(TAG, "开始上报坐标流~startUpload，上报间隔：" + uploadIntervalMs + "毫秒");
        startTimer(uploadIntervalMs);
    }

    /**
     * 从各个属性构建上报GPS的统一实体类
     */
    public final CollectInfo buildCollectInfo() {
        // Built fresh on each tick, so it captures the order and statuses at send time.
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.mOrder = currentOrder;
        //GPS来源
        collectInfo.gpsSource = getGpsSource();
        //订单状态
        collectInfo.bizStatus = getBizStatus();
        //司机该订单的状态
        collectInfo.state = calcServingStatus();
        collectInfo.carLevel = CarLevelManager.getInstance().getBusinessId();
        return collectInfo;
    }

    /**
     * 重启上报计时器
     *
     * @param uploadIntervalMs 新上报时间间隔
     */
    public final void restartUploadTimer(long uploadIntervalMs) {
        startTimer(uploadIntervalMs);
    }

    /**
     * 停止上报计时器
     */
    public final void stopUploadTimer() {
        // Safe to call repeatedly. Clearing the field makes the next applyUploadSchedule restart
        // the timer.
        if (timeCounter != null) {
            timeCounter.cancel();
            timeCounter = null;
        }
    }

    /**
     * Offline gives 1 even when an order is set. Online with a pending or in-progress order gives
     * 3, arrived gives 4 and cancelled gives 5. Online with no order, or an order in any other
     * state, gives 2.
     */
    public final int getBizStatus() {

        if (!OnlineStateBusinessService.getInstance().isOnline()) {
            return 1;
        }

        if (currentOrder != null) {
            if (currentOrder.isPending() || currentOrder.isInProgress()) {
                return 3;
            } else if (currentOrder.isArrived()) {
                return 4;
            } else if (currentOrder.isCancelled()) {
                return 5;
            }

        }

        return 2;
    }

    /**
     * 初始化上次上报时间。
     */
    public void initUpdateTime() {
        // Guards only a zero interval; any other value is kept.
        if (uploadIntervalMs == 0) {
            uploadIntervalMs = DEFAULT_UPLOAD_INTERVAL_MS;
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    public final void registerFilterListeners() {
        // Adds the listeners registered at the time this runs; the constructor calls it once.
        for (FilterListener listener : ComponentRegistry.getAll(FilterListener.class)) {
            filterOrderManager.addListener(listener);
        }
    }

    public FilterOrderManager getFilterOrderManager() {
        return filterOrderManager;
    }

    public void resetFinishServingStatus() {
        if (OnlineStateBusinessService.getInstance().isOnline()) {
            LocationReportBusinessServiceProviderImpl.log(TAG, "根据出收车状态（已出车）重置坐标流上报间隔~resetFinishServingStatus");
            updateBizStatus(STATUS_ON);
        } else {
            LocationReportBusinessServiceProviderImpl.log(TAG, "根据出收车状态（已收车）重置坐标流上报间隔~resetFinishServingStatus");
            updateBizStatus(STATUS_OFF);
        }
    }

    public final int getGpsSource() {
        LocationInfo2.Location location = LocationProvider.getInstance().getLocation();
        // A null location is reported as network-sourced.
        if (location != null && location.isGps()) { // GPSModel
            return GPSSource.GPSSourceFromGPSModel.getValue();
        }
        return GPSSource.GPSSourceFromNetwork.getValue();
    }

    /**
     * 开启上报GPS定时器
     *
     * @param second 上报间隔时间
     */
    public final void startTimer(long second) {
        // Cancels the old counter first, so two timers never tick together.
        if (timeCounter != null) {
            timeCounter.cancel();
        }
        // Despite the parameter name, the value is in milliseconds: callers pass uploadIntervalMs,
        // for example 3000.
        long countDownInterval = second;
        timeCounter = new TimeCounter(Long.MAX_VALUE, countDownInterval);
        timeCounter.start();
    }

    /**
     * 计算服务状态：STATUS_ON 出车且未服务；STATUS_ORDER_SERVING 服务中；STATUS_OFF 收车
     *
     * @return 服务状态
     */
    public final int calcServingStatus() {
        ServingOrderInfo info = ServingManager.getInstance().getServingContext().getServingOrder();
        boolean isOnline = OnlineStateBusinessService.getInstance().isOnline();
        if (info == null) { //非服务中
            if (isOnline) { //未服务出车了
                return STATUS_ON;
            } else {//未服务收车状态(司机收车了)
                return STATUS_OFF;
            }

        } else { // 服务中
            if (!isOnline) {//出收车状态切换中,认为此时收车
                return STATUS_OFF;
            }
        }
        // Reached only when an order is being served and the driver is online.
        return STATUS_ORDER_SERVING;
    }

    public final void applyUploadSchedule(int newStatus, long newInterval) {
        // Skips only when the interval is unchanged and the timer is live. For example, last 3000,
        // new 3000 and running means no restart, while after stopUploadTimer (timeCounter null)
        // the same 3000 restarts it.
        if ((lastCountDownInterval == newInterval)
            && timeCounter != null && timeCounter.isRunning()) {
            return;
        }

        startTimer(newInterval);

        // Recorded after starting, so the next call can compare against it.
        lastCountDownInterval = newInterval;
    }

    public void sendNotifyUpload() {
        LocationReportBusinessServiceProviderImpl.log(TAG, "触发坐标流上报~doSendNotifyUpload");
        Bundle bundle = new Bundle();
        bundle.putSerializable("param_collect_info", buildCollectInfo());
        UploadServiceController.sendAction("HH_ACTION_UPLOAD_COLLECT_INFO", bundle);
    }
}
