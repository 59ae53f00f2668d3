/*
 * Coordinates several location sources for one strategy object: a GPS/FLP unifier that pushes
 * fixes to a listener, a network location manager (nlpManager) that runs a request loop, and an OS
 * network location manager used to seed that loop and as a backup. init must run first, because
 * start, refreshConfig and requestLocation use the managers without null checks. start and stop
 * switch the sources on and off as a pair, guarded by the started flag. destroy stops them and
 * drops the references. lastLocation is shared between the listener wrapper and the network
 * callbacks: once any fix has been recorded, later network results for the pending request are
 * dropped.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.telvevan.common.tracesdk.BluetoothScanListener;
import com.telvevan.common.tracesdk.LocInfoProtoBuf.BluetoothInfo;
import com.telvevan.common.tracesdk.SensorCollector;
import com.telvevan.common.tracesdk.TraceLogger;
import com.telvevan.common.tracesdk.WifiTraceHelper;
import com.didi.flp.utils.ApolloProxy;
import com.didi.flp.v3.EphemerisHelper;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.DNetWorkUtils;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.EvilTransform;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.PermissionSwitchUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didichuxing.omega.sdk.Omega;

import java.util.List;
import java.util.Locale;

/**
 * The fields are public and mutable because the inner wrapper and the anonymous callbacks read and
 * write them, lastLocation above all. None of the methods synchronize, so the calls are expected
 * to come from a single thread. The one exception is the runnable posted by setUpdateInterval.
 */
public class DIDILocationStrategy implements ILocationStrategy {

    public Context context;
    /**
     * Written from the runnable posted to ThreadDispatcher; volatile makes that write visible to
     * threads other than the dispatcher's.
     */
    public volatile long intervalMillis = DIDILocationUpdateOption.IntervalMode.NORMAL.getInterval();
    public DIDINLPManager nlpManager;
    public GPSFLPUnifier gpsFlpUnifier;
    public OSNLPManager osnlpManager;
    public LocationUpdateInternalListener listener;
    public Config.LocateMode locateMode = Config.getDefaultLocateMode();
    public boolean wifiTraceEnabled = false;
    /**
     * Makes start and stop idempotent, so repeated calls never register the GPS/FLP listener twice
     * and never stop sources that are not running.
     */
    public boolean started = false;
    /**
     * Last fix handed out: set by the wrapper on every pushed update and by the cached-fix path of
     * requestLocation. It is cleared when no cached fix exists and by clearGpsFlp. While it is
     * non-null, requestNlpLocation callbacks forward nothing.
     */
    public DIDILocation lastLocation;
    public ApolloProxy.GnssCalculationExperiment apolloConfig;

    public DIDILocationStrategy(Context context) {
        // Keeps only the application context, so the strategy does not hold on to the caller's
        // component; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    private void initOsnlp() {
        osnlpManager = OSNLPManager.getInstance();
        osnlpManager.init(context);
    }

    private void stopOsnlp() {
        if (osnlpManager != null) {
            osnlpManager.stop();
        }
    }

    private void clearOsnlp() {
        this.osnlpManager = null;
    }

    private void initNlpManager() {
        // With the global inner-NLP flag on, every strategy shares one manager instance; otherwise
        // each strategy gets its own manager.
        if (com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().isGlobalInnerNlpEnabled()) {
            this.nlpManager = DIDINLPManager.getInstance(context);
        } else {
            this.nlpManager = new DIDINLPManager(context);
        }
    }

    private void initGpsFlp() {
        this.gpsFlpUnifier = GPSFLPUnifier.getInstance();
        gpsFlpUnifier.setContext(context);
    }

    private void clearGpsFlp() {
        this.gpsFlpUnifier = null;
        // Clearing lastLocation here means a network callback still pending after teardown would
        // see "no fix yet".
        this.lastLocation = null;
    }

    private void clearNlpManager() {
        this.nlpManager = null;
    }

    @Override
    public void destroy() {
        // stop runs first while the managers are still referenced, so listeners can be
        // unregistered and loops stopped before the fields are nulled. After destroy, init must
        // run again before start, which does not null-check.
        stop();
        clearGpsFlp();
        clearNlpManager();
        clearOsnlp();
        SensorMonitor.getInstance(context).stop();
    }

