/*
 * Drops an order when the driver's online state or current screen can't take it, and records which
 * reason matched in filterType for getFilterType to return afterwards. A force-play order skips
 * the end-off, mode-setting and serving checks. The end-off dialog check applies to every order.
 * Because filterType is instance state shared by the two methods, onFilter must run before
 * getFilterType on the same instance.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import dh.ServingManager;

import modesetting.ModeSettingManager;

public class CarStatusFilter implements FilterListener {

    public static final String TAG = "CarStatusFilter -> ";
    /**
     * Null before any call or after a call that passed; it is set only on paths that return true.
     */
    public DriverOrderFilterType filterType;

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }

    @Override
    public boolean onFilter(Object object) {
        // Anything other than a BroadOrderI passes here without clearing filterType, so the value
        // from the previous call is kept.
        if (!(object instanceof BroadOrderI)) {
            return false;
        }

        BroadOrderI order = (BroadOrderI) object;
        // Cleared before the checks so that a reason left from an earlier order is not reported
        // for this one.
        this.filterType = null;
        if (order.isForcePlay()) {
            AppLogger.getLogger().d(TAG, "onFilter: false (force play)");
        } else {
            // Already ended off: besides dropping the order, this path calls performEndOff with
            // default params, so onFilter has a side effect here.
            if (OnlineStateBusinessService.getInstance().isEndOff()) {
                AppLogger.getLogger().d(TAG, "onFilter: true (endoff)");
                OnlineStateBusinessService.getInstance().performEndOff(OnlineStateBusinessServiceProvider.EndOffParams.defaultParams());
                filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
                return true;
            }

            if (OnlineStateBusinessService.getInstance().isPerformingEndOff()) {
                AppLogger.getLogger().d(TAG, "onFilter: true (performing endoff)");
                filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
                return true;
            }

            if (ModeSettingManager.getInstance().isModeSettingShowing()) {
                AppLogger.getLogger().d(TAG, "onFilter: true (mode settings page is showing)");
                filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
                return true;
            }

            if (ServingManager.getInstance().isServing()) {
                AppLogger.getLogger().d(TAG, "onFilter: true (modify destination)");
                filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                return true;
            }
        }

        // Reached by force-play orders too, so an open end-off dialog blocks even those; it
        // reports the same type as the mode-settings case.
        if (OnlineStateBusinessService.getInstance().getEndOffDialog().isShowing()) {
            AppLogger.getLogger().d(TAG, "onFilter: true (endoff intercept dialog)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
            return true;
        }

        AppLogger.getLogger().d(TAG, "onFilter: false");
        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return this.filterType;
    }
}
