/*
 * An HttpResponseListener whose constructor and onResponse both do nothing, so every response is
 * discarded.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.detect.guide.GrantActivity;

/**
 * Grant Response Listener
 */
public class GrantResponseListener implements HttpResponseListener {
    public GrantResponseListener(GrantActivity activity) {
    }

    @Override
    public void onResponse(int statusCode, String result) {
    }
}
