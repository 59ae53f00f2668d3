/*
 * Handles a strive-succeeded push by parsing it with fromSucceedJson, logging it and posting it to
 * the shared BroadOrderManager cache. Unlike the fail path, it leaves BroadOrderConfig alone.
 */
package com.didi.sdk.business.core.broadorder.push;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.push.didi.listener.broadorder.HhOrderStriveSucceedDiPushListener;

import org.json.JSONObject;

public class BizOrderStriveSucceedDiPushListener extends HhOrderStriveSucceedDiPushListener {

    @Override
    public void onReceive(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            BroadOrderStriveResult result = BroadOrderStriveResult.fromSucceedJson(jsonObject);
            // Null payloads and results that fail to parse are dropped silently.
            if (result != null) {
                AppLogger.getLogger().log("broadOrder strive succeed Received -> " + result.toString());
                BroadOrderManager.getInstance().getCache().postResultStriveSucceed(result);
            }
        }
    }
}
