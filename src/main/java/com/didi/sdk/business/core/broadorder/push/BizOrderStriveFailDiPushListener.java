/*
 * Handles a strive-failed push by parsing it with BroadOrderStriveResult.fromFailJson. On success
 * it stores the failure time in BroadOrderConfig, logs the result and posts it to the shared
 * cache.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderConfig;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveFailDiPushListener;

import org.json.JSONObject;

public class BizOrderStriveFailDiPushListener extends HhOrderStriveFailDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrderStriveResult result = BroadOrderStriveResult.fromFailJson(jsonObject);
            BroadOrderConfig config = BroadOrderManager.getInstance().getConfig();

            if (result != null) {
                // The time is stored first, so the config already holds it when the result reaches
                // the cache.
                config.saveLastPkFailTime();

                AppLogger.getLogger().log("broadOrder strive failed Received -> " + result.toString());
                BroadOrderManager.getInstance().getCache().postResultStrivedFailed(result);
            } else {
                config.clearRecords();
            }
        }
    }
}
