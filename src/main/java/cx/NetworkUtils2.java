/*
 * Reports whether an active network exists and is connected or connecting, fetching the
 * connectivity service through the application context; no active network gives false.
 */
package cx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtils;

public class NetworkUtils2 {

    public static boolean isNetworkConnected(Context context) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) SystemServiceUtils.getSystemService(
                context.getApplicationContext(), Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }
}
