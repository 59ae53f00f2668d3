package com.peltelin.driver.order_serving.cancelconfirm

/**
 * The cancel-confirm page now open, as its data (the reassign-info JSON); null when none is open.
 * The serving provider reads it to tell whether that page is showing.
 */
object CancelPageCurrentCache {

    @Volatile
    private var currentPage: String? = null

    fun save(pageData: String?) {
        currentPage = pageData
    }

    fun clear() {
        currentPage = null
    }

    fun getCurrentPage(): String? = currentPage
}
