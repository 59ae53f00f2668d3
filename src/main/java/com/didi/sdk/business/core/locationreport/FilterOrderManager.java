/*
 * Keeps order-filter listeners and checks orders against them in the order they were added,
 * stopping at the first match. matchOrder returns that listener's report model, or null when
 * nothing matches. filterOrder records a matched broadcast order with the listener's filter type
 * and returns true.
 */
package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.broadorder.api.FilterListener;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;
import com.didi.sdk.business.core.broadorder.api.model.FilterReportModelI;

import java.util.ArrayList;

public class FilterOrderManager{
    /**
     * addListener and the match loops all synchronize on this manager.
     */
    public final ArrayList<FilterListener> listeners = new ArrayList<FilterListener>();

    public synchronized FilterReportModelI matchOrder(FilterOrderI order) {
        if (listeners.size() > 0) {
            for (FilterListener listener : listeners) {
                if(listener.matches(order)){
                    return listener.getReportModel();
                }
            }
        }
        return null;
    }

    public synchronized boolean filterOrder(BroadOrderI order) {
        if (order == null) {
            // A null order counts as filtered without consulting any listener.
            return true;
        }

        LocationReportBusinessServiceProviderImpl.log("filterOrder OrderId:" + order.getOrderId());
        if (listeners.size() <= 0) {
            // With no listeners, every non-null order passes.
            return false;
        }
        for (FilterListener listener : listeners) {
            if (listener.matches(order)) {
                BroadOrderBusinessService.getInstance().recordFilteredOrder(order, listener.getFilterType().getValue());
                return true;
            }
        }
        return false;
    }

    public synchronized boolean addListener(FilterListener newListener) {
        // Null is rejected with false. Duplicates are kept, so a listener added twice is checked
        // twice.
        if (newListener == null) {
            return false;
        }
        return listeners.add(newListener);
    }
}
