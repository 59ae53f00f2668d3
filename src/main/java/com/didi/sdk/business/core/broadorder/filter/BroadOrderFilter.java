/*
 * Decides whether an incoming broadcast order should be dropped by running it through a fixed
 * chain of filters, one after another: flag, call, car status, top page, then interval. The first
 * filter whose onFilter returns true stops the chain. That filter's type value is then reported to
 * the business service and tracked. A filter's getFilterType is therefore read right after its own
 * onFilter call, while any reason it stored is still current.
 */
package com.didi.sdk.business.core.broadorder.filter;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.track.BroadOrderBizOmegaUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class BroadOrderFilter {

    public static final String TAG = "BroadOrderFilter -> ";

    /**
     * Later filters are never consulted once an earlier one matches, so the position in this list
     * decides which filter type gets reported. Arrays.asList gives a fixed-size list, so entries
     * can be replaced by index but not added or removed.
     */
    public final List<FilterListener> filters = Arrays.asList(
            new FlagFilter(),
            new CallFilter(),
            new CarStatusFilter(),
            new TopActivityOrderFilter(),
            new OrderIntervalFilter()
    );

    /**
     * 通过一系列的接单过滤条件判断是否过滤该订单，过滤时上报过滤类型
     *
     * @param order 成功解析出来的模型
     * @return true 有过滤条件生效，应该丢弃该单 否则不应该丢弃
     */
    public boolean filterOrder(@NonNull BroadOrderI order) {
        boolean filterResult = false;
        // Stays null unless some filter matched, and it is only dereferenced inside the
        // filterResult branch below.
        FilterListener filterInner = null;
        //顺序执行过滤的规则，如果有一个被过滤，则中断循环
        for (FilterListener filter : filters) {
            if (filter.onFilter(order)) {
                filterResult = true;
                filterInner = filter;
                break;
            }
        }

        if (filterResult) {
            BroadOrderBusinessService.getInstance().reportFilterOrder(order
                    , filterInner.getFilterType().getValue());
            AppLogger.getLogger().d(TAG, "filterOrder true (filter: " + filterInner + ")");
            BroadOrderBizOmegaUtil.trackOrderFiltered(order.getOid(), order.getOrderNo()
                    , filterInner.getFilterType().getValue());
        }

        // The info-level result line is written only in non-debuggable builds, and it includes the
        // oid even when nothing was filtered.
        if (!AbTestConfig.getInstance().isDebuggable()) {
            AppLogger.getLogger().i(TAG + "filterOrder result: " + filterResult + ", oid = " + order.getOid());
        }

        return filterResult;
    }
}
