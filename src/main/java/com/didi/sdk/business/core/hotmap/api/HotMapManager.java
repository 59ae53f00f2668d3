package com.didi.sdk.business.core.hotmap.api;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.hotmap.util.HotMapNavigateHelper;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;

/**
 * The hot areas (where orders are many): {@link #openHotMapCard} drives the driver to a recommended
 * place (navigation from a hot area, source 4); {@link #openHotMap} opens the list of the hot places
 * around the driver (the state-detection page, the tree's one page that shows them).
 */
public final class HotMapManager {

    private static final int SOURCE_HOT_AREA = 4;

    private static final HotMapManager INSTANCE = new HotMapManager();

    private HotMapManager() {
    }

    public static HotMapManager getInstance() {
        return INSTANCE;
    }

    public void openHotMapCard(FragmentActivity activity, MapServiceProvider.HotMapParams params) {
        if (activity == null || params == null) {
            return;
        }
        HotMapNavigateHelper.INSTANCE.navigate(activity,
                new MapServiceProvider.NavInfo(params.lat, params.lng, params.locationText, SOURCE_HOT_AREA, null));
    }

    public void openHotMap(Context context) {
        Intent intent = new Intent(context, NewStateDetectActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
