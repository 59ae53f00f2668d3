/*
 * Runs network positioning as a single shared manager that the caller starts, stops and asks for
 * fixes, either once or as a loop. start() prepares the cell and wifi managers, enables the locate
 * proxy on the network thread and starts the stat requester. NetworkLocTask then runs on the
 * network dispatcher: it reuses the cached fix inside the QPS window, or asks the proxy for a new
 * one. Its result goes back through the callback dispatcher. The cache, the last request time and
 * the update interval are shared by every task, and reportLocation and notifyLocation feed outside
 * fixes back into the proxy on the network thread.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Const;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.ICellManager;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.LockingProxyFactory;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

/*
 * Function: Network locate(NLP) Manager
 */
public class DIDINLPManager {
    /**
     * Token under which loop tasks are posted, so the network handler can later be asked whether a
     * loop task is still queued.
     */
    public static final int networkLocTaskToken = NetworkLocTask.class.hashCode();

    @SuppressLint("StaticFieldLeak")
    public static volatile DIDINLPManager instance = null;

    public Context context;

    public OSNLPManager osNlpManager;
    public IDIDINetworkLocateProxy networkLocateProxy;
    public DIDINLPStatRequester statRequester;
    public ICellManager cellManager;

    public WifiManagerWrapper wifiManager;

    public boolean started = false;
    public long lastRequestTime = 0;
    public LocData cachedLocData = null;

    public NetworkLocTask networkTask = null;
    public NetworkLocTask requestOnceTask = null;

    /**
     * Read by loop tasks on the network thread, hence volatile; a larger interval shrinks the
     * window in which the cached fix is reused.
     */
    public volatile long updateInterval = DIDILocationUpdateOption.IntervalMode.NORMAL.getIntervalMillis();

