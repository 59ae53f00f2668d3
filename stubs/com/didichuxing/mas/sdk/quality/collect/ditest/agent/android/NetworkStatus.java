/*
 * Stand-in for the MAS quality-monitoring SDK's network status (outside code): the kind of the
 * device's active network and the carrier's name, read from the app the SDK was launched in
 * (MASSDK.launch); null before that or when the device has no active network.
 */
package com.didichuxing.mas.sdk.quality.collect.ditest.agent.android;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.didichuxing.mas.sdk.quality.init.MASSDK;

public final class NetworkStatus {

    private NetworkStatus() {
    }

    public static String getWanType() {
        Application app = MASSDK.getApplication();
        if (app == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }

    public static String getCarrier() {
        Application app = MASSDK.getApplication();
        if (app == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
