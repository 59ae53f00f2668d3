/*
 * Merges location fixes from either a fused-location source or raw GPS, plus positions from the
 * Bluetooth transfer manager, into one stream for registered and passive listeners. Each source
 * callback converts its input to a DIDILocation, stamps the receive tick and satellite data,
 * stores it as lastWrapper and passes it to handleWrapper. handleWrapper notifies active
 * listeners, forwards the latest point to the Bluetooth manager, then notifies passive listeners.
 * The first active registration starts the sources and the last removal stops them; useFlp selects
 * which source is wired and applyUseFlp can switch it while running.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;
import android.os.SystemClock;

import com.didi.flp.data_structure.FLPLocation;
import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.GPSFLPLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OSLocationWrapper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.SensorMonitor;
import com.didichuxing.bigdata.dp.locsdk.Utils;
import com.didichuxing.bigdata.dp.locsdk.common.DLocation;
import com.didichuxing.bigdata.dp.locsdk.trace.data.ETraceSource;
import com.didi.flp.v3.FlpV3Controller;

import java.util.concurrent.CopyOnWriteArraySet;

public class GPSFLPUnifier {

    /**
     * A Bluetooth point arriving less than this long after the last GPS-sourced fix is dropped;
     * e.g. GPS at 10000 ms and Bluetooth at 11000 ms gives 1000 < 1200, so it is skipped.
     */
    public static final long FRESH_GPS_WINDOW_MS = 1200L;

    /**
     * Latest point from any source, overwritten by every callback and read by the freshness and
     * last-location queries.
     */
    public GPSFLPLocationWrapper lastWrapper;
    public Context context;

    public FLPManager flpManager;
    public GpsManager gpsManager;
    public BluetoothTransferManager bluetoothTransferManager;

    /**
     * Copy-on-write sets let notifyListeners iterate while listeners are added or removed, and
     * adding an existing listener has no effect.
     */
    public CopyOnWriteArraySet<LocationUpdateInternalListener> listeners
            = new CopyOnWriteArraySet<>();      // 从GPS，FLP获取到的数据
    public CopyOnWriteArraySet<LocationUpdateInternalListener> passiveListeners
            = new CopyOnWriteArraySet<>();      // 被动获取到的数据，通过addPassiveListener方法注册

    public boolean useBluetoothAbsoluteLoc;

    /**
     * Counts null-location checks made while GPS had a fix under 3 s old; the third one reports a
     * no-fix delay and resets it.
     */
    public int consecutiveNoFix = 0; // 没有收到定位点时的计数器
    public boolean useFlp;
    public Config.LocateMode locateMode;

    /**
     * The Bluetooth flag is read only here, while locateMode and useFlp are read again on every
     * startLocating.
     */
    private GPSFLPUnifier() {
        lastWrapper = null;
        useBluetoothAbsoluteLoc = ApolloProxy.getInstance().isUseBluetoothAbsoluteLoc();
        locateMode = Config.getDefaultLocateMode();
        useFlp = Config.isFlpEnabled();
    }

    public static GPSFLPUnifier getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the singleton is built
     * once and only when first needed.
     */
    public static class InstanceHolder {
        public static final GPSFLPUnifier instance = new GPSFLPUnifier();

        private InstanceHolder() {
        }
    }

    /**
     * Every location callback here follows the same path; a null conversion drops the point
     * without touching lastWrapper, and status changes are ignored.
     */
    public final FLPManager.FLPListener flpListener = new FLPManager.FLPListener() {

        @Override
        public void onFlpLocation(FLPLocation flpLocation) {
            DIDILocation didiLocation = DIDILocation.fromFlpLocation(flpLocation);
            if (didiLocation == null) {
                return;
            }
            // The receive tick uses elapsed realtime, so wall-clock changes do not shift it.
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(didiLocation);
            lastWrapper = new GPSFLPLocationWrapper(didiLocation);
            handleWrapper(lastWrapper);
        }

        @Override
        public void onDLocation(DLocation dLocation) {
            DIDILocation didiLocation = DIDILocation.fromDLocation(dLocation);
            if (didiLocation == null) {
                return;
            }

            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(didiLocation);
            lastWrapper = new GPSFLPLocationWrapper(didiLocation);
            handleWrapper(lastWrapper);
        }

        @Override
        public void onStatusChanged(int status) {

        }

        @Override
        public void onLocationChanged(Location osLoc) {
            // The OS location is paired with the current wall-clock time as its timestamp.
            OSLocationWrapper osLocationWrapper = new OSLocationWrapper(osLoc, System.currentTimeMillis());
            DIDILocation didiLocation = DIDILocation.create(osLocationWrapper, ETraceSource.gps, 0);
            if (didiLocation == null) {
                return;
            }
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(didiLocation);
            lastWrapper = new GPSFLPLocationWrapper(didiLocation);
            handleWrapper(lastWrapper);
        }
    };

    /**
     * Attached only when useFlp is false, by startLocating or applyUseFlp(false).
     */
    public GpsManager.GPSListener gpsListener = new GpsManager.GPSListener() {

        @Override
        public void onLocation(OSLocationWrapper osLocationWrapper) {
            DIDILocation didiLocation = DIDILocation.create(osLocationWrapper, ETraceSource.gps, 0);
            if (didiLocation == null) {
                return;
            }
            didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
            addGnssInfo(didiLocation);
            lastWrapper = new GPSFLPLocationWrapper(didiLocation);
            handleWrapper(lastWrapper);
        }
    };

    /**
     * Attached only in GPS mode, and still gated by the Bluetooth flag read at construction.
     */
    public BluetoothTransferManager.BluetoothLocationListener bluetoothListener = new BluetoothTransferManager.BluetoothLocationListener() {
        @Override public void onBluetoothLocation(BluetoothLocation bluetoothLocation) {
            if (!useBluetoothAbsoluteLoc) {
                return;
            }

            if (bluetoothLocation == null) { // 最小条件校验
                return;
            }
            if (lastWrapper != null) {
                DIDILocation location = lastWrapper.getLocation();
                // Only a GPS-sourced last fix suppresses Bluetooth points; if the last fix came
                // from another source the point passes. A negative delta is also below the window,
                // so it is dropped too.
                if (location != null && DIDILocation.SOURCE_GPS.equals(location.getSource())) { // GPS点进行一次校验，过密则丢弃
                    long deltaMs = bluetoothLocation.getLocalElapsedRealtime() - location.getElapsedRealtime();
                    if (deltaMs < FRESH_GPS_WINDOW_MS) {
                        LogHelper.logInfo("[Bluetooth] dont need bluetooth location");
                        return;
                    }
                }
            }
            DIDILocation didiLocation = DIDILocation.fromBluetoothLocation(bluetoothLocation);
            if (didiLocation != null) {
                didiLocation.getExtras().putLong("com.didichuxing.bigdata.dp.locsdk.EXTRA_KEY_RECV_GPS_TICK", SystemClock.elapsedRealtime());
                addGnssInfo(didiLocation);
                lastWrapper = new GPSFLPLocationWrapper(didiLocation);
                handleWrapper(lastWrapper);
            }
        }
    };

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Synchronized with unregisterListener so the empty-set start and stop transitions do not
     * interleave; sources are started before the first listener is added.
     */
    public synchronized void registerListener(LocationUpdateInternalListener updateListener) {
        if (listeners.size() == 0) {
            startLocating();
        }
        listeners.add(updateListener);
    }

    /**
     * Removing a listener that is not present while the set is empty still runs stopLocating,
     * which tolerates null managers.
     */
    public synchronized void unregisterListener(LocationUpdateInternalListener updateListener) {
        listeners.remove(updateListener);
        if (listeners.size() == 0) {
            stopLocating();
        }
    }

    /**
     * Passive listeners never start or stop sources; they only receive points produced for active
     * listeners.
     */
    public void addPassiveListener(LocationUpdateInternalListener updateListener) {
        passiveListeners.add(updateListener);
    }

    public void removePassiveListener(LocationUpdateInternalListener updateListener) {
        passiveListeners.remove(updateListener);
    }

    /**
     * Re-reading the config here makes changes apply at the next start. The Bluetooth manager is
     * always obtained so notifyListeners can push points to it, but its location listener is
     * attached only in GPS mode.
     */
    public final void startLocating() {
        locateMode = Config.getDefaultLocateMode();
        useFlp = Config.isFlpEnabled();
        LogHelper.logInfo("use flp ab,config:" + ApolloProxy.getInstance().isUseFlp() + "," + useFlp);
        LogHelper.logWithFlag("[Bluetooth] apollo : use bluetooth absolute loc = " + useBluetoothAbsoluteLoc, true);
        LogHelper.logInfo("[apollo] locsdk_allow_trace_ap : " + ApolloProxy.getInstance().isAllowTraceAp());

        bluetoothTransferManager = BluetoothTransferManager.getInstance();
        bluetoothTransferManager.setContext(context);

        if (useFlp) {
            flpManager = FLPManager.getInstance();
            flpManager.setContext(context);
            flpManager.addListener(flpListener);
        } else {
            gpsManager = GpsManager.getInstance();
            gpsManager.setContext(context);
            gpsManager.addGpsListener(gpsListener);
            bluetoothTransferManager.addBluetoothLocationListener(bluetoothListener);
        }

        FilterJammerLocationStrategyInterceptor.getInstance(context).registerSlopeListener(); // 开启对抗能力

        FlpV3Controller.INSTANCE.start();
    }

    /**
     * Which manager is detached depends on the current useFlp, so applyUseFlp must keep that flag
     * consistent with the attached manager; the Bluetooth manager is released in both modes.
     */
    public final void stopLocating() {
        if (useFlp) {
            if (flpManager != null) {
                flpManager.removeListener(flpListener);
                flpManager = null;
            }
        } else {
            if (gpsManager != null) {
                gpsManager.removeGpsListener(gpsListener);
                gpsManager = null;
            }
        }

        FilterJammerLocationStrategyInterceptor.getInstance(context).unregisterSlopeListener();

        if (bluetoothTransferManager != null) {
            if (!useFlp) {
                bluetoothTransferManager.removeBluetoothLocationListener(bluetoothListener);
            }
            bluetoothTransferManager.release();
            bluetoothTransferManager = null;
        }

        consecutiveNoFix = 0; // 避免服务开停后计数异常
        FlpV3Controller.INSTANCE.stop();
    }

    /**
     * Ignored in FLP mode. A mode change restarts the GPS manager before the new mode is stored,
     * and the interval is applied whenever the resulting mode is SAVE_GPS_POWER, even if the mode
     * did not change.
     */
    public void setLocateMode(Config.LocateMode mode, long interval) {
        if (useFlp) {
            return;
        }
        if (locateMode != mode) {
            if (gpsManager != null) {
                gpsManager.restart();
            }
            locateMode = mode;
        }
        if (locateMode == Config.LocateMode.SAVE_GPS_POWER) {
            if (gpsManager != null) {
                gpsManager.setInterval(interval);
            }
        }
    }

    /**
     * Active listeners run first, then the Bluetooth manager gets getLastLocation, which matches
     * the argument when called through handleWrapper.
     */
    public final void notifyListeners(DIDILocation didiLocation) {
        for (LocationUpdateInternalListener listener : listeners) {
            listener.onLocationUpdated(didiLocation, 0);
        }

        if (bluetoothTransferManager != null) {
            bluetoothTransferManager.updateLocation(getLastLocation()); // 将gps,flp辐射出来
        }
    }

    public final void notifyPassiveListeners(DIDILocation didiLocation) {
        for (LocationUpdateInternalListener listener : passiveListeners) {
            listener.onLocationUpdated(didiLocation, 0);
        }
    }

    /**
     * Passive listeners are notified last, after the active listeners and the Bluetooth
     * forwarding.
     */
    public final void handleWrapper(GPSFLPLocationWrapper wrapper) {
        if (wrapper == null) {
            // shouldn't be here
            return;
        }
        notifyListeners(wrapper.getLocation());
        notifyPassiveListeners(wrapper.getLocation());
    }

    /**
     * The new source is attached before the old one is detached, and useFlp is updated only at the
     * end, so a later stopLocating detaches the newly attached manager.
     */
    public void applyUseFlp(boolean useFlp) {
        if (this.useFlp == useFlp) {
            return; // no difference
        }

        LogHelper.logInfo("applyUseFlp useFlp:" + useFlp + " mUseFlp:" + this.useFlp);
        if (useFlp) {
            // 开启flp，关闭gps
            flpManager = FLPManager.getInstance();
            flpManager.setContext(context);
            flpManager.addListener(flpListener);

            if (gpsManager != null) {
                gpsManager.removeGpsListener(gpsListener);
                gpsManager = null;
            }

            if (bluetoothTransferManager != null) {
                bluetoothTransferManager.removeBluetoothLocationListener(bluetoothListener);
            }
        } else {
            // 开启gps，关闭flp
            gpsManager = GpsManager.getInstance();
            gpsManager.setContext(context);
            gpsManager.addGpsListener(gpsListener);

            if (bluetoothTransferManager != null) {
                bluetoothTransferManager.addBluetoothLocationListener(bluetoothListener);
            }

            if (flpManager != null) {
                flpManager.removeListener(flpListener);
                flpManager = null;
            }
        }
        this.useFlp = useFlp;
    }

    /**
     * Returns true when the location's local time is under 30 s old, and also reports delays. A
     * null location while GPS last fixed 1 s ago raises the counter, and the third such call
     * reports -1. For a non-null point, a GPS fix at 10000 and a location at 6000 give a 4000 ms
     * gap, which is over 3000, so the delay is reported. A point 29 s old counts as fresh; a point
     * 31 s old does not. GPS state is read from GpsManager even in FLP mode.
     */
    public boolean isLocationFresh(DIDILocation location) {

        OSLocationWrapper lastGps = GpsManager.getInstance().getLastLocation();
        if (location == null) {
            if (lastGps != null) {
                long gpsTimestamp = lastGps.getTimestamp();
                if (System.currentTimeMillis() - gpsTimestamp < 3000) {
                    consecutiveNoFix++;
                    if (consecutiveNoFix == 3) {
                        // 刚刚好的点去计数
                        OmegaUtils.reportLocationDelay(gpsTimestamp, -1); // 无点
                        consecutiveNoFix = 0;
                    }
                }
            }
            return false;
        } else {
            // 此时收到了可用的点
            if (lastGps != null) {
                long gpsTimestamp = lastGps.getTimestamp();
                long locTimestamp = location.getLocalTime();
                if (gpsTimestamp - locTimestamp > 3000) { // 距离上一次gps上报行为超过3秒
                    OmegaUtils.reportLocationDelay(gpsTimestamp, locTimestamp);
                }
            }
        }

        return System.currentTimeMillis() - location.getLocalTime() < 30000;
    }

    /**
     * Returns null when there is no point yet or when it is 30 s old or more; each call also runs
     * the delay reporting in isLocationFresh.
     */
    public GPSFLPLocationWrapper getValidLastWrapper() {
        if (lastWrapper != null) {
            if (isLocationFresh(lastWrapper.getLocation())) {
                return lastWrapper;
            }
        }
        return null;
    }

    /**
     * Unlike getValidLastWrapper, this applies no freshness check.
     */
    public DIDILocation getLastLocation() {
        if (lastWrapper != null) {
            return lastWrapper.getLocation();
        }

        return null;
    }


    /**
     * Restarts GPS only when a source is active, both the last fix and the last status update are
     * more than 2 minutes old, airplane mode is off and the device is still. For example, a fix
     * 150 s ago and a status 130 s ago both exceed 120000 ms, but a status 60 s ago blocks the
     * restart.
     */
    public void checkGpsRestart() {
        if (this.gpsManager != null || this.flpManager != null) { // 任意模块在工作
            GpsManager gpsManager = GpsManager.getInstance();
            long now = Utils.getElapsedRealtime();
            long deltaMs = now - gpsManager.getLastGpsFixTime();
            long statusInterval = now - gpsManager.getLastGpsStatusTime();
            final long THRESHOLD = 2 * 60 * 1000;
            if (deltaMs > THRESHOLD && statusInterval > THRESHOLD) { // 进入一个特殊状态
                if (!Utils.isAirplaneModeOn(context)) {
                    if (SensorMonitor.getInstance(context).isDeviceStill()) {
                        LogHelper.logWarn("restart gps");
                        gpsManager.restart();
                    }
                }
            }
        }
    }

    /**
     * Satellite count and signal level come from GpsManager at receive time and are added to every
     * source's points, including FLP and Bluetooth.
     */
    public final void addGnssInfo(DIDILocation location) {
        if (location == null) {
            return;
        }
        location.getExtras().putInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", GpsManager.getInstance().getFixSatelliteNum());
        location.getExtras().putFloat("EXTRA_KEY_GPS_SIGNAL_LEVEL", GpsManager.getInstance().getGpsSignalLevel());
    }
}
