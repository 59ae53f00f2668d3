package com.peltelin.driver.other.privacy

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.didichuxing.omega.sdk.Omega
import com.peltelin.driver.R
import com.peltelin.driver.launcher.LauncherActivity
import config.PrivacyConfig

/**
 * The privacy consent state of the launch flow. The state is the launcher page that
 * [PrivacySpStore] keeps: 1 the agreement dialog, 2 the page after agreeing, 3 the guest (rejected)
 * home, 4 the app's main route.
 */
object PrivacyProtocolManager {

    const val TAG = "PrivacyProtocol"

    /** Decides what an agreement page does with a link that it opens. */
    fun interface UrlHandler {
        /** True when the link was handled here and the page must not load it itself. */
        fun handleUrl(activity: Activity, url: String?): Boolean
    }

    /** Web links load in the page; any other scheme (tel:, mailto:, ...) goes to the app that takes it. */
    val urlHandler = UrlHandler { activity, url ->
        val uri = url?.let { Uri.parse(it) }
        val scheme = uri?.scheme?.lowercase()
        if (uri == null || scheme == "http" || scheme == "https") {
            false
        } else {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
                log("no app for $url")
            }
            true
        }
    }

    private val store: PrivacySpStore
        get() = PrivacySpStore.getInstance()

    /**
     * An app updated from a version that kept only the agreed flag has no page yet: a driver who
     * agreed there goes on to the main route instead of seeing the dialog again.
     */
    fun onLauncherCreate() {
        if (store.launcherSetupPage == PrivacySpStore.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG && store.isPrivacyHandled) {
            setPrivacyState(PrivacySpStore.LAUNCHER_SETUP_PAGE_HOME)
        }
        log("onLauncherCreate -> targetPage: ${getTargetPage()}")
    }

    fun getTargetPage(): Int = store.launcherSetupPage

    fun setPrivacyState(@PrivacySpStore.PageFlag state: Int) {
        store.launcherSetupPage = state
    }

    fun isPrivacyAgreed(): Boolean = PrivacyPermisUtil.getInstance().isPrivacyAgreed

    /** Once the driver is past the agreement, later starts go straight to the main route. */
    fun checkProtocol() {
        if (isPrivacyAgreed() && getTargetPage() != PrivacySpStore.LAUNCHER_SETUP_PAGE_HOME) {
            setPrivacyState(PrivacySpStore.LAUNCHER_SETUP_PAGE_HOME)
        }
    }

    /** The page after agreeing: the app goes on along its main route, and stays on it from now on. */
    fun startSetupPage(activity: LauncherActivity) {
        setPrivacyState(PrivacySpStore.LAUNCHER_SETUP_PAGE_HOME)
        activity.startMainApp()
    }

    /** Opens the driver privacy agreement. */
    fun show(context: Context) {
        PrivacyWebActivity.start(context, context.getString(R.string.hh_main_driver_privacy_agree_link_title),
                PrivacyConfig.getDriverPrivacyWebUrl())
    }

    @JvmStatic
    fun showPrivacyProtocol(context: Context) = show(context)

    fun log(msg: String) {
        Log.i(TAG, msg)
    }

    /** Event id under which the guest (privacy-rejected) pages report what they did. */
    const val EVENT_PRIVACY_PROTOCOL = "hh_privacy_protocol_event"

    /** Logs a step of the privacy flow and reports it to analytics with the step as its "desc". */
    @JvmStatic
    fun recordEvent(desc: String) {
        log(desc)
        Omega.trackEvent(EVENT_PRIVACY_PROTOCOL, mapOf<String, Any>("desc" to desc))
    }

    /** Sets up the WebViews of the privacy pages: the agreement page settings and [urlHandler]. */
    class WebViewHelper {
        @android.annotation.SuppressLint("SetJavaScriptEnabled")
        fun bindWebView(webView: WebView) {
            webView.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            webView.webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    val activity = view.context as? Activity
                    if (activity == null || !urlHandler.handleUrl(activity, url)) {
                        url?.let { view.loadUrl(it) }
                    }
                    return true
                }
            }
        }
    }

    private val webViewHelper = WebViewHelper()

    @JvmStatic
    fun getWebViewHelper(): WebViewHelper = webViewHelper
}
