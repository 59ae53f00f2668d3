/*
 * Static entry point to the address SDK; the constructor throws, so the class can't be
 * instantiated. Both factory methods reject a null Context, run SystemUtil.init, and return a new
 * SolmeLioServiceImpl on each call. logout only sends a broadcast.
 */
package ae0;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.util.SystemUtil;
import com.sdk.address.SolmeLioServiceImpl;
import com.sdk.address.address.DidiAddressTheme;

public class AddressSdk {
    public AddressSdk() {
        throw new RuntimeException(this.getClass().getSimpleName() + " should not be instantiated");
    }

    public static void initSdk(Context context) {
        SystemUtil.init(context);
    }

    public static AddressApi create(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        } else {
            initSdk(context);
            return new SolmeLioServiceImpl();
        }
    }

    public static AddressApi createWithTheme(Context context, DidiAddressTheme didiAddressTheme) {
        if (context == null) {
            throw new RuntimeException("context is null");
        } else {
            initSdk(context);
            return new SolmeLioServiceImpl(didiAddressTheme);
        }
    }

    /**
     * LocalBroadcastManager delivers this action only to receivers registered with it inside the
     * same app process.
     */
    public static void logout(Context context) {
        Intent intent = new Intent("sdk_address_logout_broadcast_action");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
