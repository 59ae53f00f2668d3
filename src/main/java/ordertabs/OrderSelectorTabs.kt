/*
 * Supplies the order selector's tab list, which holds just the HH_SELECTOR tab.
 */
package ordertabs

import com.didi.sdk.business.core.orderselector.constants.OrderTabType

/**
 * 订单栏模式
 *
 */
class OrderSelectorTabs {
    companion object{
        fun tabs(): List<OrderTabType> = listOf(OrderTabType.HH_SELECTOR)
    }
}
