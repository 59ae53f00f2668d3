package com.didi.security.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hears the connectivity broadcast and tells whether the device is connected now. */
public abstract class TokenConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onNetworkChanged(TokenStatUtils.isNetworkConnected(context));
    }

    public abstract void onNetworkChanged(boolean isConnect);
}
