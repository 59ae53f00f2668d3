package sb

/** What the business that shows a hybrid page sets for its offline bundles. */
interface BusinessSetting {

    /** Whether the business serves its pages from offline bundles. */
    fun isOfflineBundleEnabled(): Boolean

    /** Whether a page link is one of the offline bundles. */
    fun isOfflineUrl(url: String): Boolean

    /** Whether the page now loading is served offline. */
    fun isOfflineOpen(): Boolean

    fun setOfflineOpen(open: Boolean)
}
