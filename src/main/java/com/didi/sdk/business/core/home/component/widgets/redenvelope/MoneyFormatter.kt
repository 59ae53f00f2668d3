package com.didi.sdk.business.core.home.component.widgets.redenvelope

/** The small red envelope card's price: the stage's money, or its title where it names no money. */
object MoneyFormatter {
    @JvmStatic
    fun format(title: String?, value: String?): String = if (value.isNullOrEmpty()) title.orEmpty() else value
}
