package com.didi.sdk.business.core.home.component.widgets.redenvelope

/** The amount with its unit after it ("12" and "yuan" give "12yuan"); an empty amount stays empty. */
internal fun String.formatAmount(unit: String): String = if (isEmpty()) this else this + unit
