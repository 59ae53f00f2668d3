package com.didi.sdk.business.core.home.component.widgets.redenvelope

/** The big red envelope card's price: the amount with its unit after it ("3" and "yuan" give "3yuan"). */
object PriceFormatter {
    @JvmStatic
    fun format(price: String?, unit: String?): String = price.orEmpty().formatAmount(unit.orEmpty())
}
