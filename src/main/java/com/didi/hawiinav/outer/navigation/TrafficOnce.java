/*
 * Requests real-time traffic for the current route one request at a time and hands the result to
 * the callback inherited from TrafficBase. Each start cancels any pending or running request, then
 * posts fetchRunnable on the UI handler. The runnable starts a TrafficRequestTask on the serial
 * executor, and the task calls naviModel.fetchTraffic in the background. The task holds its owner
 * only weakly, and it reports null to the callback when it was cancelled or no data came back.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.navi.outer.json.TrafficData;

import navi.NaviManager;
import route.RouteInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 请求单次实时路况
 */
public class TrafficOnce extends TrafficBase {

    public static void log(String msg){
        logInternal(msg);
    }

    private static void logInternal(String msg){
        HWLog.e("GetTraffic", "TrafficOnce-" + msg);
    }

    public TrafficOnce(NaviManager naviManager, NaviModel.TrafficModel naviModel){
        this.naviManager = naviManager;
        this.naviModel = naviModel;
        trafficIntervalTime = 60000;
    }

    /**
     * The immediate flag, time and distance are ignored; every call starts a new fetch.
     */
    @Override
    public void requestTraffic(boolean isNeedTraffic, boolean isImmediately, long time, long distance) {
        startTrafficDataTask(isNeedTraffic);
    }

    @Override
    public void startTrafficDataTask(boolean isNeedTraffic){
        logInternal("startTrafficDataTask:" + isNeedTraffic + " " + isForce);
        // Cancels first, so at most one runnable is queued and an older task cannot deliver after
        // a newer start.
        cancelTrafficDataTask();
        this.isNeedTraffic = isNeedTraffic;
        uiHandler.post(fetchRunnable);
    }

    @Override
    public void cancelTrafficDataTask() {
        if (task != null) {
            task.cancel(true);
        }
        uiHandler.removeCallbacks(fetchRunnable);
    }

    public final Runnable  fetchRunnable = new Runnable() {
        @Override
        public void run() {
            if (task != null) {
                task.cancel(true);
            }
            // Route id 0 means there is no route, and then no task is created.
            String routeId = String.valueOf(naviManager.getRouteId());
            if (!TextUtils.isEmpty(routeId) && !routeId.equals("0")) {
                // The route info map, rerouting state and force flag are captured now.
                // isNeedTraffic is instead read when the background work runs.
                task = new TrafficRequestTask(routeId, TrafficOnce.this, naviManager.getRouteInfoMap(), naviManager.isRerouting(), isForce);
                // The serial executor runs tasks one after another, so background fetches never
                // overlap.
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    };



    public static class TrafficRequestTask extends MapTask<Void, Integer, TrafficData> {

        public WeakReference<TrafficOnce> onceRef;
        public String routeId = "";
        public HashMap<Long, RouteInfo> routeInfoMap;
        public boolean isRerouting;
        public boolean isForce;

        public TrafficRequestTask(String routeId, TrafficOnce once, HashMap<Long, RouteInfo> routeInfoMap, boolean isRerouting,
                           boolean isForce){
            // A weak reference lets the owner be collected while a task is pending; each later
            // step then returns quietly.
            this.onceRef = new WeakReference<>(once);
            this.routeId = routeId;
            this.routeInfoMap = routeInfoMap;
            this.isRerouting = isRerouting;
            this.isForce = isForce;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(TrafficData trafficData) {
            super.onPostExecute(trafficData);
            TrafficOnce once = onceRef.get();
            if(once == null)
                return;
            if (once.onTrafficDataCallback == null) {
                return;
            }
            // Cancelled or empty results still reach the callback as null, so the receiver can
            // tell that the request ended.
            if (isCancelled() || trafficData == null) {
                once.onTrafficDataCallback.onTrafficData(null);
                return;
            }
            if (routeId != null) {
                log("onPostData:" + routeId);
                once.onTrafficDataCallback.onTrafficData(trafficData);
            }
        }

        @Override
        public TrafficData doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }

            // The route id is checked again in the background because the field is public and
            // could change after creation.
            if (routeId == null || routeId.equals("0")) {
                return null;
            }

            TrafficOnce once = onceRef.get();
            if(once == null)
                return null;
            return once.naviModel.fetchTraffic(TrafficFrom.TRAFFIC_FROM_ONCE, routeId, once.isNeedTraffic,
                    routeInfoMap, this.isRerouting, isForce);
        }
    }

    /**
     * Replaced on each fetch; the previous task is cancelled before its replacement starts.
     */
    public TrafficRequestTask task = null;

    public enum TrafficSource {
        TrafficSource_NONE,
        TrafficSource_Switch_Route,
        TrafficSource_Select_Route,
        TrafficSource_2DFULLBROWSER
    }

}
