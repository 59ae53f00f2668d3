package flp;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

import f1.FlpLocationListener;
import f1.FusionLocationProvider;
import f1.LogSink;
import f1.NetLocationRequester;
import j1.NlpLocationProvider;

/*
 * Stand-in for the fused-location SDK's facade (flp.FlpProvider, not in the tree) over the first
 * commit's fusion provider (f1.FusionLocationProvider.getInstance: the default provider, or the v3
 * one whose native engine is not here). It hands the provider the GPS fixes, the Wi-Fi positions,
 * the driver's state (FusionLocationProvider's ORDER_STATE_* codes, which FLPManager sends), its log
 * sink, start and release, and hands each fix the provider gives back to its callback as the
 * provider's fix (strategy: the fix's provider). What it is told of the GPS's state, the Bluetooth
 * positions and the navigation it keeps. Status: 0 stopped, 1 started. The SDK's network-location
 * source it hands to the FLP's requester (j1.NlpLocationProvider.configure), which it starts and stops
 * with itself (on the main looper) and gives each GPS fix; the requester's network positions go to the
 * provider (onNetLocation).
 */
public final class FlpProvider {
    private static FlpProvider instance;

    private FlpLocationListener callback;
    private LogSink logSink;
    private NetLocationRequester.LocationSource netLocationSource;
    private Map<String, Object> config;
    private int status;
    public int gpsState;
    public float gpsSignalLevel;
    public boolean gpsEnabled;
    public int permissionFlag;
    public int naviStop;
    public int driverState;
    public String orderId;
    public String extendInfo;
    public long extendInfoTime;
    public Location lastBluetoothLocation;
    public DidiWifiLocation lastWifiLocation;

    private final FusionLocationProvider provider;

    private FlpProvider(Context context) {
        provider = FusionLocationProvider.getInstance(context);
        provider.setLocationListener(location -> {
            FlpLocationListener target = callback;
            if (status == 1 && target != null) {
                target.onFlpLocation(new FLPLocation(location, location.getProvider()));
            }
        });
    }

    public static synchronized FlpProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FlpProvider(context);
        }
        return instance;
    }

    public void setLogSink(LogSink sink) {
        logSink = sink;
        provider.setLogSink(sink);
    }

    public void setFlpCallback(FlpLocationListener callback) {
        this.callback = callback;
    }

    public void setNetLocationCallback(NetLocationRequester.LocationSource source) {
        netLocationSource = source;
        NlpLocationProvider nlp = NlpLocationProvider.getInstance();
        nlp.configure(source);
        nlp.setCallback(provider::onNetLocation);
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    public void start() {
        status = 1;
        provider.onStart();
        NlpLocationProvider nlp = NlpLocationProvider.getInstance();
        nlp.setHandler(new Handler(Looper.getMainLooper()));
        nlp.start();
        if (logSink != null) {
            logSink.log("flp started");
        }
    }

    public void release() {
        status = 0;
        provider.release();
        NlpLocationProvider.getInstance().stop();
        callback = null;
        netLocationSource = null;
    }

    public int getStatus() {
        return status;
    }

    public void setNaviStopInfo(int navi) {
        naviStop = navi;
    }

    public void updateGpsInfo(int state, float signalLevel) {
        gpsState = state;
        gpsSignalLevel = signalLevel;
    }

    /** A GPS fix: the provider's fix of it comes back to the callback. */
    public void processLocation(Location location) {
        if (status != 1 || location == null) {
            return;
        }
        NlpLocationProvider.getInstance().setLastLocation(location);
        provider.processLocation(location);
    }

    public void setGpsEnabled(boolean enabled) {
        gpsEnabled = enabled;
    }

    public void setPermissionFlag(int flag) {
        permissionFlag = flag;
    }

    public void onExtendInfo(long time, String info) {
        extendInfoTime = time;
        extendInfo = info;
    }

    public void injectBluetoothLocation(Location location) {
        lastBluetoothLocation = location;
    }

    public void onWifiLocation(DidiWifiLocation location) {
        lastWifiLocation = location;
        provider.onWifiLocation(location);
    }

    public void onDriverStateChanged(int state, String orderId, String param) {
        driverState = state;
        this.orderId = orderId;
        provider.setStatus(state);
    }
}
