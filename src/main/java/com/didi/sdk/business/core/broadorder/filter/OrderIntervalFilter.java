/*
 * Drops an order that arrives within five seconds after the last successful broadcast. It compares
 * the current time with the timestamp stored in the broadcast manager's config.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.peltelin.driver.util.TimeUtil;

public class OrderIntervalFilter implements FilterListener {

    public static final String TAG = "OrderIntervalFilter -> ";

    public static final long INTERVAL_MS = 5 * 1000;

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }

    @Override
    public boolean onFilter(Object object) {
        //过滤是否可播报的范围
        long now = TimeUtil.now();
        // Example: a last success at 10,000 ms and a now of 13,000 give past 3,000, which is under
        // 5,000, so the order is dropped. At 15,000, past equals 5,000 and the order passes. A
        // past of zero or less also passes.
        long past = now - BroadOrderManager.getInstance().getConfig().getLastBroadOrderSuccessTime();
        if (past < INTERVAL_MS && past > 0) {
            AppLogger.getLogger().d(TAG, "onFilter true (interval = " + past + ")");
            return true;
        }

        AppLogger.getLogger().d(TAG, "onFilter false");
        return false;
    }


    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
    }
}
