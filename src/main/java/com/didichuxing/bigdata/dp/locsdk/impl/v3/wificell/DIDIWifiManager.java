/*
 * Wraps the system WifiManager so that each call returns a neutral value (null, false or
 * WIFI_STATE_UNKNOWN) when the manager is absent or throws. getInstance hands out one shared proxy
 * that sends every call through DIDIWifiCellInvocationHandler, so repeated calls within the cache
 * interval reuse the earlier result, including scan lists and scan start results.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.OmegaUtils;
import com.didichuxing.bigdata.dp.locsdk.Reflect;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.lang.reflect.Proxy;
import java.util.List;

public class DIDIWifiManager implements IDIDIWifiManager {

    public static final String LOG_PREFIX = "NetUnion: DIDIWifiManager ";

    /**
     * volatile for the double-checked creation in getInstance.
     */
    public static volatile IDIDIWifiManager instance;

    public WifiManager wifiManager;

    public DIDIWifiManager(@NonNull WifiManager wm) {
        wifiManager = wm;
    }

    public static IDIDIWifiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DIDIWifiManager.class) {
                if (instance == null) {
                    WifiManager wm = (WifiManager) Utils.getSystemProperty(context, Context.WIFI_SERVICE);
                    DIDIWifiManager didiWM = new DIDIWifiManager(wm);
                    DIDIWifiCellInvocationHandler handler = new DIDIWifiCellInvocationHandler(didiWM);
                    instance = (IDIDIWifiManager) Proxy.newProxyInstance(IDIDIWifiManager.class.getClassLoader(), new Class[]{IDIDIWifiManager.class}, handler);
                }
            }
        }
        return instance;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        if (wifiManager != null) {
            try {
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public int getWifiState() {
        if (wifiManager != null) {
            try {
                return wifiManager.getWifiState();
            } catch (Exception e) {
                return WifiManager.WIFI_STATE_UNKNOWN;
            }
        } else {
            return WifiManager.WIFI_STATE_UNKNOWN;
        }
    }

    @Override
    public boolean isWifiEnabled() {
        if (wifiManager == null) {
            return false;
        }

        boolean result;
        try {
            result = wifiManager.isWifiEnabled();
        } catch (Exception e) {
            result = false;
        }

        // When Wi-Fi is off on SDK versions above 17, the result becomes true if the system allows
        // scanning anyway, so true here means scans can run; a null or non-true reflected value
        // gives false, and a reflection error is reported and leaves false.
        if (!result && Utils.getSdkVersion() > 17) {
            try {
                Object scanAlwaysAvailable = Reflect.invokeMethod(wifiManager, "isScanAlwaysAvailable");

                result = String.valueOf(scanAlwaysAvailable).equals("true");
            } catch (Exception e) {
                OmegaUtils.trackException(e, "wifiEnabled");
                LogHelper.error(e.toString());
            }
        }

        return result;
    }

    @Override
    public boolean startScan() {
        if (wifiManager != null) {
            try {
                return wifiManager.startScan();
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean startScanActive() {
        if (wifiManager == null) {
            return false;
        }
        try {
            // Calls the method by reflection; a missing method, a throw or any value other than
            // true gives false.
            return "true".equals(String.valueOf(Reflect.invokeMethod(wifiManager, "startScanActive")));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public List<ScanResult> getScanResults() {
        if (wifiManager != null) {
            try {
                List<ScanResult> list = wifiManager.getScanResults();
                // An empty list is logged but still returned; a null list throws here, is caught
                // and becomes null.
                if (list.isEmpty()) {
                    LogHelper.info(LOG_PREFIX + "getScanResults is empty");
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean isScanBlocked() {
        // Scans are never reported as blocked.
        return false;
    }
}
