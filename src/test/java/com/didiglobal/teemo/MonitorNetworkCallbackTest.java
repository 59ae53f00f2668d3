/*
 * Registers the weak-network detector's callback as the default-network callback of Robolectric's
 * connectivity service. It then calls the callback directly, as the system would, and reads the
 * result from the NetworkMonitor singleton. Each onLinkPropertiesChanged replaces what the monitor
 * reports. onLost clears the interface and proxy and marks the monitor disconnected. The callback
 * is unregistered in a finally block, so a failed assertion does not leave it registered for later
 * tests.
 */
package com.didiglobal.teemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.ProxyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The weak-network detector's network callback, registered with the system's connectivity service
 * and called as the system calls it: a VPN link with a proxy, a plain link, then the network lost.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorNetworkCallbackTest {

    /**
     * Sets the interface name and HTTP proxy through ReflectionHelpers, which reaches the setters
     * whatever their visibility; a null proxy gives a link without one.
     */
    private static LinkProperties link(String interfaceName, ProxyInfo proxy) {
        LinkProperties properties = new LinkProperties();
        ReflectionHelpers.callInstanceMethod(properties, "setInterfaceName", ClassParameter.from(String.class, interfaceName));
        ReflectionHelpers.callInstanceMethod(properties, "setHttpProxy", ClassParameter.from(ProxyInfo.class, proxy));
        return properties;
    }

    @Test
    public void theSystemsNetworkChangesReachTheMonitor() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        MonitorNetworkCallback callback = new MonitorNetworkCallback();
        connectivity.registerDefaultNetworkCallback(callback);
        try {
            assertTrue(shadowOf(connectivity).getNetworkCallbacks().contains(callback));
            // A Network with id 7; the same object goes to every call, as one network changing
            // over time.
            Network network = ShadowNetwork.newInstance(7);
            NetworkMonitor monitor = NetworkMonitor.INSTANCE;

            callback.onLinkPropertiesChanged(network, link("tun0", ProxyInfo.buildDirectProxy("10.0.2.2", 8080)));
            assertEquals("tun0", monitor.getVpnInterface());
            assertEquals("10.0.2.2:8080", monitor.getProxy());

            // A wlan link with no proxy resets both values to empty strings, not null.
            callback.onLinkPropertiesChanged(network, link("wlan0", null));
            assertEquals("", monitor.getVpnInterface());
            assertEquals("", monitor.getProxy());

            // The ppp link sets a proxy just before the loss, so the empty values after onLost
            // show that the loss itself clears them.
            callback.onLinkPropertiesChanged(network, link("ppp0", ProxyInfo.buildDirectProxy("10.0.2.3", 3128)));
            callback.onLost(network);
            assertEquals("", monitor.getVpnInterface());
            assertEquals("", monitor.getProxy());
            assertFalse(monitor.getConnected());
        } finally {
            connectivity.unregisterNetworkCallback(callback);
        }
    }
}
