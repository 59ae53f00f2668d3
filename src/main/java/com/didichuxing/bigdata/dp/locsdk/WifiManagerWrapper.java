/*
 * Process-wide singleton that forwards Wi-Fi enabled state, scan results and connection info to
 * the implementation set by initDefaultImpl, which is the v3 wrapper's singleton. init must be
 * called first: until then impl is null, and every delegating call throws NullPointerException.
 * Reads and writes of impl go through synchronized methods, so a swapped implementation is visible
 * to other threads.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.annotation.NonNull;

import java.util.List;

public class WifiManagerWrapper implements IWifiManagerWrapper {

    public static class SingletonHolder {

        /**
         * Created when the holder class is first loaded, on the first getInstance call.
         */
        public static final WifiManagerWrapper instance = new WifiManagerWrapper();

        private SingletonHolder() {
        }
    }

    public static WifiManagerWrapper getInstance() {
        return SingletonHolder.instance;
    }

    public IWifiManagerWrapper impl;

    public final synchronized IWifiManagerWrapper getImpl() {
        return impl;
    }

    public final synchronized void initDefaultImpl(@NonNull Context appContext) {
        LogHelper.i("initDefaultImpl WifiManagerWrapper V3");
        // Every call assigns the same v3 singleton; appContext is not used here.
        impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.WifiManagerWrapper.getInstance();
    }

    private WifiManagerWrapper() {
    }

    @Override
    public void init(Context appContext) {
        initDefaultImpl(appContext);
        // impl must be assigned before it is initialized, so the order of these two calls matters.
        getImpl().init(appContext);
    }

    @Override
    public boolean isWifiEnabled() {
        return getImpl().isWifiEnabled();
    }

    @Override
    public List<ScanResult> getScanResults() {
        return getImpl().getScanResults();
    }

    @Override
    public WifiInfo getConnectionInfo() {
        return getImpl().getConnectionInfo();
    }
}
