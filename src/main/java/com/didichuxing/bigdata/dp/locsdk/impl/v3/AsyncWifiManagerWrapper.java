/*
 * A singleton that answers wifi list requests on ThreadDispatcher's work thread. If the last real
 * scan finished within two minutes, it filters the cached scan results and returns them at once.
 * Otherwise it queues the callback, registers a receiver for SCAN_RESULTS_AVAILABLE_ACTION and
 * starts a scan, and scanRunnable retries the scan every 15 seconds while the receiver stays
 * registered. When results arrive, the receiver unregisters itself, records lastScanTime and gives
 * the same filtered list to every queued callback before clearing the queue. The public
 * synchronized entry points post their work to the dispatcher so that the shared list and flags
 * change on one thread.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.LocDataDef.LocWifiInfo;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.DIDIWifiManager;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell.IDIDIWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步获取手机的wifi列表，结果通过回调返回
 */
public class AsyncWifiManagerWrapper {

    /**
     * The trailing space separates the tag from the message it is prefixed to.
     */
    public static final String TAG = "AsyncWifiManagerWrapper ";
    /**
     * Interval between retried scans while a broadcast is awaited: 15 × 1000 = 15000 ms.
     */
    public static final long SCAN_DELAY_MS = 15 * 1000;

    public interface WifiListCallback {
        void onResult(@NonNull List<LocWifiInfo> wifiInfoList);
    }

    private AsyncWifiManagerWrapper() {
    }

    public static class SingletonHolder {
        public static final AsyncWifiManagerWrapper INSTANCE = new AsyncWifiManagerWrapper();

        private SingletonHolder() {
        }
    }

    public static AsyncWifiManagerWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Application context taken from the first getValidAPs call; contexts passed later are
     * ignored.
     */
    public Context context;
    public WifiReceiver wifiReceiver;
    /**
     * True only between a successful registerReceiver and the next stopReceiver.
     */
    public boolean receiverRegistered;
    public IDIDIWifiManager wifiManager;
    /**
     * Starts at 0, so the first request always fails the two-minute check and triggers a real
     * scan.
     */
    public volatile long lastScanTime = 0; // 经过真正的一次扫描后，更新扫描时间

    /**
     * Callbacks waiting for the next scan broadcast. The list allows duplicates, so a callback
     * added twice is notified twice.
     */
    public List<WifiListCallback> pendingCallbacks = new ArrayList<>();

