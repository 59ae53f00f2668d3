package flp;

import android.content.Context;
import android.location.Location;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.common.DidiWifiLocation;

import java.util.Map;

import f1.FlpLocationListener;
import f1.LogSink;
import f1.NetLocationRequester;

/*
 * Stand-in for the fused-location provider (the native FLP engine, whose library is not here).
 * No fusion runs: each GPS fix it is given comes back to its callback as the provider's fix
 * ("gps" strategy); what it is told of the GPS's state, the Wi-Fi and
 * Bluetooth positions, the driver's state and the navigation it keeps. Status: 0 stopped, 1 started.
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

    private FlpProvider() {
    }

    public static synchronized FlpProvider getInstance(Context context) {
        if (instance == null) {
            instance = new FlpProvider();
        }
        return instance;
    }

    public void setLogSink(LogSink sink) {
        logSink = sink;
    }

    public void setFlpCallback(FlpLocationListener callback) {
        this.callback = callback;
    }

    public void setNetLocationCallback(NetLocationRequester.LocationSource source) {
        netLocationSource = source;
    }

    public void setConfig(Map<String, Object> config) {
        this.config = config;
    }

    public void start() {
        status = 1;
        if (logSink != null) {
            logSink.log("flp started");
        }
    }

    public void release() {
        status = 0;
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

    /** A GPS fix: handed back as the provider's fix. */
    public void processLocation(Location location) {
        FlpLocationListener target = callback;
        if (status != 1 || target == null || location == null) {
            return;
        }
        target.onFlpLocation(new FLPLocation(location, "gps"));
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
    }

    public void onDriverStateChanged(int state, String orderId, String param) {
        driverState = state;
        this.orderId = orderId;
    }
}
