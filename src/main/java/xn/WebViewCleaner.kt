/*
 * Shuts down web views for disposal by pausing page media, detaching them from the view tree, and
 * then releasing them. Both public entry points share the same pause-and-detach step and differ
 * only in the final release call. Each returns true when it had a view to clean up and false for
 * null.
 */
package xn

import android.view.ViewGroup
import android.webkit.WebView
import ya.FusionWebView

class WebViewCleaner {
    companion object {
        @JvmStatic
        fun destroyWebView(view: WebView?): Boolean {
            view?.let {
                pauseAndDetach(it)
                it.destroy()
                return true
            }
            return false
        }

        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?): Boolean {
            view?.let {
                pauseAndDetach(it)
                // FusionWebView is passed to pauseAndDetach, so it is a WebView subtype; it is
                // released with teardown instead of destroy.
                it.teardown()
                return true
            }
            return false
        }

        // Pauses all audio/video elements, then detaches the view from its parent
        private fun pauseAndDetach(view: WebView) {
            // A javascript: URL runs the script in the current page, so media is paused before the
            // view is detached.
            view.loadUrl(PAUSE_MEDIA_JS)
            view.clearFocus()
            (view.parent as? ViewGroup)?.removeView(view)
            view.removeAllViews()
        }

        /**
         * The script gathers every audio and video element and pauses each one; a per-element
         * try/catch logs errors so one failure does not stop the others.
         */
        private const val PAUSE_MEDIA_JS =
            "javascript:(function(){Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(Array.prototype.slice.call(document.getElementsByTagName('video'))).forEach(function(av){try{av.pause();}catch(e){console.log(e.stack);}});})();"
    }
}
