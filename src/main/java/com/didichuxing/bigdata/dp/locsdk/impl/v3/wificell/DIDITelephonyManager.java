/*
 * Hands out one shared telephony wrapper for the process, created on first use. It is a dynamic
 * proxy over a DIDITelephonyManager that wraps the system TelephonyManager, and every call goes
 * through DIDIWifiCellInvocationHandler, which caches each method's last result.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

import android.content.Context;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.lang.reflect.Proxy;

public class DIDITelephonyManager implements IDIDITelephonyManager {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built proxy.
     */
    public static volatile IDIDITelephonyManager instance;

    public static final String TAG = "DIDITelephonyManager";

    public TelephonyManager telephonyManager;

    public DIDITelephonyManager(@NonNull TelephonyManager tm) {
        telephonyManager = tm;
    }

    public static IDIDITelephonyManager getInstance(Context context) {
        if (instance == null) {
            // Locks on DIDIWifiManager.class, the same lock DIDIWifiManager.getInstance uses, so
            // the two singletons are never created at the same moment.
            synchronized (DIDIWifiManager.class) {
                if (instance == null) {
                    TelephonyManager tm = (TelephonyManager) Utils.getSystemProperty(context, Context.TELEPHONY_SERVICE);
                    DIDITelephonyManager didiTM = new DIDITelephonyManager(tm);
                    DIDIWifiCellInvocationHandler handler = new DIDIWifiCellInvocationHandler(didiTM);
                    // Callers get the proxy rather than the wrapper itself, and the context passed
                    // on later calls is ignored.
                    instance = (IDIDITelephonyManager) Proxy.newProxyInstance(IDIDITelephonyManager.class.getClassLoader(), new Class[]{IDIDITelephonyManager.class}, handler);
                }
            }
        }

        return instance;
    }
}