    // 一定周期后主动尝试扫描wifi
    public Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once the receiver is unregistered; stopReceiver also removes any
            // posted copy.
            if (receiverRegistered && wifiManager != null) {
                doStartScan(wifiManager);

                ThreadDispatcher.getInstance().postRealDelayedDispatcherWork(scanRunnable, SCAN_DELAY_MS);
            }
        }
    };

    public class WifiReceiver extends BroadcastReceiver {
        private WifiReceiver() {
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The broadcast arrives on the main thread, so the work is moved onto the dispatcher
            // thread that also changes pendingCallbacks.
            ThreadDispatcher.getInstance().postRealDispatcherWork(new Runnable() {
                @Override
                public void run() {
                    if (intent == null || !intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        // 不是扫描到wifi的回调
                        return;
                    }

                    // One broadcast answers every pending request, so listening and the periodic
                    // retry end here.
                    stopReceiver();

                    lastScanTime = System.currentTimeMillis();

                    // wifiManager is already set, because the receiver is only created together
                    // with it in getValidAPsInner.
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    List<LocWifiInfo> wifiInfos = WifiManagerWrapper.getInstance().filterValidAps(scanResults, true);

                    Utils.logMessage(TAG + "onReceive SCAN_RESULTS_AVAILABLE_ACTION, notify callback:" + pendingCallbacks.size() + ", wifis:" + wifiInfos.size());

                    for (WifiListCallback callback : pendingCallbacks) {
                        callback.onResult(wifiInfos);
                    }

                    pendingCallbacks.clear();
                }
            });
        }
    }

    /**
     * Returns a status string used only for logging. It tries an active scan, then a normal scan.
     * A failure leaves any registered receiver in place, so scanRunnable keeps retrying.
     */
    public final String doStartScan(@NonNull IDIDIWifiManager wifiManager) {
        try {
            if (!wifiManager.isWifiEnabled()) {
                return ("updateWifi-wifi-not-Enabled");
            }

            // 先尝试使用主动扫描
            if (wifiManager.startScanActive()) {
                Utils.logMessage(TAG + "startScanActive ok");
                return ("startScanActive ok");

            } else if (wifiManager.startScan()) {
                Utils.logMessage(TAG + "startScan ok");
                return ("startScan ok");

            } else {
                return ("updateWifi-startScan-false");
            }

        } catch (Exception e) {
            return ("updateWifi-e:" + e.getMessage());
        }
    }

    /**
     * Starts the dispatcher if it is not running. The callback later runs on the dispatcher
     * thread, either at once from cache or after a scan broadcast.
     */
    public synchronized void getValidAPs(@NonNull final Context ctx, @NonNull final WifiListCallback callback) {
        if (!ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().start();
        }

        if (context == null)
            context = ctx.getApplicationContext();

        ThreadDispatcher.getInstance().postRealDispatcherWork(new Runnable() {

            @Override
            public void run() {
                getValidAPsInner(callback);
            }
        });
    }

    /**
     * Can be called when nothing is registered; it then only cancels the scan retry. The flag is
     * cleared before unregistering, so a failed unregister is logged and not retried.
     */
    public final void stopReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;

            try {
                context.unregisterReceiver(wifiReceiver);
                Utils.logMessage(TAG + "unregisterReceiver: " + wifiReceiver);

            } catch (Exception e) {
                Utils.logMessage(TAG + "unregisterReceiver e, " + e.getMessage());
            }
        }

        ThreadDispatcher.getInstance().removeRealDispatcherWork(scanRunnable);
    }

    /**
     * Creates the manager and receiver on first use, using the context stored by getValidAPs.
     */
    public void getValidAPsInner(@NonNull WifiListCallback callback) {
        if (wifiManager == null) {
            Utils.logMessage(TAG + "getValidAPs init mWifiManager");
            wifiManager = DIDIWifiManager.getInstance(context);
            wifiReceiver = new WifiReceiver();
        }

        Utils.logMessage(TAG + "getValidAPsInner callback:" + callback);

        // 当前有缓存则返回缓存
        if (System.currentTimeMillis() - lastScanTime <= 2 * 60 * 1000) {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            List<LocWifiInfo> wifiList = WifiManagerWrapper.getInstance().filterValidAps(scanResults, true);
            callback.onResult(wifiList);

            Utils.logMessage(TAG + "mWifiAvailableTime ok, just getScanResults and callback, wifi size:" + wifiList.size());
        } else {
            // 提前准备结果回调对象，再启动广播监听器，最后启动扫描
            pendingCallbacks.add(callback);
            // If the receiver is already registered this returns early, so concurrent requests
            // share one receiver and one retry loop, but each request still starts a scan.
            registerReceiver(context);
            Utils.logMessage(TAG + "scanResult: " + doStartScan(wifiManager));

        }
    }

    /**
     * When the dispatcher is not running, nothing is posted and the callback stays queued.
     */
    public synchronized void removeCallback(@Nullable final WifiListCallback callback) {
        if (ThreadDispatcher.getInstance().isRunning()) {
            ThreadDispatcher.getInstance().postRealDispatcherWork(new Runnable() {
                @Override
                public void run() {
                    removeCallbackInner(callback);
                }
            });
        }
    }

    // callback为null时清空全部回调
    public void removeCallbackInner(@Nullable WifiListCallback callback) {
        // A null callback clears every pending request and stops scanning.
        if (callback == null) {
            pendingCallbacks.clear();
            stopReceiver();
        } else {
            pendingCallbacks.remove(callback);
            // Removing the last waiting callback also stops listening and retrying.
            if (pendingCallbacks.isEmpty()) {
                stopReceiver();
            }
        }
    }

    public final void registerReceiver(@NonNull Context ctx) {
        if (receiverRegistered) {
            Utils.logMessage(TAG + "registerReceiver: already done");
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        try {
            ctx.registerReceiver(wifiReceiver, intentFilter);
            Utils.logMessage(TAG + "registerReceiver: " + wifiReceiver);
            receiverRegistered = true;
        } catch (Exception e) {
            // On failure the flag stays false, so the scan retry posted next returns without
            // scanning.
            Utils.logMessage(TAG + "registerReceiver e, " + e.getMessage());
        }

        // 启动定时扫描wifi机制
        ThreadDispatcher.getInstance().postRealDelayedDispatcherWork(scanRunnable, SCAN_DELAY_MS);
    }

}
