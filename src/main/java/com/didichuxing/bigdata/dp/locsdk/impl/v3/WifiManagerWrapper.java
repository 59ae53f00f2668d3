package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.IWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's Wi-Fi, through the system's Wi-Fi service: once set up it scans at the set interval
 * (on the SDK's real dispatcher thread) and gives the access points of the last scan that can
 * locate (a real BSSID, seen within the last two minutes when asked for recent ones only).
 */
public class WifiManagerWrapper implements IWifiManagerWrapper {
    static final long MAX_AGE_MS = 2 * 60 * 1000L;
    private static final long DEFAULT_SCAN_INTERVAL_MS = 15_000L;
    private static final WifiManagerWrapper INSTANCE = new WifiManagerWrapper();

    private WifiManager wifiManager;
    private volatile long scanInterval = DEFAULT_SCAN_INTERVAL_MS;
    private volatile boolean scanning;

    private final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            WifiManager manager = wifiManager;
            if (!scanning || manager == null) {
                return;
            }
            try {
                manager.startScan();
            } catch (RuntimeException ignored) {
                // a scan the system refuses is tried again at the next interval
            }
            ThreadDispatcher.getInstance().postRealDelayedDispatcherWork(this, scanInterval);
        }
    };

    private WifiManagerWrapper() {
    }

    public static WifiManagerWrapper getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void init(Context appContext) {
        wifiManager = (WifiManager) appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!scanning && wifiManager != null) {
            scanning = true;
            ThreadDispatcher.getInstance().postRealDispatcherWork(scanTask);
        }
    }

    public synchronized boolean isInited() {
        return wifiManager != null;
    }

    public void setScanInterval(long interval) {
        scanInterval = Math.max(interval, DEFAULT_SCAN_INTERVAL_MS);
    }

    public synchronized void release() {
        scanning = false;
        ThreadDispatcher.getInstance().removeRealDispatcherWork(scanTask);
    }

    @Override
    public boolean isWifiEnabled() {
        WifiManager manager = wifiManager;
        return manager != null && manager.isWifiEnabled();
    }

    @Override
    public List<ScanResult> getScanResults() {
        WifiManager manager = wifiManager;
        if (manager == null) {
            return Collections.emptyList();
        }
        try {
            List<ScanResult> results = manager.getScanResults();
            return results == null ? Collections.<ScanResult>emptyList() : results;
        } catch (SecurityException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public WifiInfo getConnectionInfo() {
        WifiManager manager = wifiManager;
        return manager == null ? null : manager.getConnectionInfo();
    }

    /** The access points of the last scan that can locate. */
    public List<LocDataDef.LocWifiInfo> getWifiList(boolean onlyRecent) {
        return filterValidAps(getScanResults(), onlyRecent);
    }

    /** The scan results that can locate: a real BSSID, and (onlyRecent) seen in the last two minutes. */
    public List<LocDataDef.LocWifiInfo> filterValidAps(List<ScanResult> scanResults, boolean onlyRecent) {
        List<LocDataDef.LocWifiInfo> aps = new ArrayList<>();
        if (scanResults == null) {
            return aps;
        }
        WifiInfo connection = getConnectionInfo();
        String connected = connection == null ? null : connection.getBSSID();
        long nowMicros = SystemClock.elapsedRealtime() * 1000L;
        for (ScanResult result : scanResults) {
            if (TextUtils.isEmpty(result.BSSID) || "00:00:00:00:00:00".equals(result.BSSID)) {
                continue;
            }
            long ageMs = result.timestamp > 0 ? Math.max(0, (nowMicros - result.timestamp) / 1000L) : 0;
            if (onlyRecent && ageMs > MAX_AGE_MS) {
                continue;
            }
            aps.add(new LocDataDef.LocWifiInfo(result.BSSID, result.SSID, result.level, result.frequency,
                    ageMs / 1000L, result.BSSID.equalsIgnoreCase(connected)));
        }
        return aps;
    }
}
