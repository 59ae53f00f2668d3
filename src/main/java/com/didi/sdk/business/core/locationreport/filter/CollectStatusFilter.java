/*
 * Decides whether the location stream should count as not listening for orders, by checking three
 * conditions in a fixed order: the top activity fails BroadOrderBusinessService.checkActivity, the
 * filter-order page is open, or an order is being broadcast. The first match logs a reason, fills
 * the shared reportModel with a listen status, return status and biz type, and returns true. False
 * means no condition matched, and reportModel is left as it was. Callers read the last match's
 * values through getReportModel.
 */
package com.didi.sdk.business.core.locationreport.filter;

import android.app.Activity;

import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModel;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.business.core.locationreport.LocationReportBusinessServiceProviderImpl;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import filterorder.FilterOrderManager;

import register.AutoRegister;

@AutoRegister(FilterListener.class)
public class CollectStatusFilter implements FilterListener {

    public static final String LOG_TAG = "CollectStatusFilter -> ";

    /**
     * One instance is reused across calls, and each match resets it before setting fields, so it
     * only ever holds the values of the latest match.
     */
    public final FilterReportModelI reportModel = FilterReportModel.create();

    @Override
    public FilterReportModelI getReportModel() {
        return reportModel;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return null;
    }

    @Override
    public boolean filter(Object o) {
        Activity topActivity = AppContextProvider.getInstance().getTopActivity();
        // A null top activity skips this check instead of blocking listening.
        if (topActivity != null && !BroadOrderBusinessService.getInstance().checkActivity(topActivity)) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "坐标流听单状态判断 -> 不应该听单! (当前页面不听单：" + topActivity.getClass().getName() + ")");
            reportModel.reset().setListenStatus(1).setRtStatus(1002).setOrderBizType(1);
            return true;
        }
        if (FilterOrderManager.getInstance().isOnFilterPage()) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "坐标流听单状态判断 -> 不应该听单! (位于筛订单页面)");
            reportModel.reset().setListenStatus(1).setRtStatus(1002).setOrderBizType(2);
            return true;
        }
        if (BroadOrderBusinessService.getInstance().hasActiveOrder()) {
            LocationReportBusinessServiceProviderImpl.log(LOG_TAG, "坐标流听单状态判断 -> 不应该听单! (正在播单)");
            BroadOrderI order = BroadOrderBusinessService.getInstance().getCurrentOrder();
            // With no current order the model is not reset, yet true is still returned, so
            // reportModel keeps the values of the previous match.
            if (order != null) {
                reportModel.reset()
                        .setListenStatus(1)
                        .setRtStatus(order.isPriority() ? 1003 : 1004)
                        .setOrderBizType(4);
            }
            return true;
        }

        return false;
    }

}