    /**
     * Double-checked locking on the volatile field; only the first caller's context is kept, and
     * later contexts are ignored.
     */
    public static DIDINLPManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DIDINLPManager.class) {
                if (instance == null) {
                    instance = new DIDINLPManager(context);
                }
            }
        }
        return instance;
    }

    public DIDINLPManager(Context context) {
        this.context = context;
        // Every locate request and callback in this class goes through this proxy, which is
        // wrapped by LockingProxyFactory before use.
        networkLocateProxy = LockingProxyFactory.wrap(new DIDINetworkLocateProxy(this.context));
        statRequester = new DIDINLPStatRequester(this.context);
    }

    public final synchronized boolean isRunning() {
        return started;
    }

    public final void initWifiManager() {
        if (this.context == null) {
            return;
        }
        wifiManager = WifiManagerWrapper.getInstance();
        wifiManager.init(this.context);
    }

    public void setUpdateInterval(long interval) {
        this.updateInterval = interval;
        if(wifiManager != null) wifiManager.setScanInterval(interval);
    }

    public final void releaseWifiManager() {
        if (wifiManager != null) {
            wifiManager.release();
            wifiManager = null;
        }
    }

    public DIDILocation getLocation() {
        return DIDILocation.fromLocData(cachedLocData, null);
    }

    /**
     * Picks one error code in priority order: permission or sensor (101), then no wifi or cell
     * data (103), then network (301); a null info yields null.
     */
    public final ErrInfo fillErrInfo(ErrInfo info, LocationServiceRequest request) {
        if (info == null) {
            return null;
        }

        if (!Utils.isAppPermissionAllowed(context) || !SensorMonitor.getInstance(context).isSensorAvailable()) {
            info.setErrNo(101);
            info.setErrMsg("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
            return info;
        }

        // Checked only when a request was built: no scanned wifis, a cell id of 0 and no neighbour
        // cells means nothing could be sent.
        if (request != null && request.wifis.size() == 0 && request.cell.cellid_bsid == 0 && request.cell.neighcells.size() == 0) {
            info.setErrNo(103);
            info.setErrMsg("无法获取用于定位的wifi热点或基站信息。");
            return info;
        }

        if (!NetUtils.isNetworkConnected(this.context)) {
            info.setErrNo(301);
            info.setErrMsg("网络连接错误，请检查网络。");
        } else if(info.getErrNo() == 0) {
            info.setErrNo(1000);
            info.setErrMsg("其他原因引起的定位失败。");
        }

        return info;
    }

    /**
     * Two hops: the callback thread checks the manager is still running, then the proxy is told on
     * the network thread. A fix whose provider is "gps" is reported as a network failure, any
     * other provider as a success.
     */
    public void reportLocation(final DIDILocation location) {
        if (!ThreadDispatcher.getCallbackDispatcher().isEnabled() || location == null) {
            return;
        }

        ThreadDispatcher.getCallbackDispatcher().post(new Runnable() {
            @Override
            public void run() {

                if (!isRunning()) {
                    return;
                }
                ThreadDispatcher.getNetworkDispatcher().post(new Runnable() {
                    @Override
                    public void run() {
                        if (networkLocateProxy == null) {
                            return;
                        }
                        if (TextUtils.equals("gps", location.getProvider())) {
                            networkLocateProxy.onLocationFailed(location);
                        } else {
                            networkLocateProxy.onLocationSucceeded(location);
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike the loop, this task is posted without the loop token, so it does not count as a
     * queued loop task in the queue check.
     */
    public void requestLocationOnce(final DIDINLPLocationCallback callback) {

        if (!ThreadDispatcher.getNetworkDispatcher().isEnabled() || callback == null) {
            return;
        }
        requestOnceTask = new NetworkLocTask(callback);
        ThreadDispatcher.getNetworkDispatcher().postDelayed(requestOnceTask, 5);
    }

    /**
     * Enabling the proxy is posted rather than done inline, so it runs on the network thread in
     * order with tasks already queued there; started is set last.
     */
    public synchronized void start() {
        if (!started) {
            initCellManager();
            initWifiManager();

            ThreadDispatcher.getNetworkDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    networkLocateProxy.setEnabled(true);
                }
            });

            statRequester.start();
            setStarted(true);
        }
    }

    /**
     * Releases the cell and wifi managers and stops the stat requester; a stop while not started
     * does nothing.
     */
    public synchronized void stop() {
        if (started) {
            destroyCellManager();
            releaseWifiManager();

            statRequester.stop();
            setStarted(false);
        }
    }

    /**
     * Any pending loop task is removed first, so only the newest callback is served; the
     * replacement runs after 5 ms under the loop token.
     */
    public void startLocationLoop(final DIDINLPLocationCallback callback) {
        if (!ThreadDispatcher.getNetworkDispatcher().isEnabled() || callback == null) {
            return;
        }

        if (networkTask != null) {
            ThreadDispatcher.getNetworkDispatcher().remove(networkTask);
        }

        networkTask = new NetworkLocTask(callback);
        ThreadDispatcher.getNetworkDispatcher().postDelayedWithToken(networkLocTaskToken, networkTask, 5);
    }

    public final synchronized void setStarted(boolean started) {
        this.started = started;
    }

    public final void initCellManager() {
        if (cellManager == null) {
            cellManager = CellManager.getInstance(context);
        }
    }

    public final void destroyCellManager() {
        if (cellManager != null) {
            cellManager.destroy();
            cellManager = null;
        }
    }

    public void notifyLocation(final DIDILocation location) {
        if (networkLocateProxy != null) {
            ThreadDispatcher.getNetworkDispatcher().post(new Runnable() {
                @Override
                public void run() {
                    if (networkLocateProxy != null) {
                        networkLocateProxy.onLocationChanged(location);
                    }
                }
            });
        }
    }

    /**
     * Takes a fix the strategy handed out as the loop's cached answer, so that a request within the
     * QPS window reuses it.
     */
    public void cacheLocation(DIDILocation location) {
        if (location == null) {
            return;
        }
        LocData data = new LocData();
        data.lon = location.getLongitude();
        data.lat = location.getLatitude();
        data.accuracy = location.getAccuracy();
        data.provider = location.getProvider();
        data.timestamp = location.getLocalTime();
        data.elapsedRealtime = location.getElapsedRealtime();
        cachedLocData = data;
        // The reuse window is measured from now, so a loop task within minQpsIntervalMillis minus
        // updateInterval gets this fix.
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    public void clearCachedLocData() {
        this.cachedLocData = null;
    }

    /**
     * One task serves one callback; run() works on the network thread and answers through
     * onLocation or onError on the callback thread.
     */
    public class NetworkLocTask implements Runnable {
        public DIDINLPLocationCallback callback;

        public NetworkLocTask(DIDINLPLocationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // A task queued before stop() quietly ends without calling back.
            if (!isRunning()) {
                return;
            }

            ErrInfo errInfo = new ErrInfo();

            final long now = SystemClock.elapsedRealtime();
            // The cache is reused when the time since the last request plus updateInterval stays
            // within the QPS limit. With a limit of 3000 ms and an interval of 1000 ms, a run 1500
            // ms after the last request reuses it (2500 ≤ 3000), while a run at 2500 ms goes to
            // the network (3500 > 3000).
            if(now >= lastRequestTime && now - lastRequestTime + updateInterval <= Const.minQpsIntervalMillis && cachedLocData != null) {
                final DIDILocation loc = DIDILocation.fromLocData(cachedLocData, null);
                if(loc != null && "gps".equals(loc.getProvider())) {
                    LogHelper.debug(String.format("loop[last:%s][now:%s][cache:%s]", lastRequestTime, now, loc.toString()));
                }
                onLocation(loc);
                return;
            }
            // 请求网络定位
            if (!ApolloProxy.getInstance().isGlobalInnerNlpEnabled()) {
                Handler handler = ThreadDispatcher.getNetworkDispatcher().getHandler();
                // With the inner NLP switch off and queue tuning on, another loop task already
                // waiting under the token makes this one fail fast with 306 instead of sending a
                // request.
                if (handler != null && handler.hasMessages(getNetworkLocTaskToken()) && ApolloProxy.getInstance().isInnerNlpRequestQueueOptm()) {
                    LogHelper.info("requestQueueOptmEnabled notifyLocationFail");
                    errInfo.setErrNo(306);
                    errInfo.setErrMsg("网络请求队列已满。");
                    onError(errInfo);
                    return;
                }
            }

            // Stamped before the request starts, so the QPS window also begins when the request
            // fails.
            lastRequestTime = now;
            final DIDINLPRequester locator = new DIDINLPRequester(DIDINLPManager.this.context);
            errInfo.setSource("didi");
            // The requester fills errInfo and keeps the request it built, which fillErrInfo
            // inspects on failure.
            LocData locData = networkLocateProxy.requestLocation(locator, errInfo);
            if (locData != null) {

                // The fix passes through LocNTPHelper before it becomes a DIDILocation, so the
                // callback gets the corrected values.
                LocNTPHelper.applyNtpCorrection(locData);
                DIDILocation loc = DIDILocation.fromLocData(locData, null);
                if("gps".equals(loc.getProvider())) {
                    LogHelper.debug(String.format("loop[network]:use last gps locData: %s", loc.toString()));
                }
                onLocation(loc);
            } else {
                onError(fillErrInfo(errInfo, locator.getRequest()));
            }

            // On failure locData is null, which clears the cache so the next run inside the window
            // does not reuse an older fix.
            cachedLocData = locData;
        }

        /**
         * Delivers on the callback thread and then clears callback there, so calls made after that
         * delivery find null and post nothing.
         */
        public final synchronized void onError(final ErrInfo errInfo) {
            if (callback != null) {
                ThreadDispatcher.getCallbackDispatcher().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errInfo);
                        callback = null;
                    }
                });
            }
        }

        /**
         * Same delivery path as onError: posted to the callback thread, and the callback is
         * dropped once it has run.
         */
        public final synchronized void onLocation(final DIDILocation loc) {
            if (callback != null) {
                ThreadDispatcher.getCallbackDispatcher().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLocation(loc);
                        callback = null;
                    }
                });
            }
        }
    }


    public static int getNetworkLocTaskToken() {
        return networkLocTaskToken;
    }

    /**
     * Implemented by callers of requestLocationOnce and startLocationLoop; both methods run on the
     * callback dispatcher's thread.
     */
    public interface DIDINLPLocationCallback {
        void onLocation(DIDILocation loc);

        void onError(ErrInfo errInfo);
    }
}
