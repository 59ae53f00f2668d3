/*
 * Passes a light value and a query to one settable callback, silently dropping results while none
 * is set; the numeric state field alone decides isActive.
 */
package com.didi.hawiinav.light;

import callback.ResultCallback;
import e3.PoiQuery;

public abstract class ResultNotifier {
    public ResultCallback callback = null;
    public int state = 0;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void notifyResult(int light, PoiQuery entity) {
        if (callback == null) return;
        callback.onResult(light ,entity);
    }

    // 状态为 1 或 2 时视为活跃
    public final boolean isActive() {
        return 1 == state || 2 == state;
    }
}
