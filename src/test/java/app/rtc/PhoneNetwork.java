/*
 * Switches Robolectric's ConnectivityManager between Wi-Fi with internet and no network, for call
 * tests; the state lives on the application's service, so it stays as set until the next call,
 * which is why RtcSessionTest sets online in its setup.
 */
package app.rtc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The phone's network as a call's session sees it (Robolectric's ConnectivityManager). */
public final class PhoneNetwork {

    private PhoneNetwork() {
    }

    /** On Wi-Fi with internet, or with no network at all. */
    public static void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (on) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            // The capabilities are attached to whichever network the shadow reports as active.
            shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        } else {
            // Offline means the default network is inactive and there is no active network info.
            shadowOf(manager).setDefaultNetworkActive(false);
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }
}
