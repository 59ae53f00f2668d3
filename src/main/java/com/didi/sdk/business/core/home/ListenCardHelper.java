package com.didi.sdk.business.core.home;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.home.api.HomeApiRequest;
import com.didi.sdk.business.core.home.model.HomeListenAssistant;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;

import java.util.List;

/**
 * The listen assistant card's actions on the driver's features: the card's button (the on-the-way
 * order, the auto-grab confirm) sends the feature switches the server gave the card
 * (dUpdateDriverFeature); once the server answered, home is told (event 32) and loads its cards again,
 * which also ends the card's loading text when the server refused them.
 */
public final class ListenCardHelper {

    private static final String TAG = "ListenCardHelper";

    private static final int EVENT_HOME_REFRESH = 32;

    private ListenCardHelper() {
    }

    public static void updateStatus(List<HomeListenAssistant.ButtonStatusInfo> list, int subType) {
        HomeApiRequest.INSTANCE.updateFeature(list, new NetRequestCallback<BaseNetResponse>() {
            @Override
            public void onReceiveResponse(String requestId, BaseNetResponse response) {
                if (response != null && response.errno != 0) {
                    AppLogger.getLogger().info(TAG, "update feature rejected, errno " + response.errno + ", sub type " + subType);
                }
                HomeEventSender.send(EVENT_HOME_REFRESH);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
                AppLogger.getLogger().info(TAG, "update feature failed, sub type " + subType);
            }
        });
    }
}
