/*
 * Implements a location strategy that combines a GPS manager, a system network-location (NLP)
 * manager and an in-house NLP manager, plus optional Wi-Fi access point tracing. init() must run
 * before start() or requestLocation(), because it fills the three manager fields that start() and
 * startNlpLocation() dereference without null checks. start() and stop() are guarded by the
 * started flag, so repeated calls do nothing; destroy() stops and then drops the manager
 * references. requestLocation() answers from the last GPS fix when there is one; otherwise it runs
 * the in-house NLP loop, which falls back to the system NLP's cached location on error.
 * refreshConfig() brings the running state, tracing and GPS mode in line with the current
 * permission and config.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.BitmapUtils;
import com.telvevan.common.tracesdk.WifiApTracer;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

public class DIDILocationDegradeStrategy implements ILocationStrategy {
    public static final String TAG = "DegradeStrategy ";
    public GpsManager gpsManager;
    public OSNLPManager osNlpManager;
    public DIDINLPManager didiNlpManager;
    public Config.LocateMode locateMode;
    public Context context;
    public boolean wifiApTraceAllowed = false;
    public boolean started = false;

    /**
     * This listener ignores every fix. The same instance is added in start and removed in stop, so
     * the removal always matches what was registered.
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {
        @Override
        public void onLocation(OSLocationWrapper oSLocationWrapper) {
        }
    };

    public DIDILocationDegradeStrategy(Context context) {
        // The mode is read here and again in init. refreshConfig compares the live mode against
        // this stored value to detect a change.
        this.locateMode = Config.getLocateMode();
        this.context = context.getApplicationContext();
    }

    @Override
    public void setUpdateInterval(long interval) {
        // The restart of the GPS singleton runs on the dispatcher's thread, not on the caller's.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                GpsManager.getInstance().restart();
            }
        });
    }

    @Override
    public void requestLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        // The permission check comes first, so without permission only error 101 and its message
        // reach the callback, and no location source is touched.
        if (!Utils.isAppPermissionAllowed(context)) {
            ErrInfo errInfo = new ErrInfo();
            fillErrorInfo(this.context, 101, errInfo);
            callback.onLocationError(errInfo.getErrorCode(), errInfo);
            return;
        }
        // A cached GPS fix wins over network location: it is reported once with source gps, and
        // the NLP loop is not started. This needs gpsManager to be non-null, so init must have run
        // and destroy must not have.
        OSLocationWrapper os = this.gpsManager.getLastLocation();
        if (os != null && os.getLocation() != null) {
            DIDILocation didiLocation = DIDILocation.create(os, ETraceSource.gps, 1);
            callback.onLocationChanged(didiLocation);
        } else {
            startNlpLocation(callback);
        }

    }

    @Override
    public void setLocationListener(LocationUpdateInternalListener listener) {

    }

    @Override
    public void appendDebugInfo(StringBuilder sb) {

    }

    @Override
    public void init() {
        locateMode = Config.getLocateMode();
        initGpsManager();
        initOsNlpManager();
        initDidiNlpManager();
    }

    @Override
    public void start() {
        if (!this.started) {
            registerGpsListener();
            startOsNlpManager();
            startDidiNlp();
            // Wi-Fi AP tracing starts only for driving-recorder apps. startWifiApTrace then also
            // checks a remote switch.
            if (Utils.isDrivingRecorderApp(this.context)) {
                startWifiApTrace();
            }
            // The flag is set only after every source has started, so a start that throws partway
            // leaves started false.
            this.started = true;
        }
    }

    @Override
    public void stop() {
        if (this.started) {
            unregisterGpsListener();
            stopOsNlpManager();
            stopDidiNlp();
            // Tracing is stopped unconditionally, even if it was never started; stopWifiApTrace
            // only needs a non-null context.
            stopWifiApTrace();
            this.started = false;
        }
    }

    @Override
    public void destroy() {
        // stop runs before the references are dropped, so listeners and managers are still
        // reachable when they are stopped. After destroy, init must run again before start.
        stop();
        releaseGpsManager();
        releaseOsNlpManager();
        releaseDidiNlpManager();
    }

    @Override
    public void refreshConfig(long interval) {
        // Because start and stop are both guarded, calling this repeatedly with an unchanged
        // permission state has no further effect.
        if (!Utils.isAppPermissionAllowed(this.context)) {
            stop();
        } else {
            start();
        }
        /*WifiApTracer监听*/
        WifiApTracer apTracer = WifiApTracer.getInstance(context);
        // Example: tracing is active but the app is no longer a driving recorder, so it is
        // stopped. Tracing is inactive and the app is a recorder, so it is started, still subject
        // to the remote switch.
        if (apTracer.isTracing() && !Utils.isDrivingRecorderApp(context)) {
            stopWifiApTrace();
        } else if (!apTracer.isTracing() && Utils.isDrivingRecorderApp(context)) {
            startWifiApTrace();
        }

        GpsManager.getInstance().updateConfig();

        Config.LocateMode tMode = Config.getLocateMode();
        // A mode change restarts GPS and records the new mode. The interval is applied only when
        // the resulting mode is SAVE_GPS_POWER.
        if (locateMode != tMode) {
            if (gpsManager != null) {
                gpsManager.restart();
            }
            locateMode = tMode;
        }
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            if (gpsManager != null) {
                gpsManager.setInterval(interval);
            }
        }
    }

    public final void startWifiApTrace() {
        // The switch is re-read on every call, so a remote change takes effect the next time
        // tracing starts.
        wifiApTraceAllowed = ApolloProxy.getInstance().isAllowTraceAp();
        if (!wifiApTraceAllowed) {
            return;
        }

        if (context != null) {
            LogHelper.debug(TAG + "[WIFI AP]startTrace");
            WifiApTracer apTracer = WifiApTracer.getInstance(context);
            // Tracer log lines are routed to debug logging, and uploads are switched off.
            apTracer.setLogCallback(new BitmapUtils() {
                @Override
                public void log(String line) {
                    LogHelper.debug(line);
                }
            });
            apTracer.setTraceMode(2);
            apTracer.setUploadEnabled(false);
            apTracer.startTrace();
        }
    }

    public final void startOsNlpManager() {
        osNlpManager.start();
    }

    public final void unregisterGpsListener() {
        if (gpsManager != null) {
            gpsManager.removeGpsListener(gpsListener);
        }
    }

    public final void initDidiNlpManager() {
        // The global switch decides between the shared singleton and an instance private to this
        // strategy.
        if (ApolloProxy.getInstance().isGlobalInnerNlpEnabled()) {
            didiNlpManager = DIDINLPManager.getInstance(this.context);
        } else {
            didiNlpManager = new DIDINLPManager(this.context);
        }
    }

    public final void initOsNlpManager() {
        osNlpManager = OSNLPManager.getInstance();
        osNlpManager.init(this.context);
    }

    public final void startDidiNlp() {
        didiNlpManager.start();

        // Right after start, one Wi-Fi request is made whose result is only logged.
        requestFirstWifiLocation();
    }

    /**
     * 先发起一次wifi定位请求，结果只记录日志
     */
    public final void requestFirstWifiLocation() {
        // Either condition is enough: Wi-Fi enhancement (only with a context) or model mode.
        if ((this.context != null && com.didi.flp.utils.ApolloProxy.isWifiLocationEnhanceEnabled()) ||
                com.didi.flp.utils.ApolloProxy.getInstance().isModelModeEnabled()) {
            startNlpLocation(new LocConfessor.RetrieveLocationCallback() {
                @Override
                public void onLocationChanged(DIDILocation DIDILocation) {
                    LogHelper.debug("first request wifi success = " + DIDILocation.toString());
                }

                @Override
                public void onLocationError(int failCode, ErrInfo errInfo) {
                    LogHelper.debug("first request wifi fail= " + errInfo.toString());
                }
            });
        }
    }

    public final void startNlpLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        // This adapter forwards in-house NLP results to the caller. On error it tries the system
        // NLP before reporting failure.
        DIDINLPManager.DIDINLPLocationCallback didiNlpLocationCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(DIDILocation DIDILocation) {
                callback.onLocationChanged(DIDILocation);
            }

            @Override
            public void onError(ErrInfo errInfo) {
                // Once the system NLP manager has been released, the original error is passed
                // through with no fallback.
                if (osNlpManager == null) {
                    callback.onLocationError(errInfo.getErrorCode(), errInfo);
                    return;
                }
                OSLocationWrapper os = osNlpManager.getLocation();
                if (os != null) { // 如果失败，系统NLP获取上一次定位信息来作为兜底
                    DIDILocation didiLocation = DIDILocation.create(os, ETraceSource.nlp, 1);
                    callback.onLocationChanged(didiLocation);
                    Omega.trackEvent("nlp_backup_outer_loop");
                    LogHelper.info("[network locate]: use nlp as backup");
                    // The fallback location is also cached in the in-house manager, so later
                    // requests can see it.
                    didiNlpManager.cacheLocation(didiLocation);
                } else {
                    callback.onLocationError(errInfo.getErrorCode(), errInfo);
                }
            }
        };
        // 通知上一次系统NLP缓存的位置
        OSLocationWrapper os = osNlpManager.getLocation();
        // The system NLP's cached position is pushed before the loop starts, so the in-house
        // manager holds it first.
        didiNlpManager.notifyLocation(DIDILocation.create(os, ETraceSource.nlp, 1));
        didiNlpManager.startLocationLoop(didiNlpLocationCallback);
    }

    public final void stopDidiNlp() {
        if (didiNlpManager != null) {
            didiNlpManager.stop();
        }
    }

    public final void stopOsNlpManager() {
        if (osNlpManager != null) {
            osNlpManager.stop();
        }
    }

    public final void stopWifiApTrace() {
        LogHelper.debug(TAG + "[WIFI AP]stopTrace");
        if (context != null) {
            WifiApTracer.getInstance(context).stopTrace();
        }
    }


    public final void initGpsManager() {
        gpsManager = GpsManager.getInstance();
        gpsManager.init(this.context);
    }

    public final void registerGpsListener() {
        gpsManager.addGpsListener(gpsListener);
    }

    public final void releaseGpsManager() {
        // Only this strategy's reference is dropped; the GpsManager singleton itself stays alive.
        gpsManager = null;
    }

    public final void releaseOsNlpManager() {
        osNlpManager = null;
    }

    public final void releaseDidiNlpManager() {
        didiNlpManager = null;
    }

    public final void fillErrorInfo(Context context, int errorCode, ErrInfo errInfo) {
        // The code is always set. For a code with no case here, the message errInfo already had is
        // left unchanged.
        errInfo.setErrorCode(errorCode);
        switch (errorCode) {
            case 101:
                errInfo.setErrorMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;
            case 1000:
                errInfo.setErrorMessage("其他原因引起的定位失败。");
                break;
            case 301:
                errInfo.setErrorMessage("网络连接错误，请检查网络。");
                break;
            case 103:
                errInfo.setErrorMessage("无法获取用于定位的wifi热点或基站信息。");
                break;
            default:
                break;
        }
    }
}
