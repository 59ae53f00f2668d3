/*
 * Watches network connectivity through one shared broadcast receiver for connectivity-change
 * broadcasts. register installs that receiver with a callback that fires only when the network is
 * connected, and unregister removes it. isNetworkConnected polls the current state instead of
 * waiting for a broadcast. The static receiver field is the state shared between register and
 * unregister, so the two calls must be paired.
 */
package com.didi.security.device;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtils;

public class TokenStatUtils {
  /**
   * Null means nothing is registered; register sets it and unregister clears it, so a later
   * register can install a fresh receiver.
   */
  public static TokenConnectionChangeReceiver receiver;

  public static void unregister(Context context) {
    if (context == null) {
      return;
    }
    try {
      if (receiver != null) {
        context.unregisterReceiver(receiver);
        receiver = null;
      }
    } catch (Throwable throwable) {
      // 错误信息只拼接，不输出
      new StringBuilder().append("unregisterReceiver error  ").append(throwable);
    }
  }

  public static void register(Context context, ConnectionCallback callBack) {
    if (context == null) {
      return;
    }
    try {
      // A second register while a receiver is live is ignored, so the second callback is never
      // called.
      if (receiver == null) {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new TokenConnectionChangeReceiver() {
          @Override
          public void onNetworkChanged(boolean isConnect) {
            // Disconnect events are dropped; the callback only hears about connections.
            if (isConnect) {
              callBack.onConnected();
            }
          }
        };
        context.registerReceiver(receiver, intentFilter);
      }
    } catch (Throwable ignored) {
    }
  }

  public static boolean isNetworkConnected(Context context) {
    if (context == null) {
      // An unknown state counts as connected, so a null context or a missing service returns true.
      return true;
    }
    ConnectivityManager manager = (ConnectivityManager) SystemServiceUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
    if (manager == null) {
      return true;
    }
    NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
    if (networkInfos != null) {
      for (NetworkInfo networkInfo : networkInfos) {
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
          return true;
        }
      }
    }
    // Also reached when the array is null or no network is in the CONNECTED state.
    return false;
  }

  public interface ConnectionCallback {
    void onConnected();
  }
}
