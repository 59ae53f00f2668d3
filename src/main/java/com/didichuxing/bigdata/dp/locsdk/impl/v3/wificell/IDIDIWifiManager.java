package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * Every call made through getInstance is cached for the configured interval, so results can be up
 * to that many seconds old.
 */
public interface IDIDIWifiManager {
    WifiInfo getConnectionInfo();

    int getWifiState();

    boolean isWifiEnabled();

    boolean startScan();

    /** A scan that asks the access points (the system's hidden active scan); false where there is none. */
    boolean startScanActive();

    List<ScanResult> getScanResults();

    boolean isScanBlocked();
}