    /**
     * No-op callback used by the inertial-fallback path, where the network loop is kicked without
     * reporting to a caller.
     */
    public LocConfessor.RetrieveLocationCallback emptyLocationCallback = new LocConfessor.RetrieveLocationCallback() {
        @Override
        public void onLocationChanged(DIDILocation location) {
        }

        @Override
        public void onLocationError(int errCode, ErrInfo error) {
        }
    };

    public BluetoothScanListener bluetoothListener = new BluetoothScanListener() {
        @Override
        public void onBluetoothScanResult(List<BluetoothInfo.Bluetooth> list) {
        }

        @Override
        public void onBluetoothUpdate(List<BluetoothInfo.Bluetooth> list) {
        }
    };

    @Override
    public void setLocationListener(LocationUpdateInternalListener listener) {
        // The same wrapper field is registered by start and unregistered by stop, so set the
        // listener before calling start.
        this.listener = new DirectLocationListenerWrapper(listener);
    }

    @Override
    public void refreshConfig(final long intervalMillis) {
        // Start or stop comes first so the sources match the permission switch before the new
        // config is pushed. Both calls are no-ops if the state already matches.
        if (PermissionSwitchUtils.getInstance().isLocationSwitchOff(context)) {
            stop();
        } else {
            start();
        }

        WifiTraceHelper wifiTrace = WifiTraceHelper.getInstance(context);
        // Wi-Fi tracing should run only for driving-recorder apps: a running trace is stopped in
        // other apps, and a stopped trace is started in a recorder app. In the remaining cases the
        // state already matches and nothing is toggled.
        if (wifiTrace.isRunning() && !Utils.isDrivingRecorderApp(context)) {
            stopWifiTrace();
        } else if (!wifiTrace.isRunning() && Utils.isDrivingRecorderApp(context)) {
            startWifiTrace();
        } else {
            wifiTrace.isRunning();
        }

        // update config
        gpsFlpUnifier.applyUseFlp(Config.isFlpEnabled());
        GpsManager.getInstance().updateConfig();
        // The parameter shadows the intervalMillis field; it is passed only to the unifier, and
        // the field keeps its value.
        gpsFlpUnifier.setLocateMode(Config.getDefaultLocateMode(), intervalMillis);

        // 配置发生变化
        if (locateMode != Config.getDefaultLocateMode()) {
            locateMode = Config.getDefaultLocateMode();
        }
    }

