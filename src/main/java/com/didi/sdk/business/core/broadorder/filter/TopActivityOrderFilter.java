/*
 * Drops an order based on the page on top and the driver's trip state, and keeps the matched
 * reason in filterType for getFilterType. A page that can't receive orders blocks the order unless
 * the order is force-play and the page is on the allow list. Next, if canStart is true for that
 * page, the order is blocked unless the driver is in state 4, the order is a serial order and
 * isSerialOrderPsgSent is false. With no top page, every order passes.
 */
package com.didi.sdk.business.core.broadorder.filter;

import android.app.Activity;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.PageAllowListManager;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

import dh.ServingManager;

public class TopActivityOrderFilter implements FilterListener {

    public static final String TAG = "TopActivityOrderFilter -> ";
    public DriverOrderFilterType filterType;

    @Override
    public FilterReportModelI getReportModel() {
        return null;
    }

    @Override
    public boolean onFilter(Object object) {
        if (!(object instanceof BroadOrderI)) {
            return false;
        }

        BroadOrderI order = (BroadOrderI) object;
        // Cleared so that a previous order's reason isn't reported. The non-BroadOrderI path above
        // returns before this line and leaves the old value.
        this.filterType = null;
        Activity activity = AppContextProvider.getInstance().getTopActivity();
        if (activity != null) {
            AppLogger.getLogger().d(TAG, "onFilter -> top page = " + activity.getClass().getName());
            //判断页面是否允许弹出
            if (!BroadOrderManager.getInstance().canReceiveOrder(activity)) {
                //当前是否被推单并且页面在白名单内
                if (!order.isForcePlay() || !PageAllowListManager.getInstance().isAllowedOrderPage(activity)) {
                    AppLogger.getLogger().d(TAG, "onFilter -> true (page disallow, page = " + activity.getClass().getName() + ")");
                    filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                    return true;
                }
            }

            //过滤当前订单状态
            IMServiceProvider.ServiceState state = ServingManager.getInstance().getServingInfo().getServiceState();
            if (ServingManager.getInstance().canStart(activity)) {
                //行程中送乘客状态且为连续单时不过滤
                if (state != null && state.getState() == 4
                        && order.isSerialOrder() && !isSerialOrderPsgSent()) {
                    AppLogger.getLogger().d(TAG, "onFilter -> false (on Trip with send psg state  & is serial order)");
                    return false;
                }
                AppLogger.getLogger().d(TAG, "onFilter -> true");
                filterType = DriverOrderFilterType.DriverOrderFilterType_IsServerCanNotShowOrder;
                return true;
            }
        } else {
            AppLogger.getLogger().d(TAG, "onFilter false (top page is null)");
        }

        return false;
    }

    /**
     * Asks the serving info whether its own current order number is a serial order number; the
     * broadcast order itself is not consulted.
     */
    public final boolean isSerialOrderPsgSent() {
        String orderId = ServingManager.getInstance().getServingInfo().getOrderNo();
        return ServingManager.getInstance().getServingInfo().isSerialOrderNo(orderId);
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return this.filterType;
    }
}
