/*
 * Records whether the push client has connected at least once: a one-shot listener sets the shared
 * static flag on the first connection callback, and isConnected reads it.
 */
package h60;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;

public class ConnectionState {

    public static boolean connected;

    public static void initConnectionListener() {
        // Any Throwable, such as an unavailable push client, is swallowed and the flag stays
        // false.
        try {
            PushConnectionListener listener = new PushConnectionListener() {

                @Override
                public void onConnection(PushConnResult pushConnResult) {
                    setConnected(true);
                    // Removing itself means later connection events never touch the flag.
                    PushClient.getClient().unregisterConnectionListener(this);
                }
            };
            PushClient.getClient().registerConnectionListener(listener);
        } catch (Throwable e) {
            // ignored
        }
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean setConnected(boolean connection) {
        connected = connection;
        return connection;

    }
}
