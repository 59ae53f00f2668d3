/*
 * Maps each order tab type to a factory that builds that tab's fragment. Only HH_SELECTOR has an
 * entry.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment

class OrderSelectorFragmentFactory {

    interface Factory {
        fun create(): Fragment
    }

    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : Factory{ override fun create() = InstantListFragment() }
        )
    }

    /**
     * Returns null for tab types with no factory, and a new fragment on every call.
     */
    fun createFragment(tabType: OrderTabType): InstantListFragment? {
        return factories[tabType]?.create()
    }

}
