/*
 * Two independent ways to gauge connectivity. getNetState maps the detector's network type to an
 * int code. getNetWorkState reads the active network's link bandwidth and grades the downstream
 * rate against the 800 kbps threshold. Neither method keeps state, and getNetWorkState writes its
 * readings to the NetWorkConn log.
 */
package com.didi.hawaii.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.Keep;

import com.didi.hawaii.log.HWLog;
import com.didiglobal.teemo.Type;
import com.didiglobal.teemo.TeemoManager;
import com.peltelin.driver.util.SystemServiceUtils;

@Keep
public class HWNetWorkUtils {
    public static final int WEAK_NETWORK_THRESHOLD_KBPS = 800;

    public enum NetWorkState {
        UNKNOWN,     //未知网络
        WEAK,        //弱网
        DISCONNECT,  //网络断开
        CONNECT      //正常连接
    }

    /**
     * Codes are 0 for normal, -2 for weak, -3 for offline, and -4 for any other type, including
     * null.
     */
    public static int getNetState() {
        Type netState = TeemoManager.INSTANCE.getDetector().getNetType();
        if (netState == Type.NORMAL) {
            return 0;
        } else if (netState == Type.WEAK) {
            return -2;
        } else if (netState == Type.OFFLINE) {
            return -3;
        } else {
            return -4;
        }
    }

    public static NetWorkState getNetWorkState(Context context) {
        try {
            ConnectivityManager cm=(ConnectivityManager) SystemServiceUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
            if(cm!=null){
                Network network=cm.getActiveNetwork();
                NetworkCapabilities capabilities=cm.getNetworkCapabilities(network);
                if(capabilities!=null){
                    int upstream=capabilities.getLinkUpstreamBandwidthKbps();
                    int downstream=capabilities.getLinkDownstreamBandwidthKbps();
                    log(upstream+" "+downstream);
                    // Checked in order: 0 or less gives DISCONNECT, below the threshold gives
                    // WEAK, and anything else gives CONNECT. For example, 500 kbps gives WEAK and
                    // 800 gives CONNECT. Upstream bandwidth is only logged.
                    if(downstream<=0){
                        return NetWorkState.DISCONNECT;
                    }
                    if (downstream < WEAK_NETWORK_THRESHOLD_KBPS) {
                        return NetWorkState.WEAK;
                    }
                    return NetWorkState.CONNECT;
                }else{
                    log("capabilities=null");
                    return NetWorkState.DISCONNECT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("exception");
        }
        // Reached when the connectivity manager is null or any call above throws.
        return NetWorkState.UNKNOWN;
    }

    private static void log(String log) {
        HWLog.log("NetWorkConn", log);
    }
}
