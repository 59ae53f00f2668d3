package webdelegate

import ya.HybridWebView

/** The page's host, kept with its web view under "webDelegate": told while the page loads and once it has loaded. */
interface WebDelegate {

    fun onLoading()

    fun onLoadFinished(view: HybridWebView?)
}
