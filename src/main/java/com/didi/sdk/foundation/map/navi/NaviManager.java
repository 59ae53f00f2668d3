package com.didi.sdk.foundation.map.navi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.AppContextProvider;

/** Whether driving navigation can be handed off: a navigation app on the phone takes geo links. */
public final class NaviManager {

    private static final NaviManager INSTANCE = new NaviManager();

    public static NaviManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        Context context = AppContextProvider.getInstance().getAppContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=0,0"));
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
