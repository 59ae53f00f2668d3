/*
 * Reports whether an active network exists and is connected, using the ConnectivityManager
 * obtained through SystemServiceUtil.
 */
package kx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtil;

//网络相关的
public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        if (networkInfo != null && networkInfo.isConnected()) {
            networkInfo.isRoaming();
            return true;
        }
        return false;
    }
}
