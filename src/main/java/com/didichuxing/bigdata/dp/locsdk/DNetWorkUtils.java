/*
 * Tracks whether a default network is up and logs the network's state when a fix is requested.
 * startNetwork registers a ConnectivityManager callback that flips the shared available flag, and
 * stopNetwork removes it. Until startNetwork succeeds, available stays false. requestLocation
 * reads a remote config, throttles on elapsed time, then logs both the callback's flag and a fresh
 * connectivity check.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

/**
 * The network state around locating: while the strategy runs it follows the phone's network (the
 * system's default-network callback), and each request for a fix writes the network's state to the
 * SDK's log, at most once per the remote switch's interval (flp_sdk_net_work_status_config).
 */
public final class DNetWorkUtils {
    private static final DNetWorkUtils INSTANCE = new DNetWorkUtils();

    private ConnectivityManager connectivityManager;
    /**
     * Volatile because the system's callback thread writes it while isNetworkAvailable reads it
     * without the lock.
     */
    private volatile boolean available;
    /**
     * Elapsed-realtime of the last log line; 0 means none yet, so the first enabled request always
     * logs.
     */
    private long lastLogElapsed;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            available = true;
        }

        @Override
        public void onLost(Network network) {
            available = false;
        }
    };

    private DNetWorkUtils() {
    }

    public static DNetWorkUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void startNetwork() {
        // A non-null manager marks the callback as registered, so repeated starts register it
        // once.
        if (connectivityManager != null) {
            return;
        }
        Context context = com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl.getAppContext();
        if (context == null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the service is null the field stays null, and a later startNetwork tries again.
        if (connectivityManager != null) {
            // Seeds the flag from the current connection, since the callback's first onAvailable
            // arrives asynchronously.
            available = NetUtils.isNetworkConnected(context);
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
    }

    public synchronized void stopNetwork() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            // Clearing the field lets a later startNetwork register again; available keeps its
            // last value after stopping.
            connectivityManager = null;
        }
    }

    public boolean isNetworkAvailable() {
        return available;
    }

    public synchronized void requestLocation(Context context) {
        com.didi.flp.utils.ApolloProxy.NetWorkStatusConfig config =
                com.didi.flp.utils.ApolloProxy.getInstance().getNetWorkStatusConfig();
        if (!config.isOpen) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // With minInterval 60000 and a log at 100000, a request at 130000 is skipped (30000 <
        // 60000) and one at 160000 logs.
        if (lastLogElapsed != 0 && now - lastLogElapsed < config.minInterval) {
            return;
        }
        lastLogElapsed = now;
        LogHelper.logInfo("network for locating: available=" + available + ", connected="
                + NetUtils.isNetworkConnected(context));
    }
}
