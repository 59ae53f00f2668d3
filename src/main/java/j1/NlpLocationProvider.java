/*
 * Keeps one shared provider that, once started on a handler, keeps feeding the last known location
 * into a configured location source and turns the network locations it returns into callbacks.
 * configure registers nlpCallback with the source. Its results are posted onto the handler, reset
 * the retry count, restart the request loop if needed and pass through selectLocation to the
 * LocationCallback. start and startRequest schedule RequestTask only when a handler is already
 * set, so setHandler must come before start. Repeated status-0 errors pause the loop and schedule
 * one delayed reportTask.
 */
package j1;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.data_structure.NetLocation;
import com.didi.flp.utils.FlpLogUtils;

import f1.NetLocationRequester;
import i1.CoordinateUtils;
import i1.LocationThrottle;
import k1.GpsQualityEstimator;

import java.util.List;

/**
 * 基站(NLP)位置提供者
 */
public class NlpLocationProvider extends NetLocationRequester {
    /**
     * Decides for each chosen location whether selectLocation drops it; reset in stop().
     */
    public LocationThrottle locationThrottle;
    //是否开始
    public volatile boolean started;
    public volatile Handler handler;
    public LocationCallback callback;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed object.
     */
    public static volatile NlpLocationProvider instance;
    /**
     * Milliseconds between RequestTask runs: 20000 by default, changed through setPostInterval.
     */
    public long postInterval;
    /**
     * Only ever replaced by a non-null value, so it holds the last position given to
     * setLastLocation.
     */
    public Location lastLocation = null;
    public LocationSource nlpModel;
    /**
     * Counts consecutive status-0 errors in nlpCallback; cleared on any result and in stop().
     */
    public int retryCount = 0;

    /**
     * wifi重试延迟时间
     */
    public static final long wifiRetryDelayMs = 10 * 60 * 1000;

    public interface LocationCallback {
        /**
         * 位置回调
         */
        void onLocation(NetLocation nlpLocation);
    }

    /**
     * 获取单例
     */
    public static NlpLocationProvider getInstance() {
        if (instance == null) {
            //双重锁定
            synchronized (NlpLocationProvider.class) {
                if (instance == null) {
                    instance = new NlpLocationProvider();
                }
            }
        }
        return instance;
    }

    public NlpLocationProvider() {
        this.started = false;
        this.postInterval = 20000L;
        this.requesting = false;
        locationThrottle = new LocationThrottle();
    }

