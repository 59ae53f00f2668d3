/*
 * Drops orders while the static sManualListenState is nonzero and turns that state into a one-shot
 * report. getReportModel copies the state into the reused report model and then clears it to zero.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModel;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import spi.CompatibleService;

@CompatibleService(FilterListener.class)
public class ManualStatusFilter implements FilterListener {

    public final FilterReportModelI reportModel = FilterReportModel.create();
    public static final String TAG = "ManualStatusFilter -> ";
    /**
     * Zero lets orders through; any other value makes onFilter return true until getReportModel
     * resets it.
     */
    public static int sManualListenState = 0;

    @Override
    public FilterReportModelI getReportModel() {
        reportModel.reset().setRtStatus(sManualListenState);

        // Only state 1 adds filter type 9; other nonzero states are reported with the status
        // alone.
        if (sManualListenState == 1) {
            reportModel.setFilterType(9);
        }

        // After this reset, a second getReportModel call reports status 0 and onFilter lets orders
        // through again.
        sManualListenState = 0;
        return reportModel;
    }

    @Override
    public boolean onFilter(Object object) {
        boolean isListening = sManualListenState != 0;
        AppLogger.getLogger().d(TAG, "onFilter: " + isListening + " (sManualListenState = " + sManualListenState + ")");
        return isListening;
    }

    /**
     * No filter type is given for this filter, and it does not appear in BroadOrderFilter's list.
     */
    @Override
    public DriverOrderFilterType getFilterType() {
        return null;
    }
}
