package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * The Wi-Fi scanner of the location SDK: the access points the phone sees.
 */
public interface IWifiManagerWrapper {
    void init(Context appContext);

    boolean isWifiEnabled();

    List<ScanResult> getScanResults();

    WifiInfo getConnectionInfo();
}