    /**
     * 是否开始
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 设置上一次的位置
     */
    public void setLastLocation(Location location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    public final void processLocations(long timestamp, List<NetLocation> locations) {
        // An empty list produces no callback; the chosen location is stamped with the result
        // timestamp before delivery.
        if (locations.size() > 0) {
            NetLocation selectedLocation = selectLocation(locations);
            if (selectedLocation != null) {
                selectedLocation.setTimeStamp(timestamp);
                // Reads the field once into a local, so the null check and the call see the same
                // callback.
                LocationCallback callback = this.callback;
                if (callback != null) {
                    callback.onLocation(selectedLocation);
                }
            }
        }
    }

    /**
     * 选择位置
     */
    public final NetLocation selectLocation(List<NetLocation> nlps) {
        NetLocation location = CoordinateUtils.pickBestConfidence(nlps);
        // Returns null whenever the throttle's allow() is true, so only locations for which
        // allow() is false are passed on.
        return locationThrottle.allow(location) ? null : location;
    }

    /**
     * 设置位置回调
     */
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置发送时间间隔
     */
    public void setPostInterval(long interval) {
        // Logs and assigns only on change; a running RequestTask uses the new interval when it
        // next reschedules itself.
        if (postInterval != interval) {
            FlpLogUtils.log("[FLP.NLP]: setPostInterval " + interval + "");
            postInterval = interval;
        }
    }

    /**
     * 停止请求
     */
    public final void stopRequest() {
        // With no loop running there is nothing to remove, so repeated calls do nothing.
        if (!requesting) {
            return;
        }
        if (handler != null) {
            handler.removeCallbacks(requestTask);
        }
        requesting = false;
        FlpLogUtils.log("[FLP.NLP] --> stop request with interval" + postInterval);
    }

    /**
     * 开始
     */
    public void start() {
        if (started) {
            return;
        }

        FlpLogUtils.log("[FLP.NLP]: START !");
        started = true;
        startRequest();
    }

    /**
     * 开始请求
     */
    public final void startRequest() {
        if (requesting) {
            return;
        }
        // Without a handler nothing is scheduled and requesting stays false, so a later call can
        // still start the loop.
        if (handler != null) {
            // A new task on each start; stopRequest removes this same instance from the handler.
            requestTask = new RequestTask();
            requesting = true;
            handler.post(requestTask);
            FlpLogUtils.log("[FLP.NLP] --> start request with interval" + postInterval);
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 停止
     */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        FlpLogUtils.log("[FLP.NLP]: STOP !");
        // Clears the retry count and throttle state so a later start() begins fresh, then cancels
        // the request loop and any pending delayed report.
        retryCount = 0;
        locationThrottle.reset();
        stopRequest();
        if (handler != null) {
            handler.removeCallbacks(reportTask);
        }
    }

    public class RequestTask implements Runnable {
        public RequestTask() {}

        @Override
        public void run() {
            if (lastLocation != null && nlpModel != null) {
                nlpModel.onLocation(System.currentTimeMillis(), lastLocation);
                FlpLogUtils.log("[FLP.NLP] --> request is post" + lastLocation.getSpeed() + " , " + lastLocation.getLongitude() + " , " + lastLocation.getLatitude());
            }
            // Reschedules itself every postInterval; once requesting or started is cleared, the
            // chain ends after this run.
            if (started && requesting && handler != null) {
                handler.postDelayed(requestTask, postInterval);
            }
        }
    }

    public volatile boolean requesting = false;
    public Runnable requestTask;

    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (started) {
                reportLocation();
            }
        }
    };

    public final void reportLocation() {
        if (lastLocation != null) {
            nlpModel.onLocation(System.currentTimeMillis(), lastLocation);
        }
    }

    @Override
    public void configure(LocationSource model) {
        nlpModel = model;
        if (model != null) {
            // Registers nlpCallback so that the source's results and errors flow back into this
            // provider.
            model.request(nlpCallback);
        } else {
            FlpLogUtils.log("[FLP] --> init error : NLP model is null");
        }
    }

    public ResultCallback nlpCallback = new ResultCallback() {
        @Override
        public void onResult(final long timestamp, final List<NetLocation> locations) {
            if (handler == null) {
                return;
            }
            // Moves onto the handler thread so that state changes and the user callback run there;
            // results that arrive before setHandler are dropped.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FlpLogUtils.log("[FLP.NLP] --> onNLPResult " + timestamp);
                    retryCount = 0;
                    // A result that arrives after the error backoff restarts the request loop if
                    // the provider is still started.
                    if (started && !requesting) {
                        startRequest();
                    }
                    if (started) {
                        processLocations(timestamp, locations);
                    }
                }
            });
        }

        @Override
        public void onError(int status) {
            // Only status 0 counts. The first two errors raise retryCount to 1 and 2. The third
            // stops requests and posts reportTask once, after wifiRetryDelayMs. retryCount then
            // stays at 2 until a result or stop() clears it.
            if (status == 0) {
                // after repeated failures, pause requests and schedule a single delayed retry
                if (retryCount >= 2) {
                    stopRequest();
                    GpsQualityEstimator.getInstance().reset();
                    FlpLogUtils.log("[FLP.NLP] --> Wifi Not Open " + retryCount);
                    if (handler != null && started && !requesting) {
                        handler.postDelayed(reportTask, wifiRetryDelayMs);
                    }
                } else {
                    retryCount++;
                }
            }
        }
    };
}
