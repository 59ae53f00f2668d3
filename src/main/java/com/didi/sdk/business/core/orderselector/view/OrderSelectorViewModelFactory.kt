/*
 * Looks up a per-tab factory by order tab type and has it fetch that tab's view model from a
 * ViewModelStoreOwner through ViewModelProvider. Only HH_SELECTOR is mapped, so any other tab type
 * yields null.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel

class OrderSelectorViewModelFactory {

    interface TabFactory {
        fun create(owner: ViewModelStoreOwner): OrderSelectorActivity.TabViewModel?
    }

    /**
     * Built once, on first access, and reused by every later call on this factory instance.
     */
    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : TabFactory {
                override fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel {
                    // ViewModelProvider hands back the instance already stored for this owner and
                    // class, creating one only on the first request.
                    return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
                }
            },
        )
    }

    fun createViewModel(tabType: OrderTabType, owner: ViewModelStoreOwner):InstantOrderListViewModel?{
        // An unmapped tab type gives a null factory here, so the safe call returns null.
        val factory = factories[tabType]
        return factory?.create(owner)
    }
}