    @Override
    public void setUpdateInterval(final long interval) {
        // Posted rather than applied inline, so the new interval takes effect on the dispatcher
        // thread after this method returns. nlpManager is null-checked because destroy may have
        // cleared it by then.
        ThreadDispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                intervalMillis = interval;
                GpsManager.getInstance().updateConfig();
                if (nlpManager != null) {
                    nlpManager.setUpdateInterval(interval);
                }
            }
        });
    }

    @Override
    public void requestLocation(@NonNull final LocConfessor.RetrieveLocationCallback callback) {
        final boolean isMock = Utils.isMockLocationEnabled(context);
        // The mock flag is recorded on the manager before the check, so it is updated even when
        // the request is rejected.
        DIDILocationManagerImpl.getInstance(context).setMockLocation(isMock);

        // Rejects synchronously with code 101 when location is unavailable or mock locations are
        // enabled; nothing else runs.
        if (!Utils.isLocationAvailable(context) || isMock) {
            ErrInfo error = new ErrInfo();
            setErrorMessage(context, 101, error);
            callback.onLocationError(error.getErrorCode(), error);
            return;
        }

        EphemerisHelper.loadEphemeris();
        DIDIStartPointRequestWifiLocHelper.getInstance().requestWifiLocIfDue();

        // The unifier returns a wrapper only when it holds a valid recent fix; null sends the
        // request down the network path.
        GPSFLPLocationWrapper wrapper = this.gpsFlpUnifier.getValidLastWrapper();
        DIDILocation gpsLocation = null;
        if(wrapper != null){
            gpsLocation = wrapper.getLocation();
        }

        if (ApolloProxy.isWifiLocationEnhanceEnabled()) {
            // A null fix, or a GPS, FLP-FLP or FLP-GPS fix, clears the inertial flag; an inertial
            // FLP fix sets it. Any other source leaves the previous value. When the flag is set,
            // the network loop is started quietly and the caller's callback is not invoked on this
            // path.
            if (gpsLocation == null) {
                useInertialFallback = false;
            } else if (gpsLocation.getSource().equals(DIDILocation.SOURCE_FLP_INERTIAL)) {
                useInertialFallback = true;
            } else if (gpsLocation.getSource().equals(DIDILocation.SOURCE_GPS)
                    || gpsLocation.getSource().equals(DIDILocation.SOURCE_FLP_FLP)
                    || gpsLocation.getSource().equals(DIDILocation.SOURCE_FLP_GPS)) {
                useInertialFallback = false;
            }

            if (useInertialFallback) {
                requestNlpLocationQuietly(emptyLocationCallback);
                return;
            }
        }
        DNetWorkUtils.getInstance().requestLocation(context);
        if (gpsLocation != null) {
            // The cached fix is delivered at once, recorded as lastLocation, and cached in
            // nlpManager as the latest result.
            DIDILocation location = DIDILocation.copyOf(gpsLocation);
            callback.onLocationChanged(location);
            lastLocation = location;
            nlpManager.cacheLocation(location);

        } else {
            // Clearing lastLocation lets the network loop below forward its first result to the
            // caller.
            lastLocation = null;

            gpsFlpUnifier.checkGpsRestart();

            requestNlpLocation(callback);
        }
    }

    /**
     * Same seeding and loop start as requestNlpLocation, but with callbacks that do nothing. The
     * callback argument is not passed to the loop.
     */
    public final void requestNlpLocationQuietly(LocConfessor.RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback futureCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(final DIDILocation location) {
            }

            @Override
            public void onError(final ErrInfo error) {
            }
        };

        // The current OS network location is pushed into the manager before the loop starts;
        // osnlpManager must be non-null here.
        nlpManager.notifyLocation(DIDILocation.create(osnlpManager.getLocation(), ETraceSource.nlp, 1));
        nlpManager.startLocationLoop(futureCallback);
    }

    /**
     * Persists across requestLocation calls, so a fix from an unlisted source keeps the previous
     * decision.
     */
    public boolean useInertialFallback = false;

    @Override
    public void init() {
        // GPS/FLP is set up first, then both network managers, then the sensor monitor. All must
        // exist before start, refreshConfig or requestLocation.
        locateMode = Config.getDefaultLocateMode();
        apolloConfig = ApolloProxy.getInstance().getGnssExperiment();
        initGpsFlp();
        initNlpManager();
        initOsnlp();
        SensorMonitor.getInstance(context).init();
    }

    @Override
    public void start() {
        if (!started) {
            // The listener is registered first, so GPS/FLP fixes can reach lastLocation before the
            // first Wi-Fi request started by startNlp gets a reply.
            addGpsFlpListener();
            startNlp();
            startOsnlpUpdates();
            if (Utils.isDrivingRecorderApp(context)) {
                startWifiTrace();
            }

            DIDIStartPointRequestWifiLocHelper.getInstance().startRequest();

            DNetWorkUtils.getInstance().startNetwork();

            // Set only after every source has started, so a throw part-way leaves started false
            // and the next start retries all the steps.
            started = true;
        }
    }

    @Override
    public void stop() {
        // Unlike start, the stop helpers null-check their managers, so stop can run after the
        // references have been cleared. The Wi-Fi trace is stopped whether or not it was started.
        if (started) {
            WifiTraceHelper.getInstance(context);
            removeGpsFlpListener();
            stopNlpManager();
            stopOsnlp();
            stopWifiTrace();
            DIDIStartPointRequestWifiLocHelper.getInstance().unregister();

            DNetWorkUtils.getInstance().stopNetwork();

            started = false;
        }
    }

    @Override
    public void appendDebugInfo(StringBuilder sb) {

    }

    private void startWifiTrace() {
        wifiTraceEnabled = com.didichuxing.bigdata.dp.locsdk.ApolloProxy.getInstance().isAllowTraceAp();
        // The remote allow flag is saved in wifiTraceEnabled and checked first; when it is off, no
        // trace state changes.
        if (wifiTraceEnabled == false) return;
        if (context != null) {
            LogHelper.logDebug("[WIFI AP]startTrace");
            SensorCollector.setEnabled(false);
            WifiTraceHelper wifiTrace = WifiTraceHelper.getInstance(context);
            wifiTrace.setLogCallback(new TraceLogger() {
                @Override
                public void log(String line) {
                    LogHelper.logDebug(line);
                }
            });
            // Turns the sensor collector off before starting, routes trace logs to the debug log,
            // and passes mode 2 as is.
            wifiTrace.setMode(2);
            wifiTrace.setDebug(false);
            wifiTrace.start();
        }
    }

    private void addGpsFlpListener() {
        gpsFlpUnifier.registerListener(listener);
    }

    private void stopWifiTrace() {
        LogHelper.logDebug("[WIFI AP]stopTrace");
        if (context != null) {
            WifiTraceHelper wifiTrace = WifiTraceHelper.getInstance(context);
            wifiTrace.stop();
        }
    }

    private void startOsnlpUpdates() {
        osnlpManager.start();
    }

    private void startNlp() {
        nlpManager.start();

        requestFirstWifiLocation();
    }

    private void requestFirstWifiLocation() {
        // Runs when Wi-Fi enhancement is on and a context exists, or when model mode is on
        // regardless of context. The result is only logged, and like any requestNlpLocation reply
        // it is forwarded only while lastLocation is null.
        if ((context != null && ApolloProxy.isWifiLocationEnhanceEnabled()) || ApolloProxy.getInstance().isModelModeEnabled()) {
            //启动成功后，优先请求一次Wifi定位
            requestNlpLocation(new LocConfessor.RetrieveLocationCallback() {
                @Override
                public void onLocationChanged(DIDILocation location) {
                    LogHelper.logDebug("first request wifi success = " + location.toString());
                }

                @Override
                public void onLocationError(final int errCode, final ErrInfo error) {
                    LogHelper.logDebug("first request wifi fail= " + error.toString());
                }
            });
        }
    }

    private void stopNlpManager() {
        if (nlpManager != null) {
            nlpManager.stop();
        }
    }

    private void removeGpsFlpListener() {
        if (gpsFlpUnifier != null) {
            gpsFlpUnifier.unregisterListener(listener);
        }
    }

    private void requestNlpLocation(final LocConfessor.RetrieveLocationCallback callback) {
        DIDINLPManager.DIDINLPLocationCallback futureCallback = new DIDINLPManager.DIDINLPLocationCallback() {
            @Override
            public void onLocation(final DIDILocation location) {
                // Forward only while no fix has been recorded; once a pushed GPS/FLP update or a
                // cached fix sets lastLocation, later loop results for this request are ignored.
                if (lastLocation == null) {
                    callback.onLocationChanged(location);
                }
            }

            @Override
            public void onError(final ErrInfo error) {
                // On error, the last OS network location, if present, is delivered instead,
                // tracked, logged and cached. The error reaches the caller only when osnlpManager
                // or its location is missing.
                if (lastLocation == null) {
                    if (osnlpManager == null) {
                        callback.onLocationError(error.getErrorCode(), error);
                    } else {
                        OSLocationWrapper wrapper = osnlpManager.getLocation();
                        if (wrapper != null) {
                            DIDILocation location = DIDILocation.create(wrapper, ETraceSource.nlp, 1);
                            callback.onLocationChanged(location);
                            Omega.trackEvent("nlp_backup_outer_loop");
                            LogHelper.logInfo("[network locate]: use nlp as backup");
                            nlpManager.cacheLocation(location);
                        } else {
                            callback.onLocationError(error.getErrorCode(), error);
                        }
                    }
                }
            }
        };

        nlpManager.notifyLocation(DIDILocation.create(osnlpManager.getLocation(), ETraceSource.nlp, 1));
        nlpManager.startLocationLoop(futureCallback);
    }

    public final void checkErrorState(ErrInfo error, LocationServiceRequest
            locationServiceRequest, Context context) {
        // Checks run in priority order and the first match wins. Location or sensor unavailable
        // gives 101; a request with no Wi-Fi, a zero cell id and no neighbour cells gives 103; no
        // network gives 301. Otherwise 1000 is set only if the code is still 0. Example: a request
        // with one Wi-Fi entry on a disconnected device skips the 103 check and gets 301.
        if (!Utils.isLocationAvailable(context) || !SensorMonitor.getInstance(context).isSensorAvailable()) {
            setErrorMessage(context, 101, error);
        } else if (locationServiceRequest != null && locationServiceRequest.wifis.size() == 0
                && locationServiceRequest.cell.cellid_bsid == 0
                && locationServiceRequest.cell.neighcells.size() == 0) {
            setErrorMessage(context, 103, error);
        } else if (!NetUtils.isNetworkConnected(context)) {
            setErrorMessage(context, 301, error);
        } else if (error.getErrorCode() == 0) {
            setErrorMessage(context, 1000, error);
        }

    }

    private void setErrorMessage(Context context, int errorCode, ErrInfo
            error) {
        // The code is always set, but only the four known codes get a message; any other code
        // keeps whatever message the error already had.
        error.setErrorCode(errorCode);
        switch (errorCode) {
            case 1000:
                error.setMessage("其他原因引起的定位失败。");
                break;

            case 101:
                error.setMessage("无定位权限，请授予应用定位相关权限,并开启定位开关和GPS。");
                break;

            case 103:
                error.setMessage("无法获取用于定位的wifi热点或基站信息。");
                break;

            case 301:
                error.setMessage("网络连接错误，请检查网络。");
                break;
            default:
                break;
        }
    }

    /**
     * Non-static so it can write the outer lastLocation on every pushed fix.
     */
    public class DirectLocationListenerWrapper implements LocationUpdateInternalListener {
        public LocationUpdateInternalListener listener;

        public DirectLocationListenerWrapper(LocationUpdateInternalListener listener) {
            this.listener = listener;
        }


        @Override
        public void onLocationUpdated(DIDILocation location, long timestamp) {
            // With no downstream listener, updates are dropped before lastLocation is touched.
            if (listener == null) return;
            // The satellite count and signal level are added to the extras of the passed location
            // itself before it is recorded and forwarded.
            location.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM",
                    GpsManager.getInstance().getFixSatelliteNum());
            location.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL",
                    GpsManager.getInstance().getGpsSignalLevel());
            // Recorded before forwarding, so a network callback arriving afterwards for a pending
            // request is suppressed.
            lastLocation = location;
            listener.onLocationUpdated(location, timestamp);
        }

        @Override
        public void onLocationError(ErrInfo error, long timestamp) {
            if (listener == null) return;
            listener.onLocationError(error, timestamp);
        }
    }

    /**
     * The FLP location takes precedence: the NLP location is checked only when flpLocation is
     * null. Example: a non-null FLP fix inside the boundary returns false even if the NLP fix lies
     * outside. True means EvilTransform.isOutOfChina accepted the checked location's longitude and
     * latitude.
     */
    public final boolean isBoundaryLocation(Location flpLocation, Location nlpLocation) {
        if (flpLocation != null) {
            if(EvilTransform.isOutOfChina(flpLocation.getLongitude(), flpLocation.getLatitude())) {
                LogHelper.logInfo(String.format(Locale.ENGLISH,
                        "boundary flp: %.6f, %.6f, %d",
                        flpLocation.getLongitude(),
                        flpLocation.getLatitude(),
                        flpLocation.getTime()));
                return true;
            }
        } else if (nlpLocation != null) {
            if(EvilTransform.isOutOfChina(nlpLocation.getLongitude(), nlpLocation.getLatitude())) {
                LogHelper.logInfo(String.format(Locale.ENGLISH,
                        "boundary nlp: %.6f, %.6f, %d",
                        nlpLocation.getLongitude(),
                        nlpLocation.getLatitude(),
                        nlpLocation.getTime()));
                return true;
            }
        }

        return false;
    }
}
