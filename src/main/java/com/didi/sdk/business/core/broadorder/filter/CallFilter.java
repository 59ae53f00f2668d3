/*
 * Drops an order while the phone is in a call. It checks the call state through the app context on
 * each onFilter call and ignores the order argument itself. Its report model is one instance that
 * is reset and refilled on every getReportModel call.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModel;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.PhoneCallUtil;

import spi.CompatibleService;

@CompatibleService(FilterListener.class)
public class CallFilter implements FilterListener {
    public final FilterReportModelI reportModel = FilterReportModel.create();
    public static final String TAG = "CallFilter -> ";

    /**
     * Returns the shared reportModel after a reset, so a caller still holding an earlier result
     * sees it overwritten. The fixed values 1001, 1 and 8 are set again on each call.
     */
    @Override
    public FilterReportModelI getReportModel() {
        return reportModel.reset()
                .setRtStatus(1001)
                .setListenStatus(1)
                .setFilterType(8);
    }

    @Override
    public boolean onFilter(Object object) {
        boolean isCalling = PhoneCallUtil.CallState.Companion.isCalling(AppContextProvider.getInstance().getAppContext());
        AppLogger.getLogger().d(TAG, "onFilter: " + isCalling);
        return isCalling;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_OnCalling;
    }
}
