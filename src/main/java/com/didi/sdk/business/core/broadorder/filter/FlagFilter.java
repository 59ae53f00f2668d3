/*
 * Drops every order while the static sFlag is false, while another order is already being
 * broadcast, or while pending orders are being checked. getFilterType always reports the
 * order-showing type, whichever of the three reasons matched, and it writes a log line on each
 * call.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import dh.ServingManager;

public class FlagFilter implements FilterListener {

    public static final String TAG = "FlagFilter -> ";

    /**
     * Global switch shared by all instances, starting true so that orders are allowed. Volatile,
     * so a write from another thread is seen by the next onFilter.
     */
    public static volatile boolean sFlag = true;

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }

    @Override
    public boolean onFilter(Object object) {
        // Checked first, so a cleared flag drops orders without querying the broadcast manager or
        // the serving state.
        if (!sFlag) {
            AppLogger.getLogger().d(TAG, "onFilter: true (!flag)");
            return true;
        }

        //在播单
        if (BroadOrderManager.getInstance().hasOrder()) {
            AppLogger.getLogger().d(TAG, "onFilter: true (isBroadingOrder)");
            return true;
        }

        //正在检查待处理订单
        if (ServingManager.getInstance().getPendingOrderStatus().isChecking()) {
            AppLogger.getLogger().d(TAG, "onFilter: true (isCheckingPendingOrder)");
            return true;
        }

        AppLogger.getLogger().d(TAG, "onFilter: false");
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        AppLogger.getLogger().i("there is order pulling.");
        return DriverOrderFilterType.DriverOrderFilterType_OnOrderShowing;
    }
}
