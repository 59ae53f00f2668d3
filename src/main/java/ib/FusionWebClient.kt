package ib

import android.graphics.Bitmap
import app.hybrid.CrashDetail
import ya.FusionWebView

/**
 * The engine's client of a hybrid page's events, which the business's clients extend: by default a link
 * loads in the page, the page's events need nothing and a gone renderer is not handled.
 */
open class FusionWebClient {

    open fun shouldOverrideUrlLoading(view: FusionWebView?, url: String?): Boolean = false

    open fun onPageStarted(view: FusionWebView?, url: String?, favicon: Bitmap?) {
    }

    open fun onPageFinished(view: FusionWebView?, url: String?) {
    }

    open fun onProgressChanged(view: FusionWebView?, newProgress: Int) {
    }

    open fun onRenderProcessGone(view: FusionWebView?, detail: CrashDetail): Boolean = false
}
